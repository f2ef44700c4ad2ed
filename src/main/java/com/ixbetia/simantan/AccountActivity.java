/*
 * Shows the signed-in account and the stored tahunAnggaran year, and lets the user pick a new year
 * or log out. onCreate reads the year from the "sharedLogin" preferences and fills the profile
 * from the last Google sign-in. It then wires two click handlers. The year dialog writes the
 * chosen year back to the same preferences and closes with RESULT_FIRST_USER. Logout signs out of
 * Google and Firebase, wipes both preference files through clearData, and closes; both handlers
 * close through the overridden finish, which adds a fade transition.
 */
package com.ixbetia.simantan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.ixbetia.simantan.other.VerticalTextView;

import java.util.Calendar;
import java.util.TimeZone;

public class AccountActivity extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout changeTA, mainLayout;
    Button buttonTombolLogout;
    CircularImageView profile;
    TextView nama, email, ta;
    SharedPreferences preferencesLogin;
    VerticalTextView vtvTahunAnggaran;
    /**
     * yearNow is the device's current calendar year and is the picker's upper bound; tahunAnggaran
     * is the stored year.
     */
    int yearNow, tahunAnggaran;
    Calendar calendar;
    FirebaseAuth firebaseAuth;
    GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        mainLayout = findViewById(R.id.llMain);
        toolbar = findViewById(R.id.toolbar);
        profile = findViewById(R.id.civProfile);
        nama = findViewById(R.id.tvNama);
        email = findViewById(R.id.tvEmail);
        vtvTahunAnggaran = findViewById(R.id.vTextView);
        ta = findViewById(R.id.tvTA);
        buttonTombolLogout = findViewById(R.id.buttonLogout);
        changeTA = findViewById(R.id.llTA);
        preferencesLogin = getSharedPreferences("sharedLogin", Context.MODE_PRIVATE);

        calendar = Calendar.getInstance(TimeZone.getDefault());
        yearNow = calendar.get(Calendar.YEAR);
        // When the key is missing, the default 0 is shown as-is in both text views.
        tahunAnggaran = preferencesLogin.getInt("tahunAnggaran", 0);

        vtvTahunAnggaran.setText(String.valueOf(tahunAnggaran));
        ta.setText(String.valueOf(tahunAnggaran));

        //Top margin of the main layout equal to the status bar height
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays 0 when the platform dimension is not found, so the layout then gets no extra
        // margin. The margin is needed because transparentActionBar lets content draw under the
        // status bar.
        int statusBarHeight = 0;
        if (id > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(id);
        }
        // The cast assumes llMain sits directly in a ConstraintLayout; with any other parent type
        // it throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight ;
        mainLayout.setLayoutParams(layoutParams);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Up navigation is off, so the screen closes through the handlers below or the system
            // back action.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setTitle("Akun");
        }

        firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        // Client used by the logout handler below to end the Google session.
        googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Null when no Google account is cached, for example after the name-and-password login. In
        // that case the name, email and photo views keep their layout defaults.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

        if (account != null) {
            // Picasso loads the photo asynchronously and shows the camera drawable if the load
            // fails.
            Picasso.get().load(account.getPhotoUrl()).error(R.drawable.camera).into(profile);
            nama.setText(account.getDisplayName());
            email.setText(account.getEmail());
        }

        // Opens a year picker at the bottom of the screen; the chosen year is saved only when OK
        // is pressed, and Cancel just closes the dialog.
        changeTA.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(AccountActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(AccountActivity.this).inflate(R.layout.custom_dialog_year_picker, viewGroup, false);

            TextView buttonCancel = dialogView.findViewById(R.id.buttonCancel);
            TextView buttonOK = dialogView.findViewById(R.id.buttonOK);
            NumberPicker yearTA = dialogView.findViewById(R.id.picker_year);
            // The selectable range is 2021 through yearNow, inclusive.
            yearTA.setMinValue(2021);
            yearTA.setMaxValue(yearNow);
            // Starts on the year currently displayed. That text is only ever written by
            // String.valueOf, so parsing it yields a number.
            yearTA.setValue(Integer.parseInt(ta.getText().toString()));
            // Blocking descendant focus keeps the picker's inner text field from taking focus, so
            // the year is changed by scrolling rather than typing.
            yearTA.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // With wrapping off, scrolling stops at the first and last year instead of jumping
            // from one end to the other.
            yearTA.setWrapSelectorWheel(false);
            yearTA.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                }
            });

            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            // Bottom gravity plus a MATCH_PARENT width turns the dialog into a full-width sheet at
            // the screen's bottom edge. The transparent background lets the inflated layout's own
            // shape show.
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // apply() writes to disk asynchronously, but the in-memory preferences hold
                    // the new year at once.
                    SharedPreferences.Editor editor = preferencesLogin.edit();
                    editor.putInt("tahunAnggaran", yearTA.getValue());
                    editor.apply();
                    ta.setText(String.valueOf(yearTA.getValue()));

                    alertDialog.dismiss();
                    Intent backIntent = getIntent();
                    // RESULT_FIRST_USER sets this exit apart from the logout handler's RESULT_OK.
                    setResult(RESULT_FIRST_USER, backIntent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            });

        });

        // The result is set before any sign-out work, so it is already in place when finish()
        // runs.
        buttonTombolLogout.setOnClickListener(v -> {
            Intent backIntent = getIntent();
            setResult(RESULT_OK, backIntent);
            // currentUser was read once in onCreate, so this branch follows the Firebase state at
            // screen creation, not at click time.
            if (currentUser != null) {
                googleSignInClient.signOut().addOnCompleteListener(task -> {
                    // If the Google sign-out task fails, nothing is cleared and the screen stays
                    // open.
                    if (task.isSuccessful()) {
                        firebaseAuth.signOut();
                        clearData();
                        finish();
                    }
                });
            } else {
                // Without a Firebase user, the Google client is not called and local data is
                // cleared at once.
                clearData();
                finish();
            }
        });

        transparentActionBar();

    }

    /**
     * Makes the status bar transparent. From API 26 it also requests dark status and navigation
     * bar icons and lets content extend under the status bar.
     */
    private void transparentActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Empties every key in both the sharedLogin and sharedData files. apply() queues the writes,
     * so they may still be pending when the activity finishes.
     */
    private void clearData() {
        //Clear SharedPreferences
        SharedPreferences preferencesLogin = getSharedPreferences("sharedLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencesLogin.edit();

        editor.clear();
        editor.apply();

        SharedPreferences preferencesData = getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorData = preferencesData.edit();

        editorData.clear();
        editorData.apply();
    }

    /**
     * Wraps every finish() call with the fade transition. The handlers above set their own result
     * code before calling it.
     */
    @Override
    public void finish() {
        super.finish();
        Intent backIntent = getIntent();
        setResult(RESULT_CANCELED, backIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
