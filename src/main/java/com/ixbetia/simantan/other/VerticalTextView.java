/*
 * Draws the laid-out text turned a quarter turn either way or a half turn, chosen once from the
 * direction attribute; onMeasure swaps width and height for the two vertical modes, and onDraw
 * turns the canvas to match before drawing the Layout itself.
 */
package com.ixbetia.simantan.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixbetia.simantan.R;

/**
 * A TextView that draws its text turned as its direction attribute says: uptodown, downtoup,
 * lefttoright (as a plain TextView) or righttoleft (upside down).
 */
public class VerticalTextView extends TextView {
    private static final int UP_TO_DOWN = 0;
    private static final int DOWN_TO_UP = 1;
    private static final int RIGHT_TO_LEFT = 3;
    private final int direction;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.verticaltextview);
        // With no direction attribute the view is UP_TO_DOWN; a value of 2 matches no branch in
        // onDraw and is drawn unturned.
        direction = typedArray.getInt(R.styleable.verticaltextview_direction, UP_TO_DOWN);
        typedArray.recycle();
    }

    private boolean isVertical() {
        return direction == UP_TO_DOWN || direction == DOWN_TO_UP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isVertical()) {
            // The specs go in swapped so the text is laid out against the height, then the size is
            // swapped back: text measuring 120 by 30 takes 30 by 120.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();
        if (direction == UP_TO_DOWN) {
            canvas.translate(getWidth(), 0);
            // After the shift by the width, a text point (x, y) lands at (width − y, x), so the
            // first line sits at the right edge and reads downward.
            canvas.rotate(90);
        } else if (direction == DOWN_TO_UP) {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        } else if (direction == RIGHT_TO_LEFT) {
            canvas.translate(getWidth(), getHeight());
            canvas.rotate(180);
        }
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
