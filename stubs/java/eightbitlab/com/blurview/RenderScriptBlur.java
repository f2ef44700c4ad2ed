package eightbitlab.com.blurview;

import android.content.Context;

/**
 * Stand-in for the BlurView library's blur algorithm: BlurView here draws nothing blurred.
 */
public class RenderScriptBlur {

    public RenderScriptBlur(Context context) {
    }
}
