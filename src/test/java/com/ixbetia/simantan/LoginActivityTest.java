/*
 * Exercises both ways the login screen accepts a user: a name and password checked in the app, and
 * Google sign-in followed by Firebase. Helpers fill the form, or feed a chosen GoogleSignInAccount
 * back as the sign-in result. Success is seen as a started MainActivity together with a finishing
 * login screen, and what got stored is read back from sharedLogin.
 */
package com.ixbetia.simantan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {
    /**
     * An android.resource URI to the app's own camera drawable, so the account photo loads locally
     * without the network.
     */
    static final String PHOTO = "android.resource://com.ixbetia.simantan/" + R.drawable.camera;

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void passwordLogin(LoginActivity activity, String nama, String kataSandi) {
        ((EditText) activity.findViewById(R.id.tietNama)).setText(nama);
        ((EditText) activity.findViewById(R.id.tietKataSandi)).setText(kataSandi);
        activity.findViewById(R.id.buttonLogin).performClick();
    }

    /**
     * Both conditions must hold: MainActivity was started and the login screen is finishing, so a
     * login that opens the dashboard but stays underneath it fails.
     */
    private static boolean openedMain(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName()) && activity.isFinishing();
    }

    /** Picks the account on the sign-in screen that the Google button opened, as the user would. */
    private static LoginActivity pickGoogleAccount(GoogleSignInAccount account) {
        LoginActivity activity = start();
        activity.findViewById(R.id.googleLogin).performClick();
        // Only request code 100 with the Google sign-in action counts; the account is then
        // returned in EXTRA_ACCOUNT with RESULT_OK, as the sign-in screen would return it.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(100, signIn.requestCode);

        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
        return activity;
    }

    static LoginActivity googleLogin(GoogleSignInAccount account) throws Exception {
        LoginActivity activity = pickGoogleAccount(account);
        // The result only starts the Firebase step, and the screen finishes when that answer
        // arrives on the main looper, so the helper waits for it.
        waitUntil(activity::isFinishing);
        return activity;
    }

    @Test
    public void startShowsLoginForm() {
        LoginActivity activity = start();

        assertTrue(activity.findViewById(R.id.tietNama).isShown());
        assertTrue(activity.findViewById(R.id.tietKataSandi).isShown());
        assertEquals("Masuk", ((Button) activity.findViewById(R.id.buttonLogin)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.googleLogin).getVisibility());
    }

    @Test
    public void adminPasswordLoginOpensDashboard() {
        LoginActivity activity = start();
        passwordLogin(activity, "sample_admin", "YOUR_ADMIN_PASSWORD");

        assertEquals("admin", login().getString("statusAkun", ""));
        assertTrue(openedMain(activity));
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndWrongPair() {
        LoginActivity activity = start();
        // Each row holds a name, a password and the expected toast, all tried on one screen; the
        // last row shows that another name with the right password fails just like a wrong
        // password.
        String[][] cases = {
                {"", "YOUR_ADMIN_PASSWORD", "Nama akun harus diisi"},
                {"sample_admin", "", "Kata sandi harus diisi"},
                {"sample_admin", "salah", "Nama akun atau Kata sandi salah"},
                {"admin", "YOUR_ADMIN_PASSWORD", "Nama akun atau Kata sandi salah"},
        };
        for (String[] c : cases) {
            passwordLogin(activity, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No refused attempt may store statusAkun or leave the screen.
        assertFalse(login().contains("statusAkun"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void googleLoginStoresYearAndDashboardShowsAccount() throws Exception {
        LoginActivity activity = googleLogin(new GoogleSignInAccount("budi@mail.example", "Budi Santoso", PHOTO));

        assertTrue(openedMain(activity));
        // The budget year defaults to the current calendar year at login.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), login().getInt("tahunAnggaran", 0));
        // A plain Google mail leaves statusAkun absent rather than storing a non-admin value.
        assertFalse(login().contains("statusAkun"));

        assertEquals("Budi Santoso", text(startDashboard(), R.id.tvNama));
    }

    @Test
    public void googleLoginWithAdminMailStoresAdminStatus() throws Exception {
        // An admin mail makes the Google path store the same statusAkun as the admin password
        // does.
        googleLogin(new GoogleSignInAccount("sample_admin@mail.example", "Admin", PHOTO));

        assertEquals("admin", login().getString("statusAkun", ""));
    }

    @Test
    public void googleLoginRefusedByFirebaseClosesProgressDialog() throws Exception {
        // An account without an e-mail gives an ID token that Firebase refuses.
        LoginActivity activity = pickGoogleAccount(new GoogleSignInAccount(null, "Budi Santoso", PHOTO));
        // One idle runs the queued Firebase failure; the progress dialog must then be closed and
        // the screen stay open for another try.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void googleLoginOfflineToastsAndStartsNoSignIn() {
        // With no network the Google button only toasts, and no sign-in screen is started for a
        // result.
        offline();
        LoginActivity activity = start();
        activity.findViewById(R.id.googleLogin).performClick();

        assertEquals("Tidak ada koneksi internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void storedLoginOpensDashboardAtOnce() throws Exception {
        // Either stored form of login skips the form: a statusAkun alone, or a past Google
        // sign-in.
        login().edit().putString("statusAkun", "admin").apply();
        assertTrue(openedMain(start()));

        // sharedLogin is cleared first so the second case cannot pass on the stored admin status.
        login().edit().clear().apply();
        googleLogin(new GoogleSignInAccount("budi@mail.example", "Budi Santoso", PHOTO));
        assertTrue(openedMain(start()));
    }
}
