/*
 * Drives SupervisionActivity under Robolectric for the year 2021 and checks its screen. The checks
 * cover the title, the records grouped under month-name header rows, opening a record and going
 * back, failure and retry handling, and the admin-only add button together with the scroll-to-end
 * button. The rows helper lays the RecyclerView out on a very tall surface so every item is bound
 * at once, then reads each child as either a header or a record card. Tests call it before
 * touching child views because the children exist only after layout.
 */
package com.ixbetia.simantan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupervisionActivityTest extends AppTest {

    /** Each row's texts, joined with " | ", after laying the whole list out. */
    private static List<String> rows(SupervisionActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.rvSupervision);
        // The 100000-pixel exact height lets the layout manager bind every item in one pass, so
        // getChildCount covers the whole list rather than only what a phone-sized screen would
        // hold.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 100000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            TextView header = row.findViewById(R.id.tvHeader);
            // A row holding a tvHeader view is a month header. Any other row is read as a record
            // card, joining date, activity and topic, e.g. "Senin, 15 Maret 2021 | Rapat Kerja ...
            // | Evaluasi ...".
            rows.add(header != null ? header.getText().toString()
                    : ((TextView) row.findViewById(R.id.tvTanggal)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tvKegiatan)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tvMateri)).getText());
        }
        return rows;
    }

    @Test
    public void listsYearsRecordsUnderMonthHeaders() throws Exception {
        SupervisionActivity activity = load(SupervisionActivity.class, 2021);

        assertEquals("Pengawasan 2021", activity.getSupportActionBar().getTitle().toString());
        // Seven records plus four month headers (Maret, Mei, Agustus, November) give the 11 rows.
        // Maret holds positions 1 to 3, Mei 5 and 6, Agustus 8, November 10.
        assertEquals(7, data().getInt("jumlahDataPengawasanRincian", 0));
        List<String> rows = rows(activity);
        assertEquals(11, rows.size());
        assertEquals("Maret", rows.get(0));
        assertEquals("Senin, 15 Maret 2021 | Rapat Kerja Komisi I dengan Dinas Pendidikan | Evaluasi anggaran pendidikan triwulan pertama", rows.get(1));
        assertEquals("Rabu, 24 Maret 2021 | Tinjauan Lapangan Komisi I dengan Sekolah Dasar Negeri 1 | Rehabilitasi ruang kelas", rows.get(3));
        assertEquals("Mei", rows.get(4));
        assertEquals("Agustus", rows.get(7));
        assertEquals("November", rows.get(9));
        assertEquals("Senin, 08 November 2021 | Rapat Kerja Komisi I dengan Badan Keuangan Daerah | Rancangan APBD tahun 2022", rows.get(10));
    }

    @Test
    public void tappingCardOpensEntryAndBackReturns() throws Exception {
        SupervisionActivity activity = load(SupervisionActivity.class, 2021);
        RecyclerView recyclerView = activity.findViewById(R.id.rvSupervision);
        // Called only for its layout side effect, so that child 1, the first card under the Maret
        // header, exists to be clicked.
        rows(activity);
        recyclerView.getChildAt(1).findViewById(R.id.cv_main).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupervisionViewActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric records a started activity instead of launching it, so the captured Intent
        // is used to build the detail screen by hand.
        SupervisionViewActivity view = Robolectric.buildActivity(SupervisionViewActivity.class, opened).setup().get();
        view.onBackPressed();
        assertTrue(view.isFinishing());
    }

    @Test
    public void serverErrorShowsFailureAndRetryLoadsAgain() throws Exception {
        SupervisionActivity activity = assertServerErrorThenRetryLoads(SupervisionActivity.class);
        assertEquals(11, rows(activity).size());
    }

    @Test
    public void unreachableHostAndOfflineBothOfferRetry() throws Exception {
        assertHostAndOfflineFailures(SupervisionActivity.class);
    }

    @Test
    public void addButtonOnlyForAdminAndScrollButtonGoesToEnd() throws Exception {
        // With statusAkun set to admin, the add button is visible, and tapping it only shows a
        // toast.
        login().edit().putString("statusAkun", "admin").apply();
        SupervisionActivity admin = load(SupervisionActivity.class, 2021);
        View add = admin.findViewById(R.id.fabAddList);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertEquals("Halaman belum tersedia", ShadowToast.getTextOfLatestToast());

        RecyclerView recyclerView = admin.findViewById(R.id.rvSupervision);
        // Unlike rows, a 600-pixel height shows only part of the list, so the effect of scrolling
        // can be observed.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 600);
        recyclerView.scrollToPosition(0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Confirming the list starts at the top means that reaching position 10, the final
        // November record, afterwards comes from the fabDownBottom click.
        waitUntil(() -> layoutManager.findFirstVisibleItemPosition() == 0);
        admin.findViewById(R.id.fabDownBottom).performClick();
        waitUntil(() -> layoutManager.findLastVisibleItemPosition() == 10);

        // A fresh activity loaded without statusAkun covers the non-admin case. Any visibility
        // other than VISIBLE passes, so both gone and invisible are accepted.
        login().edit().remove("statusAkun").apply();
        SupervisionActivity user = load(SupervisionActivity.class, 2021);
        assertTrue(user.findViewById(R.id.fabAddList).getVisibility() != View.VISIBLE);
    }
}
