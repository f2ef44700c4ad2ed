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
import java.util.concurrent.Callable;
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

    /** A list screen's failure layout, on a Wi-Fi-only device for an unreachable host, and offline: both offer retry. */
    static void assertHostAndOfflineFailures(Callable<Activity> load) throws Exception {
        System.setProperty("simantan.api.url", "http://localhost:1/");
        wifiOnly();
        Activity host = load.call();
        assertEquals("Gagal tersambung ke server host, silakan coba lagi", ((TextView) host.findViewById(R.id.tvFailure)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.restart).getVisibility());

        offline();
        Activity offline = load.call();
        assertEquals("Tidak ada koneksi internet", ((TextView) offline.findViewById(R.id.tvFailure)).getText().toString());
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
