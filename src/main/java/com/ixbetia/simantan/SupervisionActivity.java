/*
 * Loads the supervision items for the budget year saved at login, shows them month by month in a
 * RecyclerView, and switches between loading, content and failure layouts while it waits. onCreate
 * wires the views and two floating buttons, then calls callApi. callApi groups the response with
 * groupDataIntoHashMap and appends the result to consolidatedList as a month header followed by
 * that month's items. The scroll-down button uses the same list to find the last row. The add-list
 * button appears only when the saved account status is "admin".
 */
package com.ixbetia.simantan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixbetia.simantan.adapter.AdapterSupervision;
import com.ixbetia.simantan.adapter.AdapterSupervisionGeneralItem;
import com.ixbetia.simantan.adapter.AdapterSupervisionHeaderItem;
import com.ixbetia.simantan.adapter.AdapterSupervisionListItem;
import com.ixbetia.simantan.api.ApiClient;
import com.ixbetia.simantan.model.ResultDataSupervision;
import com.ixbetia.simantan.model.ResultDataSupervisionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupervisionActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RelativeLayout mainLayout, loadingLayout, failureLayout;
    TextView textFailure;
    Button tombolUlang;
    /**
     * Replaced by the response body's list on each successful call, so it holds the latest raw
     * data rather than the rows on screen.
     */
    List<ResultDataSupervisionItem> resultDataSupervisionItem;
    private AdapterSupervision adapterSupervision;
    Toolbar toolbar;
    FloatingActionButton tombolScrollBawah, tombolAddList;
    SharedPreferences preferencesLogin, preferencesData;
    /**
     * Comes from the sharedLogin preferences. It is used both as the request parameter and in the
     * toolbar title.
     */
    int tahunAnggaran;
    /**
     * The flat list the adapter shows: one header row per month, each followed by that month's
     * items. callApi appends to it, and the scroll-down button reads its size to find the last
     * row.
     */
    ArrayList<AdapterSupervisionListItem> consolidatedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision);

        toolbar = findViewById(R.id.toolbar);
        mainLayout = findViewById(R.id.rl_main);
        loadingLayout = findViewById(R.id.rl_loading);
        failureLayout = findViewById(R.id.rl_failure);
        recyclerView = findViewById(R.id.rvSupervision);
        textFailure = findViewById(R.id.tvFailure);
        tombolUlang = findViewById(R.id.restart);
        tombolScrollBawah = findViewById(R.id.fabDownBottom);
        tombolAddList = findViewById(R.id.fabAddList);
        preferencesLogin = getSharedPreferences("sharedLogin", Context.MODE_PRIVATE);
        preferencesData = getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        // A missing key gives 0, so the title reads "Pengawasan 0" and the request is sent for
        // year 0.
        tahunAnggaran = preferencesLogin.getInt("tahunAnggaran", 0);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setTitle("Pengawasan " + tahunAnggaran);
        }

        // Inisialisasi List
        resultDataSupervisionItem = new ArrayList<>();

        // Konfigurasi RecyclerView
        LinearLayoutManager    linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A positive dy moves toward the end of the list, so both buttons show. A negative
                // dy also re-enables the scroll-down button, which a click on it disables.
                if (dy > 0) {
                    tombolScrollBawah.show();
                    showTombolAddList();
                } else if (dy < 0) {
                    tombolScrollBawah.setEnabled(true);
                    tombolScrollBawah.show();
                    hideTombolAddList();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops at the bottom (canScrollVertically(1) is false), the
                // scroll-down button hides at once. Otherwise it stays 3000 ms before hiding, and
                // the add-list button is shown again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // untuk posisi idle halaman
                    if (!recyclerView.canScrollVertically(1)) {
                        tombolScrollBawah.hide();
                    } else {
                        new Handler().postDelayed(() -> {
                            tombolScrollBawah.hide();
                            showTombolAddList();
                        }, 3000);
                    }
                } else {
                    // untuk status scroll lainnya
                    if (!recyclerView.canScrollVertically(-1)) {
                        tombolScrollBawah.show();
                    }
                }
            }
        });

        // Listener yang akan menjalankan fungsi scroll rv
        tombolScrollBawah.setOnClickListener(v -> {
            // Disabled so repeated taps don't restart the smooth scroll. An upward scroll in
            // onScrolled enables it again.
            tombolScrollBawah.setEnabled(false);
            recyclerView.smoothScrollToPosition(consolidatedList.size()-1);
        });

        // Defaults to "" so a missing key counts as a non-admin account, and equals never sees
        // null.
        String statusAkun = preferencesLogin.getString("statusAkun", "");

        if (statusAkun.equals("admin")) {
            tombolAddList.show();
            tombolAddList.setOnClickListener(v -> Toast.makeText(SupervisionActivity.this, "Halaman belum tersedia", Toast.LENGTH_SHORT).show());
        } else {
            tombolAddList.hide();
        }

        tombolUlang.setOnClickListener(v -> {
            callApi();
        });

        callApi();

        // Both helpers below re-read the status on every call and act only for "admin", so scroll
        // events never show the button to other accounts.
        showTombolAddList();

    }

    private void showTombolAddList() {
        String statusAkun = preferencesLogin.getString("statusAkun", "");
        if (statusAkun.equals("admin")) {
            tombolAddList.show();
        }
    }

    private void hideTombolAddList() {
        String statusAkun = preferencesLogin.getString("statusAkun", "");
        if (statusAkun.equals("admin")) {
            tombolAddList.hide();
        }
    }

    private void callApi(){
        // Layout
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        failureLayout.setVisibility(View.GONE);

        Call<ResultDataSupervision> resultDataSupervisionCall = ApiClient.getApiInterface().getSupervisionItem(tahunAnggaran);

        // Retrofit runs the request in the background and, on Android, delivers both callbacks on
        // the main thread, so they can touch views directly.
        resultDataSupervisionCall.enqueue(new Callback<ResultDataSupervision>() {
            @Override
            public void onResponse(Call<ResultDataSupervision> call, Response<ResultDataSupervision> response) {
                // isSuccessful means an HTTP status from 200 to 299. Other statuses fall to the
                // server-error branch below, not to onFailure.
                if(response.isSuccessful()){
                    resultDataSupervisionItem = response.body().getResult();
                    int jumlahDataPengawasanRincian = resultDataSupervisionItem.size();
                    SharedPreferences.Editor editor = preferencesData.edit();

                    // Stores the raw item count in sharedData so it can be read outside this
                    // screen.
                    editor.putInt("jumlahDataPengawasanRincian", jumlahDataPengawasanRincian);
                    editor.apply();

                    HashMap<String, List<ResultDataSupervisionItem>> groupedData = groupDataIntoHashMap(resultDataSupervisionItem);

                    // Month groups come out sorted by their sortBulan letter, "a" (January) to
                    // "l" (December). Each header is followed directly by that month's items.
                    for (String sortBulan : new TreeMap<>(groupedData).keySet()) {
                        //Header item
                        AdapterSupervisionHeaderItem headerItem = new AdapterSupervisionHeaderItem();
                        headerItem.setSortBulan(sortBulan);
                        // Example: response keys "c", "a", "c" give five rows: header a, its one
                        // item, header c, then its two items in response order.
                        consolidatedList.add(headerItem);

                        //General item
                        List<ResultDataSupervisionItem> items = groupedData.get(sortBulan);
                        for (ResultDataSupervisionItem item : items){
                            AdapterSupervisionGeneralItem listItem = new AdapterSupervisionGeneralItem();
                            listItem.setResultSupervisionItem(item);
                            consolidatedList.add(listItem);
                        }
                    }

                    // A new adapter is built over the same list on each successful response.
                    adapterSupervision = new AdapterSupervision(SupervisionActivity.this, consolidatedList);
                    recyclerView.setAdapter(adapterSupervision);

                    // Jumps without animation to the last row, which belongs to the group with the
                    // highest key.
                    recyclerView.scrollToPosition(consolidatedList.size()-1);

                    // Layout
                    mainLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    // Layout
                    loadingLayout.setVisibility(View.GONE);
                    failureLayout.setVisibility(View.VISIBLE);
                    textFailure.setText("Gagal tersambung ke server database, silakan coba lagi");
                }
            }

            @Override
            public void onFailure(Call<ResultDataSupervision> call, Throwable t) {
                // Layout
                loadingLayout.setVisibility(View.GONE);
                // onFailure covers requests that got no HTTP response. Mobile is checked first,
                // then Wi-Fi, to choose between the host message and the no-internet message.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                boolean isConnected = networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;

                if (!isConnected) {
                    networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    isConnected = networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
                }
                if (isConnected) {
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

    /**
     * Builds a map from each item's sortBulan to its items, appending in input order. Example:
     * keys a, b, a give {a: [1st, 3rd], b: [2nd]}. HashMap iteration order is unspecified, which
     * is why callApi copies it into a TreeMap.
     */
    private HashMap<String, List<ResultDataSupervisionItem>> groupDataIntoHashMap(List<ResultDataSupervisionItem> resultDataSupervisionItem){
        HashMap<String, List<ResultDataSupervisionItem>> groupedHashMap = new HashMap<>();

        for (ResultDataSupervisionItem result : resultDataSupervisionItem) {
            String sortBulan = result.getSortBulan();
            if (groupedHashMap.containsKey(sortBulan)) {
                List<ResultDataSupervisionItem> list = groupedHashMap.get(sortBulan);
                list.add(result);
            } else {
                List<ResultDataSupervisionItem> list = new ArrayList<>();
                list.add(result);
                groupedHashMap.put(sortBulan, list);
            }

        }

        return groupedHashMap;
    }

    //backanimation
    @Override
    public void finish() {
        // Returns RESULT_CANCELED with the intent that started this screen as its data.
        Intent refresh = getIntent();
        setResult(RESULT_CANCELED, refresh);
        super.finish();
        // Must follow super.finish() to take effect. It uses no enter animation for the screen
        // below and slide_in_down as this screen's exit animation.
        overridePendingTransition(0, R.anim.slide_in_down);
    }
}
