/*
 * Renders one month's chart. newInstance packs six target and six realisation counts into string
 * arguments. onCreateView turns each component's pair into a "realised / target" text, a formatted
 * percentage and a progress bar, and hides the B rows for budget years after 2023, as the activity
 * does for its legend. Two nested page transformers offer fade effects for a ViewPager.
 */
package com.ixbetia.simantan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class MeasureChartFragment extends Fragment {

    int tahunAnggaran;
    public static final String TARGET_KOM1A = "TARGET_KOM1A";
    public static final String TARGET_KOM1B = "TARGET_KOM1B";
    public static final String TARGET_KOM2A = "TARGET_KOM2A";
    public static final String TARGET_KOM2B = "TARGET_KOM2B";
    public static final String TARGET_KOM3A = "TARGET_KOM3A";
    public static final String TARGET_KOM3B = "TARGET_KOM3B";
    public static final String REALISASI_KOM1A = "REALISASI_KOM1A";
    public static final String REALISASI_KOM1B = "REALISASI_KOM1B";
    public static final String REALISASI_KOM2A = "REALISASI_KOM2A";
    public static final String REALISASI_KOM2B = "REALISASI_KOM2B";
    public static final String REALISASI_KOM3A = "REALISASI_KOM3A";
    public static final String REALISASI_KOM3B = "REALISASI_KOM3B";
    SharedPreferences preferencesLogin;

    /**
     * The values travel in the arguments Bundle, which the framework keeps when it recreates the
     * fragment. Plain constructor fields would be lost then. Each int is stored as a decimal
     * string, which Integer.parseInt turns back into the same value.
     */
    public static MeasureChartFragment newInstance(int targetKom1A, int targetKom1B, int targetKom2A, int targetKom2B, int targetKom3A, int targetKom3B,
                                                   int realisasiKom1A, int realisasiKom1B, int realisasiKom2A, int realisasiKom2B, int realisasiKom3A, int realisasiKom3B) {

        MeasureChartFragment measureChartFragment = new MeasureChartFragment();

        Bundle args = new Bundle();
        args.putString(TARGET_KOM1A, String.valueOf(targetKom1A));
        args.putString(TARGET_KOM1B, String.valueOf(targetKom1B));
        args.putString(TARGET_KOM2A, String.valueOf(targetKom2A));
        args.putString(TARGET_KOM2B, String.valueOf(targetKom2B));
        args.putString(TARGET_KOM3A, String.valueOf(targetKom3A));
        args.putString(TARGET_KOM3B, String.valueOf(targetKom3B));
        args.putString(REALISASI_KOM1A, String.valueOf(realisasiKom1A));
        args.putString(REALISASI_KOM1B, String.valueOf(realisasiKom1B));
        args.putString(REALISASI_KOM2A, String.valueOf(realisasiKom2A));
        args.putString(REALISASI_KOM2B, String.valueOf(realisasiKom2B));
        args.putString(REALISASI_KOM3A, String.valueOf(realisasiKom3A));
        args.putString(REALISASI_KOM3B, String.valueOf(realisasiKom3B));

        measureChartFragment.setArguments(args);
        return measureChartFragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_measure_chart, container, false);

        ProgressBar pb1A = v.findViewById(R.id.pb_1A);
        ProgressBar pb1B = v.findViewById(R.id.pb_1B);
        ProgressBar pb2A = v.findViewById(R.id.pb_2A);
        ProgressBar pb2B = v.findViewById(R.id.pb_2B);
        ProgressBar pb3A = v.findViewById(R.id.pb_3A);
        ProgressBar pb3B = v.findViewById(R.id.pb_3B);

        TableRow layout1B = v.findViewById(R.id.trKom1B);
        TableRow layout2B = v.findViewById(R.id.trKom2B);
        TableRow layout3B = v.findViewById(R.id.trKom3B);

        TextView tvTargetRealisasiKom1A = v.findViewById(R.id.tvTargetRealisasiKom1A);
        TextView tvTargetRealisasiKom1B = v.findViewById(R.id.tvTargetRealisasiKom1B);
        TextView tvTargetRealisasiKom2A = v.findViewById(R.id.tvTargetRealisasiKom2A);
        TextView tvTargetRealisasiKom2B = v.findViewById(R.id.tvTargetRealisasiKom2B);
        TextView tvTargetRealisasiKom3A = v.findViewById(R.id.tvTargetRealisasiKom3A);
        TextView tvTargetRealisasiKom3B = v.findViewById(R.id.tvTargetRealisasiKom3B);
        TextView tvPersenRealisasiKom1A = v.findViewById(R.id.tvPersenRealisasiKom1A);
        TextView tvPersenRealisasiKom1B = v.findViewById(R.id.tvPersenRealisasiKom1B);
        TextView tvPersenRealisasiKom2A = v.findViewById(R.id.tvPersenRealisasiKom2A);
        TextView tvPersenRealisasiKom2B = v.findViewById(R.id.tvPersenRealisasiKom2B);
        TextView tvPersenRealisasiKom3A = v.findViewById(R.id.tvPersenRealisasiKom3A);
        TextView tvPersenRealisasiKom3B = v.findViewById(R.id.tvPersenRealisasiKom3B);

        // getActivity is attached while onCreateView runs. Reading the same key as MeasureActivity
        // keeps the row visibility matched to that screen.
        preferencesLogin = getActivity().getSharedPreferences("sharedLogin", Context.MODE_PRIVATE);
        tahunAnggaran = preferencesLogin.getInt("tahunAnggaran",0);
        // A missing year reads as 0 and so shows the B rows.
        if (tahunAnggaran <= 2023){
            layout1B.setVisibility(View.VISIBLE);
            layout2B.setVisibility(View.VISIBLE);
            layout3B.setVisibility(View.VISIBLE);
        } else{
            layout1B.setVisibility(View.GONE);
            layout2B.setVisibility(View.GONE);
            layout3B.setVisibility(View.GONE);
        }

        // These raw strings feed the "realised / target" texts. The copies parsed below feed the
        // percentages and the bars.
        String dataTarget1A = getArguments().getString(TARGET_KOM1A);
        String dataTarget1B = getArguments().getString(TARGET_KOM1B);
        String dataTarget2A = getArguments().getString(TARGET_KOM2A);
        String dataTarget2B = getArguments().getString(TARGET_KOM2B);
        String dataTarget3A = getArguments().getString(TARGET_KOM3A);
        String dataTarget3B = getArguments().getString(TARGET_KOM3B);

        String dataRealisasi1A = getArguments().getString(REALISASI_KOM1A);
        String dataRealisasi1B = getArguments().getString(REALISASI_KOM1B);
        String dataRealisasi2A = getArguments().getString(REALISASI_KOM2A);
        String dataRealisasi2B = getArguments().getString(REALISASI_KOM2B);
        String dataRealisasi3A = getArguments().getString(REALISASI_KOM3A);
        String dataRealisasi3B = getArguments().getString(REALISASI_KOM3B);

        // The currency pattern and symbols are set up the same way as in MeasureActivity, so both
        // screens show percentages alike, such as 75,00 where the locale's pattern has two
        // decimals.
        DecimalFormat formatData  = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        DecimalFormatSymbols formatRp = new DecimalFormatSymbols();

        formatRp.setCurrencySymbol("");
        formatRp.setMonetaryDecimalSeparator(',');
        formatRp.setGroupingSeparator('.');

        formatData.setDecimalFormatSymbols(formatRp);

        // For example, 3 realised of a target of 4 gives a ratio of 0.75, which shows as 75,00%.
        double progress1A = Integer.parseInt(getArguments().getString(REALISASI_KOM1A));
        double progress1AMax = Integer.parseInt(getArguments().getString(TARGET_KOM1A));

        double targetFinal1A = progress1A / progress1AMax;

        // A zero target shows 0,00, as the dashboard does, rather than the quotient's Infinity or
        // NaN.
        String persenDataPengawasanRincian1A = formatData.format(progress1AMax > 0 ? targetFinal1A * 100 : 0);

        // A maximum of 10000 lets the bar resolve hundredths of a percent, so a ratio of 0.75 sets
        // progress 7500. Under Java casting, a NaN ratio from 0/0 becomes 0 and an infinite one
        // becomes Integer.MAX_VALUE. Ratios above 1 give more than 10000.
        pb1A.setMax(10000);
        pb1A.setProgress((int)(targetFinal1A*10000));

        // Each remaining component repeats the 1A steps: parse, divide, format with the
        // zero-target guard, then scale the bar to 10000.
        double progress1B = Integer.parseInt(getArguments().getString(REALISASI_KOM1B));
        double progress1BMax = Integer.parseInt(getArguments().getString(TARGET_KOM1B));

        double targetFinal1B = progress1B / progress1BMax;

        String persenDataPengawasanRincian1B = formatData.format(progress1BMax > 0 ? targetFinal1B * 100 : 0);

        pb1B.setMax(10000);
        pb1B.setProgress((int)(targetFinal1B*10000));

        double progress2A = Integer.parseInt(getArguments().getString(REALISASI_KOM2A));
        double progress2AMax = Integer.parseInt(getArguments().getString(TARGET_KOM2A));

        double targetFinal2A = progress2A / progress2AMax;

        String persenDataPengawasanRincian2A = formatData.format(progress2AMax > 0 ? targetFinal2A * 100 : 0);

        pb2A.setMax(10000);
        pb2A.setProgress((int)(targetFinal2A*10000));

        double progress2B = Integer.parseInt(getArguments().getString(REALISASI_KOM2B));
        double progress2BMax = Integer.parseInt(getArguments().getString(TARGET_KOM2B));

        double targetFinal2B = progress2B / progress2BMax;

        String persenDataPengawasanRincian2B = formatData.format(progress2BMax > 0 ? targetFinal2B * 100 : 0);

        pb2B.setMax(10000);
        pb2B.setProgress((int) (targetFinal2B * 10000));

        double progress3A = Integer.parseInt(getArguments().getString(REALISASI_KOM3A));
        double progress3AMax = Integer.parseInt(getArguments().getString(TARGET_KOM3A));

        double targetFinal3A = progress3A / progress3AMax;

        String persenDataPengawasanRincian3A = formatData.format(progress3AMax > 0 ? targetFinal3A * 100 : 0);

        pb3A.setMax(10000);
        pb3A.setProgress((int)(targetFinal3A*10000));

        double progress3B = Integer.parseInt(getArguments().getString(REALISASI_KOM3B));
        double progress3BMax = Integer.parseInt(getArguments().getString(TARGET_KOM3B));

        double targetFinal3B = progress3B / progress3BMax;

        String persenDataPengawasanRincian3B = formatData.format(progress3BMax > 0 ? targetFinal3B * 100 : 0);

        pb3B.setMax(10000);
        pb3B.setProgress((int)(targetFinal3B*10000));

        // Shows the argument strings as stored, for example "3 / 4 kegiatan", without
        // reformatting.
        tvTargetRealisasiKom1A.setText(dataRealisasi1A + " / " + dataTarget1A+" kegiatan");
        tvTargetRealisasiKom1B.setText(dataRealisasi1B + " / " + dataTarget1B+" kegiatan");
        tvTargetRealisasiKom2A.setText(dataRealisasi2A + " / " + dataTarget2A+" kegiatan");
        tvTargetRealisasiKom2B.setText(dataRealisasi2B + " / " + dataTarget2B+" kegiatan");
        tvTargetRealisasiKom3A.setText(dataRealisasi3A + " / " + dataTarget3A+" kegiatan");
        tvTargetRealisasiKom3B.setText(dataRealisasi3B + " / " + dataTarget3B+" kegiatan");

        // The percentage already uses comma decimals; only the percent sign is added here.
        tvPersenRealisasiKom1A.setText(persenDataPengawasanRincian1A + "%");
        tvPersenRealisasiKom1B.setText(persenDataPengawasanRincian1B + "%");
        tvPersenRealisasiKom2A.setText(persenDataPengawasanRincian2A + "%");
        tvPersenRealisasiKom2B.setText(persenDataPengawasanRincian2B + "%");
        tvPersenRealisasiKom3A.setText(persenDataPengawasanRincian3A + "%");
        tvPersenRealisasiKom3B.setText(persenDataPengawasanRincian3B + "%");

        return v;
    }

    /**
     * Changes alpha only, so pages still slide with the pager while they fade. From -1 to 0 alpha
     * is 1+pos, above 0 up to 1 it is 1-pos, and beyond either end it is 0. For example, pos -0.25
     * gives 0.75.
     */
    public static class FadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float pos) {


        if(pos < -1.0F) {
            view.setAlpha(0.0F); // [-Infinity,-1)
        } else if(pos <= 0.0F || pos <= 1.0F) { // [-1,1]
            view.setAlpha(pos <= 0.0F ? 1.0F + pos : 1.0F - pos);
        } else if(pos == 0.0F) {
            view.setAlpha(1.0F);
        } else if(pos > 1.0F) {
            view.setAlpha(0.0F);
        }
    }
    }

    /**
     * Uses the same steps as the transformer MeasureActivity sets inline. The translation cancels
     * the slide and alpha falls off with distance, so adjacent pages cross-fade in place; position
     * 0.3 gives alpha 0.7.
     */
    public static class FadePageTransformer2 implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            view.setTranslationX(view.getWidth() * -position);
            if(position <= -1.0F || position >= 1.0F) {
                view.setAlpha(0.0F);
            } else if( position == 0.0F ) {
                view.setAlpha(1.0F);
            } else {
                // position is between -1.0F & 0.0F OR 0.0F & 1.0F
                view.setAlpha(1.0F - Math.abs(position));
            }
        }
    }
}
