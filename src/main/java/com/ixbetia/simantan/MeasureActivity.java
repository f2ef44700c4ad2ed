/*
 * Shows a budget year's performance per month: it reads the budget year from the login
 * preferences, fetches per-month target and realisation counts through Retrofit, and shows one
 * chart fragment per elapsed month in a ViewPager. callApi switches among the loading, main and
 * failure layouts. On success the result list must be stored before getFragments runs, because
 * getFragments indexes into it. A page change listener then recomputes the total, the month
 * sentence and the percentage for the selected month, and writes the raw percentage to the data
 * preferences; resultTargetRealisasiMeasureItem and measureItem are shared by the fetch callback,
 * getFragments and that listener.
 */
package com.ixbetia.simantan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixbetia.simantan.adapter.AdapterMeasure;
import com.ixbetia.simantan.api.ApiClient;
import com.ixbetia.simantan.model.ResultTargetRealisasiMeasure;
import com.ixbetia.simantan.model.ResultTargetRealisasiMeasureItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeasureActivity extends AppCompatActivity {

    List<Fragment> fList;
    Toolbar toolbar;
    RelativeLayout mainLayout, loadingLayout, failureLayout;
    SharedPreferences preferencesLogin;
    SharedPreferences preferencesData;
    TextView jumlahRealisasi, jumlahTarget, namaBulan, textFailure;
    AdapterMeasure pageAdapter;
    int tahunAnggaran;
    ViewPager pager;
    LinearLayout  layoutMain;
    LinearLayout ketRapatMitra, ketTinjauanLapangan;
    Button tombolUlang;
    /**
     * Replaced as a whole by each successful response. Entry i feeds page i, so it must hold at
     * least as many entries as getFragments creates pages.
     */
    List<ResultTargetRealisasiMeasureItem> resultTargetRealisasiMeasureItem;
    /**
     * Reused as a cursor: getFragments leaves it on the last month it built, and onPageSelected
     * overwrites it with the selected month.
     */
    ResultTargetRealisasiMeasureItem measureItem;
    Calendar calendar;
    int yearNow;
    /**
     * Its length marks where the bold month name begins in the summary sentence.
     */
    String realisasiBulan="Capaian kinerja Kegiatan Pengawasan Penyelenggaraan Pemerintahan sampai dengan bulan ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_measure);
        toolbar = findViewById(R.id.toolbar);
        mainLayout = findViewById(R.id.rl_main);
        loadingLayout = findViewById(R.id.rl_loading);
        failureLayout = findViewById(R.id.rl_failure);
        textFailure = findViewById(R.id.tvFailure);
        tombolUlang = findViewById(R.id.restart);

        pager = findViewById(R.id.vpMain);
        layoutMain = findViewById(R.id.ll_main);
        jumlahRealisasi = findViewById(R.id.tvJumlahRealisasi);
        jumlahTarget = findViewById(R.id.tvJumlahTarget);
        namaBulan = findViewById(R.id.tvBulan);
        LinearLayout layout1B = findViewById(R.id.llKom1B);
        LinearLayout layout2B = findViewById(R.id.llKom2B);
        LinearLayout layout3B = findViewById(R.id.llKom3B);
        ketRapatMitra = findViewById(R.id.llRapatMitra);
        ketTinjauanLapangan = findViewById(R.id.llTinjauanLapangan);

        // Two preference files are used: the login file supplies the budget year, and the data
        // file receives the percentage written in onPageSelected.
        preferencesLogin = getSharedPreferences("sharedLogin", Context.MODE_PRIVATE);
        preferencesData = getSharedPreferences("sharedData", Context.MODE_PRIVATE);

        calendar = Calendar.getInstance(TimeZone.getDefault());
        yearNow = calendar.get(Calendar.YEAR);
        // Defaults to 0 when no year has been stored. That value falls into the up-to-2023 layout
        // below and is sent to the API as is.
        tahunAnggaran = preferencesLogin.getInt("tahunAnggaran", 0);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setTitle("Capaian Kinerja " + tahunAnggaran);
        }
        resultTargetRealisasiMeasureItem = new ArrayList<>();

        // Retry reruns the whole fetch, which first switches the screen back to the loading view.
        tombolUlang.setOnClickListener(v->callApi());

        // Budget years up to 2023 show the three B component rows and the field review legend, and
        // later years hide them. MeasureChartFragment applies the same cutoff to its own rows, so
        // the legend and the charts stay in step.
        if (tahunAnggaran <= 2023){
            layout1B.setVisibility(View.VISIBLE);
            layout2B.setVisibility(View.VISIBLE);
            layout2B.setVisibility(View.VISIBLE);
            layout3B.setVisibility(View.VISIBLE);
            ketTinjauanLapangan.setVisibility(View.VISIBLE);
        } else{
            layout1B.setVisibility(View.GONE);
            layout2B.setVisibility(View.GONE);
            layout3B.setVisibility(View.GONE);
            ketTinjauanLapangan.setVisibility(View.GONE);
        }

        callApi();
    }

    /**
     * Puts the screen into the loading state and enqueues an asynchronous request for
     * tahunAnggaran. On Android, Retrofit delivers onResponse or onFailure on the main thread, so
     * both callbacks change views directly.
     */
    private void callApi() {
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        failureLayout.setVisibility(View.GONE);
        ApiClient.getApiInterface().getTargetRealisasiMeasureItem(tahunAnggaran).enqueue(new Callback<ResultTargetRealisasiMeasure>() {
            @Override
            public void onResponse(Call<ResultTargetRealisasiMeasure> call, Response<ResultTargetRealisasiMeasure> response) {

                // isSuccessful covers HTTP 2xx only. Any other status shows the database failure
                // text, while transport errors go to onFailure instead.
                if (response.isSuccessful()){

                    // This must happen before getFragments, which reads this list to build the
                    // pages.
                    resultTargetRealisasiMeasureItem = response.body().getResult();

                    pageAdapter = new AdapterMeasure(getSupportFragmentManager(), getFragments());

                    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            // The page position doubles as the list index, because getFragments
                            // builds page i from entry i.
                            measureItem = resultTargetRealisasiMeasureItem.get(position);

                            // The total sums all six component realisations; for example,
                            // 2+1+3+0+2+1 shows 9.
                            jumlahRealisasi.setText(String.valueOf(measureItem.getRealisasiKom1A()+
                                    measureItem.getRealisasiKom1B()+
                                    measureItem.getRealisasiKom2A()+
                                    measureItem.getRealisasiKom2B()+
                                    measureItem.getRealisasiKom3A()+
                                    measureItem.getRealisasiKom3B()));
                            jumlahTarget.setText(" / " + measureItem.getJumlahTarget()+" kegiatan");

                            String namaBulanData = null;
                            // bulan is expected to run from 1 to 12 and is shifted to 0–11 here.
                            // For any other value namaBulanData stays null, and the bold span
                            // below needs a real name to take its length.
                            switch (measureItem.getBulan()-1) {
                                case 0: namaBulanData = "Januari";
                                    break;
                                case 1: namaBulanData = "Februari";
                                    break;
                                case 2: namaBulanData = "Maret";
                                    break;
                                case 3: namaBulanData = "April";
                                    break;
                                case 4: namaBulanData = "Mei";
                                    break;
                                case 5: namaBulanData = "Juni";
                                    break;
                                case 6: namaBulanData = "Juli";
                                    break;
                                case 7: namaBulanData = "Agustus";
                                    break;
                                case 8: namaBulanData = "September";
                                    break;
                                case 9: namaBulanData = "Oktober";
                                    break;
                                case 10: namaBulanData = "November";
                                    break;
                                case 11: namaBulanData = "Desember";
                                    break;
                            }

                            // Parsed back from the text set just above, so it equals the
                            // six-component sum.
                            double realisasi = Integer.parseInt(jumlahRealisasi.getText().toString());
                            double target = measureItem.getJumlahTarget();

                            // For example, 9 realised out of 12 targeted gives 75.0. With a target
                            // of 0, double division yields Infinity, or NaN when the realisation
                            // is also 0; the text below then shows 0,00.
                            double persenRealisasiKomitmen = (realisasi/target)*100;

                            // Uses the default locale's currency pattern with an empty symbol, a
                            // comma for decimals and a dot for grouping. Where that pattern has
                            // two fraction digits, 1234.5 reads 1.234,50.
                            DecimalFormat formatData  = (DecimalFormat) DecimalFormat.getCurrencyInstance();
                            DecimalFormatSymbols formatRp = new DecimalFormatSymbols();

                            formatRp.setCurrencySymbol("");
                            formatRp.setMonetaryDecimalSeparator(',');
                            formatRp.setGroupingSeparator('.');

                            formatData.setDecimalFormatSymbols(formatRp);
                            // For example, 75.0 prints as 75,00 under a two-digit pattern.
                            String persenDataPengawasanRincian = formatData.format(target > 0 ? persenRealisasiKomitmen : 0);

                            SpannableString persenKegiatan = new SpannableString(realisasiBulan + namaBulanData + " sebesar " + persenDataPengawasanRincian + "%");
                            // The bold span covers exactly the month name. With a prefix of length
                            // L and "Maret", characters L to L+5 are bold.
                            persenKegiatan.setSpan(new StyleSpan(Typeface.BOLD), realisasiBulan.length(),

                                    realisasiBulan.length() + namaBulanData.length(),

                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            namaBulan.setText(persenKegiatan);

                            // Stores the raw double, for example "75.0", rather than the formatted
                            // text. Each page selection overwrites it, so it holds the last month
                            // viewed.
                            SharedPreferences.Editor editorData = preferencesData.edit();
                            editorData.putString("persenDataPengawasanRincian", String.valueOf(persenRealisasiKomitmen));
                            editorData.apply();
                        }

                        @Override
                        public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                    };
                    pager.addOnPageChangeListener(pageChangeListener);

                    // Shifting each page by width times -position cancels the pager's sliding, so
                    // pages stay in place and cross-fade. At half a swipe, position ±0.5, both
                    // pages have alpha 0.5.
                    pager.setPageTransformer(false, (page, position) -> {
                        page.setTranslationX(page.getWidth() * -position);

                        if(position <= -1.0F || position >= 1.0F) {
                            page.setAlpha(0.0F);
                        } else if( position == 0.0F ) {
                            page.setAlpha(1.0F);
                        } else {
                            // position is between -1.0F & 0.0F OR 0.0F & 1.0F
                            page.setAlpha(1.0F - Math.abs(position));
                        }
                    });

                    pager.setAdapter(pageAdapter);
                    // ViewPager clamps an index past the end to the last page, so the pager opens
                    // on the latest month. A single page is already current and fires no
                    // onPageSelected, so the summary is filled for it here.
                    pager.setCurrentItem(pageAdapter.getCount(),false);
                    if (pageAdapter.getCount() == 1) {
                        pageChangeListener.onPageSelected(0);
                    }
                    mainLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);

                    // post defers the block until after layout, when layoutMain has a measured
                    // height; reading it earlier would give 0. That height is copied to the pager,
                    // and only then is layoutMain hidden.
                    layoutMain.post(() -> {
                        int height = layoutMain.getHeight();

                        ViewGroup.LayoutParams params = pager.getLayoutParams();
                        params.height = height;
                        pager.setLayoutParams(params);
                        layoutMain.setVisibility(View.GONE);
                    });

                } else {
                    // The main layout stays hidden from callApi, so only the failure message
                    // shows.
                    loadingLayout.setVisibility(View.GONE);
                    failureLayout.setVisibility(View.VISIBLE);
                    textFailure.setText("Gagal tersambung ke server database, silakan coba lagi");
                }

            }

            @Override
            public void onFailure(Call<ResultTargetRealisasiMeasure> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                // Checks whether mobile data or Wi-Fi is connected, to tell "host unreachable"
                // apart from "no internet". Either network may be absent on the device.
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isMobile = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;
                boolean isWifi = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;

                // A connected network means the request failed on the way to the host. With no
                // network, the message says there is no internet instead.
                if(isMobile || isWifi) {
                    failureLayout.setVisibility(View.VISIBLE);
                    textFailure.setText("Gagal tersambung ke server host, silakan coba lagi");
                } else {
                    failureLayout.setVisibility(View.VISIBLE);
                    textFailure.setText("Tidak ada koneksi internet");
                    // The retry button stays, so the user can reload once the connection is back.
                    tombolUlang.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void finish() {
        // Reports a cancelled result together with the launching intent to whichever activity
        // started this one.
        setResult(RESULT_CANCELED, getIntent());
        super.finish();
        // Must follow finish to take effect. 0 means the incoming screen gets no animation, and
        // the closing one uses slide_in_down.
        overridePendingTransition(0, R.anim.slide_in_down);
    }

    /**
     * Builds one chart fragment per month shown, from entries 0 up to the page count minus one.
     */
    private List<Fragment> getFragments(){

        int jumlahBulan;
        // A past budget year shows all 12 months. Otherwise the count is the current zero-based
        // month plus one; in April, MONTH is 3, so 4 pages are built. A budget year later than the
        // current year also takes this second branch.
        if (yearNow>tahunAnggaran){
            jumlahBulan = 12;
        }else {
            jumlahBulan = calendar.get(Calendar.MONTH) + 1;
        }

        fList = new ArrayList<>();

        for (int i = 0; i < jumlahBulan; i++) {

            // Requires the response list to hold at least jumlahBulan entries; otherwise get
            // throws IndexOutOfBoundsException.
            measureItem = resultTargetRealisasiMeasureItem.get(i);

            fList.add(MeasureChartFragment.newInstance(measureItem.getTargetKom1A(), measureItem.getTargetKom1B(),measureItem.getTargetKom2A(), measureItem.getTargetKom2B(), measureItem.getTargetKom3A(), measureItem.getTargetKom3B(),
                    measureItem.getRealisasiKom1A(), measureItem.getRealisasiKom1B(), measureItem.getRealisasiKom2A(), measureItem.getRealisasiKom2B(), measureItem.getRealisasiKom3A(), measureItem.getRealisasiKom3B()));
        }

        return fList;
    }
}
