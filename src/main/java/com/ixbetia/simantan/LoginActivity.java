/*
 * Signs the user in with Google through Firebase, or with a fixed name and password, then replaces
 * itself with MainActivity. onCreate skips straight to MainActivity when a Google account is
 * cached or the "sharedLogin" preferences already mark statusAkun as admin. The Google path checks
 * for Wi-Fi or mobile connectivity and launches the sign-in intent with request code 100.
 * onActivityResult then passes the returned task to handleSignInResult, which exchanges the ID
 * token for a Firebase credential behind a non-cancelable dialog. A successful Google login stores
 * the current year as tahunAnggaran, plus admin status for one fixed address, before openActivity
 * runs.
 */
package com.ixbetia.simantan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.ixbetia.simantan.other.ClearData;

import java.util.Calendar;

public class LoginActivity extends AppCompatActivity {

    TextInputEditText tietNama, tietKataSandi;
    Button buttonTombolLogin, buttonGoogleLogin;
    /**
     * Email of the current Firebase user, filled only after a successful credential sign-in.
     */
    String namaEmail;
    ImageView background;
    /**
     * Dialog created in onActivityResult; showDialog and hideDialog assume it already exists,
     * which holds because only handleSignInResult calls them.
     */
    Dialog dialog;
    FirebaseAuth firebaseAuth;
    GoogleSignInOptions googleSignInOptions;
    GoogleSignInClient googleSignInClient;
    SharedPreferences preferencesLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        background = findViewById(R.id.ivBackground);
        tietNama = findViewById(R.id.tietNama);
        tietKataSandi = findViewById(R.id.tietKataSandi);
        buttonTombolLogin = findViewById(R.id.buttonLogin);
        buttonGoogleLogin = findViewById(R.id.googleLogin);
        firebaseAuth = FirebaseAuth.getInstance();
        // The ID token is what handleSignInResult turns into a Firebase credential, and the email
        // feeds the admin check there.
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);

        preferencesLogin = getSharedPreferences("sharedLogin", Context.MODE_PRIVATE);

        // Auto-login: a cached Google account or a stored admin status skips the form.
        // openActivity finishes this activity, but onCreate still runs to the end and wires the
        // listeners.
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (googleSignInAccount != null) {
            openActivity();
        } else if (preferencesLogin.getString("statusAkun", "").equals("admin")) {
            openActivity();
        }

        buttonTombolLogin.setOnClickListener(v -> {
            // Hides the keyboard and clears focus first; the first empty field then takes focus
            // again below.
            focusable();
            String nama = tietNama.getText().toString();
            String kataSandi = tietKataSandi.getText().toString();

            // Name is checked before password, so when both are empty only the name field gets
            // focus and a toast.
            if (TextUtils.isEmpty(nama)) {
                tietNama.requestFocus();
                Toast.makeText(LoginActivity.this, "Nama akun harus diisi", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(kataSandi)) {
                tietKataSandi.requestFocus();
                Toast.makeText(LoginActivity.this, "Kata sandi harus diisi", Toast.LENGTH_SHORT).show();
            } else {
                tietNama.clearFocus();
                tietKataSandi.clearFocus();
                // Both values must match the fixed literals exactly and case-sensitively. The
                // stored admin status makes the next launch skip the form through the check in
                // onCreate.
                if (nama.equals("sample_admin") && kataSandi.equals("YOUR_ADMIN_PASSWORD")) {

                    SharedPreferences.Editor editor = preferencesLogin.edit();
                    editor.putString("statusAkun", "admin");
                    editor.apply();

                    openActivity();
                } else {
                    Toast.makeText(LoginActivity.this, "Nama akun atau Kata sandi salah", Toast.LENGTH_SHORT).show();
                }
            }
        });

        buttonGoogleLogin.setOnClickListener(v -> {
            focusable();
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // Either network may be absent on the device
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Only Wi-Fi and mobile networks are consulted; sign-in starts when either reports
            // CONNECTED.
            boolean isWifiConn = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
            boolean isMobileConn = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;

            if (isWifiConn || isMobileConn) {
                //Start Login
                Intent intent = googleSignInClient.getSignInIntent();
                // Request code 100 is the only code onActivityResult acts on.
                startActivityForResult(intent, 100);
            } else {
                internetStatus();
            }
        });

        // Tapping the background dismisses the keyboard.
        background.setOnClickListener(v -> focusable());

        disableAutoFill();
        transparentActionBar();

    }

    /**
     * Does nothing when no view has focus. Otherwise it hides the keyboard for the focused view's
     * window and clears focus from both fields.
     */
    private void focusable() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            tietNama.clearFocus();
            tietKataSandi.clearFocus();
        }
    }

    private void internetStatus() {
        Toast.makeText(LoginActivity.this, "Tidak ada koneksi internet", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Connectivity is checked again here; when offline, the returned result is ignored apart
        // from a toast.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isWifiConn = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
        boolean isMobileConn = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;
        if(isWifiConn || isMobileConn) {
            // A new dialog is built for every result, so each attempt gets its own non-cancelable
            // overlay.
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.custom_dialog_transparent);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // For any other request code, the dialog is built but never shown.
            switch (requestCode) {
                case 100:
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    handleSignInResult(task);
                    break;
            }
        } else {
            internetStatus();
        }

    }

    /**
     * Does nothing when the sign-in task failed, for example when the user backed out of the
     * account picker, so the dialog is not shown then.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {

            showDialog();

            try {
                // Rethrows a failure as ApiException, which the catch below only logs.
                GoogleSignInAccount googleSignInAccount = task.getResult(ApiException.class);
                if (googleSignInAccount!=null) {
                    // Only the ID token is passed; the access token argument is null.
                    AuthCredential authCredential = GoogleAuthProvider.getCredential(googleSignInAccount.getIdToken(), null);
                    //Sign in to Firebase with the Google credential
                    firebaseAuth.signInWithCredential(authCredential).addOnSuccessListener(authResult -> {
                        // This checks the Google task, which is already known to be successful, so
                        // the block runs on every Firebase success.
                        if (task.isSuccessful()) {
                            FirebaseUser user = firebaseAuth.getCurrentUser();

                            SharedPreferences.Editor editor = preferencesLogin.edit();
                            if (user!=null) {
                                namaEmail = user.getEmail();
                            }

                            // The dialog closes before the preferences are written and
                            // MainActivity opens.
                            hideDialog();

                            // Only this one fixed address is marked admin; any other Google
                            // account leaves statusAkun unchanged.
                            if (namaEmail.equals("sample_admin@mail.example")) {
                                editor.putString("statusAkun", "admin");
                            }

                            // tahunAnggaran is reset to the current calendar year on every Google
                            // login, replacing any year chosen earlier in AccountActivity.
                            editor.putInt("tahunAnggaran", Calendar.getInstance().get(Calendar.YEAR));
                            editor.apply();

                            openActivity();
                        }
                    }).addOnFailureListener(e -> hideDialog());
                }
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

    private void showDialog() {
        // The isShowing guard makes repeated calls harmless.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void hideDialog() {
        // The isShowing guard lets this run safely even if the dialog was never shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Calls ClearData.clearData with the base context, then starts MainActivity in a new task.
     * Finishing this activity keeps the login form out of the back stack.
     */
    private void openActivity() {
        ClearData clearData = new ClearData();
        clearData.clearData(getBaseContext());

        Intent intent = new Intent(LoginActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void disableAutoFill() {
        // Excludes the whole window, both text fields included, from autofill suggestions.
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    /**
     * Transparent status bar, with dark system bar icons and content drawn under the status bar
     * from API 26 on.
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
}
