package com.ixbetia.simantan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

/**
 * Runs the app against the stub backend on this machine, as its host does: Android creates the
 * providers that the manifest declares (Picasso's) before any screen starts.
 */
public abstract class AppTest {
    static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("simantan.api.url");
        backend.stop();
    }

    @Before
    public void startApp() {
        System.setProperty("simantan.api.url", backend.url());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ixbetia.simantan.com.squareup.picasso");
    }

    /** Takes the device's mobile and Wi-Fi networks down. */
    static void offline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivityManager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A device without a mobile radio, such as a Wi-Fi-only tablet, connected by Wi-Fi. */
    static void wifiOnly() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Starts the dashboard and waits until it shows its figures. */
    static MainActivity startDashboard() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.llMain).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.sflMainShimmerCount).getVisibility() == View.INVISIBLE);
        return activity;
    }

    /** Starts a list screen (activities or targets) for the year and waits until it stops loading. */
    static <T extends Activity> T load(Class<T> screen, int year) throws InterruptedException {
        login().edit().putInt("tahunAnggaran", year).apply();
        T activity = Robolectric.buildActivity(screen).setup().get();
        waitUntil(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        return activity;
    }

    /** A list screen shows the database failure on a server error, and its retry loads it once the server answers. */
    static <T extends Activity> T assertServerErrorThenRetryLoads(Class<T> screen) throws InterruptedException {
        System.setProperty("simantan.api.url", backend.url() + "missing/");
        T activity = load(screen, 2021);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_failure).getVisibility());
        assertEquals("Gagal tersambung ke server database, silakan coba lagi", text(activity, R.id.tvFailure));

        System.setProperty("simantan.api.url", backend.url());
        activity.findViewById(R.id.restart).performClick();
        waitUntil(() -> activity.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_failure).getVisibility());
        return activity;
    }

    /** A list screen's failure layout, on a Wi-Fi-only device for an unreachable host, and offline: both offer retry. */
    static void assertHostAndOfflineFailures(Class<? extends Activity> screen) throws InterruptedException {
        System.setProperty("simantan.api.url", "http://localhost:1/");
        wifiOnly();
        Activity host = load(screen, 2021);
        assertEquals("Gagal tersambung ke server host, silakan coba lagi", text(host, R.id.tvFailure));
        assertEquals(View.VISIBLE, host.findViewById(R.id.restart).getVisibility());

        offline();
        Activity offline = load(screen, 2021);
        assertEquals("Tidak ada koneksi internet", text(offline, R.id.tvFailure));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.restart).getVisibility());
    }

    static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharedLogin", Context.MODE_PRIVATE);
    }

    static SharedPreferences data() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharedData", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper, where HTTP and Picasso answers arrive, until the condition holds. The
     * host's clock moves on with it, for the delayed messages of Picasso's own threads.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
