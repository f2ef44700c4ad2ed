/*
 * Checks the dashboard against the stub backend: a budget year's figures, three failure modes, a
 * photo that will not load, refetching when a child screen returns, and the two-press exit. Each
 * test sets tahunAnggaran or statusAkun in sharedLogin before the screen starts, because the
 * dashboard reads them during setup. Results from child screens are handed back by hand through
 * the activity's shadow.
 */
package com.ixbetia.simantan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void dashboardShowsYearsCountAndShareOfTarget() throws Exception {
        login().edit().putString("statusAkun", "admin").apply();
        MainActivity activity = loadDashboard(2021);

        assertEquals("07", text(activity, R.id.tvCounter));
        // 7 done against a target of 20 gives 7 / 20 × 100 = 35, shown with two decimals and a
        // comma.
        assertEquals("35,00%", text(activity, R.id.tvPersen));
        assertEquals("2021", text(activity, R.id.vTextView));
        // An admin password login has no Google name, so the name field stays empty.
        assertEquals("", text(activity, R.id.tvNama));
        assertEquals("Fasilitasi rapat kerja dengan mitra\nkerja dan tinjauan lapangan", text(activity, R.id.tvUraianPengawasan));
    }

    @Test
    public void yearAfter2023DropsFieldReviewsAndZeroTargetShowsZeroPercent() throws Exception {
        MainActivity activity = loadDashboard(2025);

        assertEquals("00", text(activity, R.id.tvCounter));
        // A zero target must show 0,00% rather than the result of a division by zero.
        assertEquals("0,00%", text(activity, R.id.tvPersen));
        // Years after 2023 drop the field-review part of the description.
        assertEquals("Fasilitasi rapat kerja dengan mitra\nkerja", text(activity, R.id.tvUraianPengawasan));
    }

    @Test
    public void serverErrorOffersRetry() throws Exception {
        // With the base URL moved under missing/, the backend answers with an error instead of
        // data; the dashboard reports this as the database failure, in a snackbar.
        System.setProperty("simantan.api.url", backend.url() + "missing/");
        login().edit().putInt("tahunAnggaran", 2021).apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> findSnackbarText(activity.getWindow().getDecorView()) != null);

        assertEquals("Gagal tersambung ke server database, silakan coba lagi", findSnackbarText(activity.getWindow().getDecorView()));
        // The figures stay hidden while the error shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.llMain).getVisibility());
    }

    @Test
    public void unreachableHostOffersRetryAndOfflineRetriesEveryFiveSeconds() throws Exception {
        // Nothing listens on port 1, so the connection fails while Wi-Fi reports connected: this
        // gives the host-failure message, not the offline one.
        System.setProperty("simantan.api.url", "http://localhost:1/");
        wifiOnly();
        login().edit().putInt("tahunAnggaran", 2021).apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> findSnackbarText(activity.getWindow().getDecorView()) != null);
        assertEquals("Gagal tersambung ke server host, silakan coba lagi", findSnackbarText(activity.getWindow().getDecorView()));

        offline();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Offline, the dashboard toasts and retries by itself every five seconds; once the URL is
        // good again, a retry inside the 10 s limit of waitUntil must load the 2021 count.
        waitUntil(() -> "Tidak ada koneksi internet".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("simantan.api.url", backend.url());
        waitUntil(() -> "07".equals(text(offline, R.id.tvCounter)));
    }

    @Test
    public void photoThatFailsToLoadStillRevealsDashboard() throws Exception {
        // Resource id 1 names no drawable, so Picasso's load fails; the dashboard must still show
        // the name and hide the shimmer.
        LoginActivityTest.googleLogin(new GoogleSignInAccount("budi@mail.example", "Budi Santoso", "android.resource://com.ixbetia.simantan/1"));
        MainActivity activity = loadDashboard(2021);

        assertEquals("Budi Santoso", text(activity, R.id.tvNama));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sflMainShimmer).getVisibility());
    }

    private static MainActivity loadDashboard(int year) throws Exception {
        login().edit().putInt("tahunAnggaran", year).apply();
        return startDashboard();
    }

    private static Intent open(MainActivity activity, int row, Class<?> screen, int requestCode) {
        activity.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // Each menu row has its own request code: 1 for activities, 2 for targets, 3 for the
        // account.
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private static boolean refetching(MainActivity activity) {
        // A visible count shimmer is the sign that the dashboard is fetching its figures again.
        return activity.findViewById(R.id.sflMainShimmerCount).getVisibility() == View.VISIBLE;
    }

    @Test
    public void menuRowsOpenScreensAndReturnRefetchesChangedFigures() throws Exception {
        MainActivity activity = loadDashboard(2021);

        Intent supervision = open(activity, R.id.trKegiatan, SupervisionActivity.class, 1);
        SupervisionActivity list = Robolectric.buildActivity(SupervisionActivity.class, supervision).setup().get();
        // Waiting for the stored record count of 7 lets the list screen's own fetch finish before
        // it closes.
        waitUntil(() -> data().getInt("jumlahDataPengawasanRincian", 0) == 7);
        list.finish();
        shadowOf(activity).receiveResult(supervision, Activity.RESULT_CANCELED, null);
        // Returning while the stored count equals the shown 07 must not refetch.
        assertFalse(refetching(activity));

        // Raising the stored count to 8 makes it differ from the shown 7, so the same return now
        // refetches.
        data().edit().putInt("jumlahDataPengawasanRincian", 8).apply();
        shadowOf(activity).receiveResult(supervision, Activity.RESULT_CANCELED, null);
        assertTrue(refetching(activity));
        waitUntil(() -> !refetching(activity));

        Intent measure = open(activity, R.id.trTarget, MeasureActivity.class, 2);
        // Returning from the targets screen refetches even though nothing was stored in between.
        shadowOf(activity).receiveResult(measure, Activity.RESULT_CANCELED, null);
        assertTrue(refetching(activity));
        waitUntil(() -> !refetching(activity));

        open(activity, R.id.trAkun, AccountActivity.class, 3);
    }

    @Test
    public void secondBackWithinTwoSecondsClearsDataAndCloses() throws Exception {
        MainActivity activity = loadDashboard(2021);

        // The first back press only toasts and leaves the screen open.
        activity.onBackPressed();
        assertEquals("Tekan sekali lagi untuk keluar", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2.1 s passes the two-second window, so the next back press counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The cached figures are still there, so a back press outside the window cleared nothing.
        assertEquals("Berhasil", data().getString("statusAmbilJumlahDataPengawasanRincian", ""));

        // Pressed right after the previous one, this back press exits: sharedData is emptied while
        // sharedLogin keeps the year.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(data().getAll().isEmpty());
        assertEquals(2021, login().getInt("tahunAnggaran", 0));
    }

    private static String findSnackbarText(View view) {
        TextView message = view.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null until a snackbar has been shown, which is what the waits poll for.
        return message == null ? null : message.getText().toString();
    }
}
