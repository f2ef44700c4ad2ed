package com.ixbetia.simantan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsYearsCountAndShareOfTarget() throws Exception {
        login().edit().putString("statusAkun", "admin").putInt("tahunAnggaran", 2021).apply();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.llMain).getVisibility() == View.VISIBLE);

        assertEquals("07", text(activity, R.id.tvCounter));
        assertEquals("35,00%", text(activity, R.id.tvPersen));
        assertEquals("2021", text(activity, R.id.vTextView));
        assertEquals("", text(activity, R.id.tvNama));
        assertEquals("Fasilitasi rapat kerja dengan mitra\nkerja dan tinjauan lapangan", text(activity, R.id.tvUraianPengawasan));
    }

    @Test
    public void yearAfter2023DropsFieldReviewsAndZeroTargetShowsZeroPercent() throws Exception {
        login().edit().putInt("tahunAnggaran", 2025).apply();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.llMain).getVisibility() == View.VISIBLE);

        assertEquals("00", text(activity, R.id.tvCounter));
        assertEquals("0,00%", text(activity, R.id.tvPersen));
        assertEquals("Fasilitasi rapat kerja dengan mitra\nkerja", text(activity, R.id.tvUraianPengawasan));
    }

    @Test
    public void serverErrorOffersRetry() throws Exception {
        System.setProperty("simantan.api.url", backend.url() + "missing/");
        try {
            login().edit().putInt("tahunAnggaran", 2021).apply();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil(() -> findSnackbarText(activity.getWindow().getDecorView()) != null);

            assertEquals("Gagal tersambung ke server database, silakan coba lagi", findSnackbarText(activity.getWindow().getDecorView()));
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.llMain).getVisibility());
        } finally {
            System.setProperty("simantan.api.url", backend.url());
        }
    }

    private static String findSnackbarText(View view) {
        TextView message = view.findViewById(com.google.android.material.R.id.snackbar_text);
        return message == null ? null : message.getText().toString();
    }
}
