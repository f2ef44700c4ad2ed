/*
 * Checks the targets screen: a ViewPager of month pages, a summary line that follows the chosen
 * month, and per-component rows with done / target, a percentage and a progress bar. It loads
 * through AppTest.load and reads page views through the AdapterMeasure fragments. It also covers
 * the rows hidden after 2023 and the shared failure and retry paths.
 */
package com.ixbetia.simantan;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixbetia.simantan.adapter.AdapterMeasure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasureActivityTest extends AppTest {
    private static final String SUMMARY = "Capaian kinerja Kegiatan Pengawasan Penyelenggaraan Pemerintahan sampai dengan bulan ";

    /**
     * A page's view exists only once the pager has created its fragment, so the helper waits until
     * the view is there.
     */
    private static View page(MeasureActivity activity, int position) throws Exception {
        Fragment fragment = ((AdapterMeasure) ((ViewPager) activity.findViewById(R.id.vpMain)).getAdapter()).getItem(position);
        waitUntil(() -> fragment.getView() != null);
        return fragment.getView();
    }

    @Test
    public void pastYearShowsTwelveMonthPagesOpeningOnDecember() throws Exception {
        MeasureActivity activity = load(MeasureActivity.class, 2021);
        ViewPager pager = activity.findViewById(R.id.vpMain);

        assertEquals(12, pager.getAdapter().getCount());
        // For a past year all twelve months are shown and the pager opens on the last one, index
        // 11, December.
        assertEquals(11, pager.getCurrentItem());
        assertEquals("7", text(activity, R.id.tvJumlahRealisasi));
        // The target text carries its own leading space and unit, and follows the done count.
        assertEquals(" / 20 kegiatan", text(activity, R.id.tvJumlahTarget));
        TextView summary = activity.findViewById(R.id.tvBulan);
        assertEquals(SUMMARY + "Desember sebesar 35,00%", summary.getText().toString());
        // The month name is the only bold span in the summary.
        StyleSpan[] bold = ((Spanned) summary.getText()).getSpans(0, summary.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("Desember", summary.getText().subSequence(((Spanned) summary.getText()).getSpanStart(bold[0]), ((Spanned) summary.getText()).getSpanEnd(bold[0])).toString());

        View december = page(activity, 11);
        assertEquals("2 / 4 kegiatan", text(december, R.id.tvTargetRealisasiKom1A));
        assertEquals("50,00%", text(december, R.id.tvPersenRealisasiKom1A));
        // The bar keeps two decimals by scaling the percent by 100: 2 of 4 is 50.00%, so 5000 of a
        // max of 10000.
        assertEquals(5000, ((ProgressBar) december.findViewById(R.id.pb_1A)).getProgress());
        assertEquals(10000, ((ProgressBar) december.findViewById(R.id.pb_1A)).getMax());
        assertEquals("1 / 3 kegiatan", text(december, R.id.tvTargetRealisasiKom1B));
        // 1 of 3 is 33.333…%, rounded to two decimals for display.
        assertEquals("33,33%", text(december, R.id.tvPersenRealisasiKom1B));
        assertEquals(View.VISIBLE, december.findViewById(R.id.trKom1B).getVisibility());

        pager.setCurrentItem(2);
        assertEquals(SUMMARY + "Maret sebesar 50,00%", summary.getText().toString());
        // Moving to page 2, March, stores its percent in sharedData as the plain double text 50.0,
        // while the screen shows 50,00%.
        assertEquals("50.0", data().getString("persenDataPengawasanRincian", ""));
        assertEquals("1 / 1 kegiatan", text(page(activity, 2), R.id.tvTargetRealisasiKom1A));
    }

    @Test
    public void fieldReviewRowsHideAfter2023() throws Exception {
        MeasureActivity activity = load(MeasureActivity.class, 2024);

        // From 2024 on, the B component blocks, the field-review block and their December rows are
        // gone, while llRapatMitra stays.
        for (int id : new int[]{R.id.llKom1B, R.id.llKom2B, R.id.llKom3B, R.id.llTinjauanLapangan}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        View december = page(activity, 11);
        for (int id : new int[]{R.id.trKom1B, R.id.trKom2B, R.id.trKom3B}) {
            assertEquals(View.GONE, december.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRapatMitra).getVisibility());
        // In 2024 the December row reads 1 of 2, against 2 of 4 in 2021.
        assertEquals("1 / 2 kegiatan", text(december, R.id.tvTargetRealisasiKom1A));
    }

    @Test
    public void serverErrorShowsFailureAndRetryLoadsAgain() throws Exception {
        MeasureActivity activity = assertServerErrorThenRetryLoads(MeasureActivity.class);
        // After the retry the pager is built in full, with twelve pages for 2021.
        assertEquals(12, ((ViewPager) activity.findViewById(R.id.vpMain)).getAdapter().getCount());
    }

    @Test
    public void unreachableHostAndOfflineBothOfferRetry() throws Exception {
        assertHostAndOfflineFailures(MeasureActivity.class);
    }
}
