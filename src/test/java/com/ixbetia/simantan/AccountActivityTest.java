/*
 * Drives the account screen from the dashboard. The dashboard opens it for a result, the test
 * builds it from that Intent and acts on it, then hands the result back by hand and follows the
 * next screen the dashboard starts. One case changes the budget year and checks that the dashboard
 * restarts with that year's figures; the others check logout after a Google login and after an
 * admin login.
 */
package com.ixbetia.simantan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends AppTest {

    /** The dashboard, after it opened the account screen; returns that screen's Intent. */
    private static Intent openAccount(MainActivity main) {
        // The account row starts its screen for a result, so the Intent is taken from the pending
        // for-result starts, not from plain starts.
        main.findViewById(R.id.trAkun).performClick();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void changingBudgetYearRestartsDashboardForIt() throws Exception {
        login().edit().putString("statusAkun", "admin").putInt("tahunAnggaran", 2021).apply();
        MainActivity main = startDashboard();
        // The two-digit counter shows which year was loaded: 07 for 2021 here, and 03 after the
        // switch to 2024 below.
        assertEquals("07", text(main, R.id.tvCounter));
        Intent intent = openAccount(main);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        assertEquals("2021", text(account, R.id.tvTA));
        assertEquals("2021", text(account, R.id.vTextView));

        account.findViewById(R.id.llTA).performClick();
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel must close the dialog, and the picker reopened below still starts at 2021, so the
        // cancel stored nothing.
        cancelled.findViewById(R.id.buttonCancel).performClick();
        assertFalse(cancelled.isShowing());

        account.findViewById(R.id.llTA).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker picker = dialog.findViewById(R.id.picker_year);
        // The picker spans 2021 up to the current calendar year and starts on the stored year.
        assertEquals(2021, picker.getMinValue());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), picker.getMaxValue());
        assertEquals(2021, picker.getValue());
        picker.setValue(2024);
        dialog.findViewById(R.id.buttonOK).performClick();
        // OK writes the picked year to sharedLogin and closes the account screen at once.
        assertEquals(2024, login().getInt("tahunAnggaran", 0));
        assertTrue(account.isFinishing());

        // Android delivers the result set before finish(), RESULT_FIRST_USER here
        shadowOf(main).receiveResult(intent, Activity.RESULT_FIRST_USER, null);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // On this restart path the sharedData load flag is gone, so the new dashboard has to fetch
        // the 2024 figures rather than reuse the 2021 ones.
        assertEquals("", data().getString("statusLoadProfile", ""));

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        waitUntil(() -> restarted.findViewById(R.id.llMain).getVisibility() == View.VISIBLE);
        assertEquals("03", text(restarted, R.id.tvCounter));
        assertEquals("2024", text(restarted, R.id.vTextView));
    }

    @Test
    public void logoutSignsOutClearsDataAndShowsLogin() throws Exception {
        // A Google login stores a non-admin account, which the account screen shows by name and
        // e-mail.
        LoginActivityTest.googleLogin(new GoogleSignInAccount("budi@mail.example", "Budi Santoso", LoginActivityTest.PHOTO));
        MainActivity main = startDashboard();
        Intent intent = openAccount(main);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        assertEquals("Budi Santoso", text(account, R.id.tvNama));
        assertEquals("budi@mail.example", text(account, R.id.tvEmail));

        account.findViewById(R.id.buttonLogout).performClick();
        // Unlike the admin case below, this logout is only awaited on the looper; after it,
        // neither Google nor Firebase reports a user and both preference files are empty.
        waitUntil(account::isFinishing);
        assertNull(GoogleSignIn.getLastSignedInAccount(RuntimeEnvironment.getApplication()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(login().getAll().isEmpty());
        assertTrue(data().getAll().isEmpty());

        // Android delivers the result set before finish(), RESULT_OK here
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        // RESULT_OK from the account screen makes the dashboard start the login screen, which must
        // stay open now that no login is stored.
        Intent loginScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
        assertFalse(login.isFinishing());
    }

    @Test
    public void adminLogoutClearsAtOnce() {
        // An admin login has no Google account; the screen is built directly, with no dashboard
        // behind it.
        login().edit().putString("statusAkun", "admin").putInt("tahunAnggaran", 2021).apply();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();

        account.findViewById(R.id.buttonLogout).performClick();
        // Here logout completes within the click: the screen is finishing and sharedLogin is empty
        // without any looper run.
        assertTrue(account.isFinishing());
        assertTrue(login().getAll().isEmpty());
    }
}
