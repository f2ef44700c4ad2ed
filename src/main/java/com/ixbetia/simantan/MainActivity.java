/*
 * Home dashboard for the budget year saved at login: it shows the Google account's name and photo,
 * the number of supervision records, the percentage of target reached, and three menu rows that
 * open other screens. onCreate reads the year, pushes the layouts below the status bar, wires the
 * menus and calls callApi. callApi fetches the count and target in the background and swaps the
 * shimmer placeholders for real content. Two string flags in the "sharedData" preferences decide
 * whether the full shimmer or only the count shimmer runs, and whether the profile photo is loaded
 * again. onActivityResult reloads the counts, opens the login screen or restarts this activity,
 * depending on which screen returned and how.
 */
package com.ixbetia.simantan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.ixbetia.simantan.api.ApiClient;
import com.ixbetia.simantan.model.ResultCountSupervision;
import com.ixbetia.simantan.other.ClearData;
import com.ixbetia.simantan.other.VerticalTextView;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later, so only a second
     * press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Last count and target received from the server; counterData is also compared with the stored
     * count when the supervision screen returns.
     */
    int counterData, targetData;
    /**
     * Budget year from the login preferences, or 0 if it was never stored; it is sent with the
     * count request and chooses the description text below.
     */
    int tahunAnggaran;
    /**
     * preferencesLogin holds the login data such as the year; preferencesData holds the load flags
     * that callApi and onActivityResult read and reset.
     */
    SharedPreferences preferencesLogin, preferencesData;
    ShimmerFrameLayout shimmerLayout, shimmerCountLayout;
    CircularImageView profile;
    LinearLayout mainLayout;
    TextView nama, namaShimmer, counter, persen, barisPengawasan, barisPengawasanShimmer;
    TableRow menuKegiatan, menuTarget, menuAkun;
    BlurView blurViewKegiatan, blurViewTarget, blurViewAkun;
    VerticalTextView vtvTahunAnggaran;
    GoogleSignInClient googleSignInClient;
    GoogleSignInAccount googleSignInAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainLayout = findViewById(R.id.llMain);
        shimmerLayout = findViewById(R.id.sflMainShimmer);
        shimmerCountLayout = findViewById(R.id.sflMainShimmerCount);
        profile = findViewById(R.id.civProfile);
        nama = findViewById(R.id.tvNama);
        namaShimmer = findViewById(R.id.tvNamaShimmer);
        counter = findViewById(R.id.tvCounter);
        persen = findViewById(R.id.tvPersen);
        menuKegiatan = findViewById(R.id.trKegiatan);
        menuTarget = findViewById(R.id.trTarget);
        menuAkun = findViewById(R.id.trAkun);
        blurViewKegiatan = findViewById(R.id.blurViewKegiatan);
        blurViewTarget = findViewById(R.id.blurViewTarget);
        blurViewAkun = findViewById(R.id.blurViewAkun);
        vtvTahunAnggaran = findViewById(R.id.vTextView);
        barisPengawasan = findViewById(R.id.tvUraianPengawasan);
        barisPengawasanShimmer = findViewById(R.id.tvUraianPengawasanShimmer);

        preferencesLogin = getSharedPreferences("sharedLogin", Context.MODE_PRIVATE);
        preferencesData = getSharedPreferences("sharedData", Context.MODE_PRIVATE);

        tahunAnggaran = preferencesLogin.getInt("tahunAnggaran", 0);
        vtvTahunAnggaran.setText(String.valueOf(tahunAnggaran));

        int statusBarHeight = 0;
        // 32 dp converted to pixels for the current density, so on a 2.0 density screen it becomes
        // 64 px.
        int actionBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        // Looks up the platform's status bar height resource; if it is not found the id is 0 and
        // the status bar height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The window is laid out under the status bar (see transparentActionBar), so the content
        // and both shimmer layouts get a top margin of status bar plus 32 dp. The casts need each
        // view's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight + actionBarHeight;
        mainLayout.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParamsShimmer = (ConstraintLayout.LayoutParams) shimmerLayout.getLayoutParams();
        layoutParamsShimmer.topMargin = statusBarHeight + actionBarHeight;
        shimmerLayout.setLayoutParams(layoutParamsShimmer);

        ConstraintLayout.LayoutParams layoutParamsCountShimmer = (ConstraintLayout.LayoutParams) shimmerCountLayout.getLayoutParams();
        layoutParamsCountShimmer.topMargin = statusBarHeight + actionBarHeight;
        shimmerCountLayout.setLayoutParams(layoutParamsCountShimmer);

        googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN);

        googleSignInAccount = GoogleSignIn.getLastSignedInAccount(getApplicationContext());

        // After the admin's password login there is no Google account, so no name to show.
        if (googleSignInAccount != null) {
            nama.setText(googleSignInAccount.getDisplayName());
            namaShimmer.setText(googleSignInAccount.getDisplayName());
        }

        // Request codes 1, 2 and 3 identify which screen returned in onActivityResult, so they
        // must stay in step with the checks there.
        menuKegiatan.setOnClickListener(v -> {
            startActivityForResult(new Intent(MainActivity.this, SupervisionActivity.class), 1);
            overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
        });

        menuTarget.setOnClickListener(v -> {
            startActivityForResult(new Intent(MainActivity.this, MeasureActivity.class), 2);
            overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
        });

        menuAkun.setOnClickListener(v -> {
            startActivityForResult(new Intent(MainActivity.this, AccountActivity.class), 3);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        // Years up to and including 2023 use the longer description. The shimmer copy holds only
        // the second line of the text.
        if (tahunAnggaran <= 2023) {
            barisPengawasan.setText("Fasilitasi rapat kerja dengan mitra\nkerja dan tinjauan lapangan");
            barisPengawasanShimmer.setText("kerja dan tinjauan lapangan");
        } else {
            barisPengawasan.setText("Fasilitasi rapat kerja dengan mitra\nkerja");
            barisPengawasanShimmer.setText("kerja");
        }

        callApi();
        blurBackground();
        transparentActionBar();
    }

    private void callApi() {
        // "Berhasil" is written after the first successful count fetch. Once it is set, the
        // dashboard stays visible and only the count shimmer runs. Before that, the whole
        // dashboard is hidden behind the full shimmer until the profile step below reveals it.
        if (preferencesData.getString("statusAmbilJumlahDataPengawasanRincian", "").equals("Berhasil")) {
            shimmerCountLayout.setVisibility(View.VISIBLE);
            shimmerCountLayout.startShimmer();
        } else {
            mainLayout.setVisibility(View.INVISIBLE);
            shimmerCountLayout.setVisibility(View.INVISIBLE);
            shimmerLayout.startShimmer();
        }

        // Enqueued asynchronously; Retrofit on Android runs these callbacks on the main thread, so
        // they can touch views directly.
        Call<ResultCountSupervision> resultCountSupervisionCall = ApiClient.getApiInterface().getJumlah(tahunAnggaran);
        resultCountSupervisionCall.enqueue(new Callback<ResultCountSupervision>() {
            @Override
            public void onResponse(Call<ResultCountSupervision> call, Response<ResultCountSupervision> response) {
                if (response.isSuccessful()) {
                    counterData = response.body().getJumlahPengawasan();
                    targetData = response.body().getTargetPengawasan();

                    // Pads to at least two digits: 7 becomes "07", while 123 stays "123".
                    String counterString = String.format("%02d", counterData);

                    double persenData = (double) counterData / targetData * 100;

                    // Uses the default locale's currency pattern with an empty symbol, a ','
                    // decimal separator and a '.' grouping separator. For example, 75.0 prints as
                    // "75,00" when that pattern has two decimals, matching the "0,00%" fallback.
                    DecimalFormat currency = (DecimalFormat) DecimalFormat.getCurrencyInstance();
                    DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
                    decimalFormatSymbols.setCurrencySymbol("");
                    decimalFormatSymbols.setMonetaryDecimalSeparator(',');
                    decimalFormatSymbols.setGroupingSeparator('.');
                    currency.setDecimalFormatSymbols(decimalFormatSymbols);

                    // Marks the count as loaded, so later calls show only the count shimmer.
                    SharedPreferences.Editor editor = preferencesData.edit();
                    editor.putString("statusAmbilJumlahDataPengawasanRincian", "Berhasil");
                    editor.apply();

                    if (preferencesData.getString("statusLoadProfile", "").equals("")) {
                        if (googleSignInAccount != null) {
                            Picasso.get()
                                    .load(googleSignInAccount.getPhotoUrl())
                                    .error(R.drawable.camera)
                                    .into(profile, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            SharedPreferences.Editor editor = preferencesData.edit();
                                            editor.putString("statusLoadProfile", "Berhasil");
                                            editor.apply();

                                            mainLayout.setVisibility(View.VISIBLE);
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.INVISIBLE);
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            // Picasso shows the error image; the dashboard is
                                            // revealed all the same.
                                            mainLayout.setVisibility(View.VISIBLE);
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.INVISIBLE);
                                        }
                                    });
                        } else {
                            // With no Google account there is no photo to fetch, so the flag is
                            // set and the dashboard is shown at once.
                            SharedPreferences.Editor editor1 = preferencesData.edit();
                            editor1.putString("statusLoadProfile", "Berhasil");
                            editor1.apply();

                            mainLayout.setVisibility(View.VISIBLE);
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Runs on every successful response, after the profile step, so the count
                    // placeholder hides whichever shimmer mode was active.
                    shimmerCountLayout.stopShimmer();
                    shimmerCountLayout.setVisibility(View.INVISIBLE);

                    counter.setText(counterString);

                    if (targetData > 0) {
                        persen.setText(currency.format(persenData) + "%");
                    } else {
                        persen.setText("0,00%");
                    }
                } else {
                    // Reached when the server answered with a non-success HTTP status. The
                    // indefinite Snackbar stays until the user taps retry, which reruns all of
                    // callApi, including choosing and starting a shimmer.
                    Snackbar.make(mainLayout, "Gagal tersambung ke server database, silakan coba lagi", BaseTransientBottomBar.LENGTH_INDEFINITE)
                            .setAction("Coba Lagi", v -> {
                                callApi();
                            })
                            .show();
                }
            }

            @Override
            public void onFailure(Call<ResultCountSupervision> call, Throwable t) {
                // Only the mobile and Wi-Fi network types are checked to decide whether the
                // failure is the host or the device being offline. Either may be absent.
                boolean isConnected = false;
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                        (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED))
                    isConnected = true;

                if (isConnected) {
                    Snackbar.make(mainLayout, "Gagal tersambung ke server host, silakan coba lagi", BaseTransientBottomBar.LENGTH_INDEFINITE)
                            .setAction("Coba Lagi", v -> {
                                callApi();
                            })
                            .show();
                } else {
                    // While offline, the load retries by itself every 5 seconds, repeating until
                    // the call reaches the server or the activity is destroyed.
                    Toast.makeText(MainActivity.this, "Tidak ada koneksi internet", Toast.LENGTH_SHORT).show();

                    // Handler() binds to the calling thread's looper, here the main thread. The
                    // isDestroyed check keeps the loop from calling into a finished activity.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                callApi();
                            }
                        }
                    }, 5000);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the supervision screen is cancelled, the counts are refetched only if the stored
        // count differs from counterData. With stored 12 and shown 12, nothing is reloaded.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            if (preferencesData.getInt("jumlahDataPengawasanRincian", 0) != counterData) {
                callApi();
            }
        }

        if (requestCode == 2 && resultCode == RESULT_CANCELED) {
            // Compares the stored percentage string with the text now shown, such as "75,00%", so
            // any difference in formatting also triggers a reload.
            if (!preferencesData.getString("persenDataPengawasanRincian", "").equals(persen.getText().toString())) {
                callApi();
            }
        }

        if (requestCode == 3) {
            // RESULT_OK sends the user to the login screen. RESULT_FIRST_USER (the year change)
            // clears both load flags, so the restarted activity starts from the full shimmer and
            // loads the photo again.
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            } else if (resultCode == RESULT_FIRST_USER) {
                // Clears both flags before the restart, so the new instance runs the full shimmer
                // and the profile step.
                SharedPreferences.Editor editor = preferencesData.edit();
                editor.putString("statusAmbilJumlahDataPengawasanRincian", "");
                editor.putString("statusLoadProfile", "");
                editor.apply();

                // The new instance is started before this one finishes, and it reads the year from
                // the login preferences again in onCreate.
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Second press inside the 2000 ms window: it runs the normal back handling, clears stored
        // data through ClearData, then closes every activity in this task with finishAffinity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();

            new ClearData().clearData(getBaseContext());

            finishAffinity();

            return;
        }

        // First press only arms the flag and shows a hint. For example, a press at 0 s and another
        // at 1.5 s exits, but a second press at 2.5 s only shows the hint again.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Tekan sekali lagi untuk keluar", Toast.LENGTH_SHORT).show();

        // Resets the flag after 2000 ms, which ends the exit window opened by the first press.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    private void blurBackground() {
        // Each blur view samples the content root behind it. The window background is given as the
        // frame clear drawable so that transparent areas blur over the background, not over blank
        // pixels.
        final View decorView = getWindow().getDecorView();
        final ViewGroup rootView = decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();

        // Blur is set up only on API 17 and above. On older versions the three views are left as
        // they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurViewKegiatan.setupWith(rootView, new RenderScriptBlur(this))
                    .setFrameClearDrawable(windowBackground)
                    .setBlurRadius(20f);
            blurViewTarget.setupWith(rootView, new RenderScriptBlur(this))
                    .setFrameClearDrawable(windowBackground)
                    .setBlurRadius(20f);
            blurViewAkun.setupWith(rootView, new RenderScriptBlur(this))
                    .setFrameClearDrawable(windowBackground)
                    .setBlurRadius(20f);
        }
    }

    private void transparentActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only on API 26 and above: dark status and navigation bar icons for a light
                // background, and a layout that extends under the status bar. This is why onCreate
                // adds the status bar height to the top margins.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the status bar is drawn transparent, so the content laid out beneath it
            // shows through.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
