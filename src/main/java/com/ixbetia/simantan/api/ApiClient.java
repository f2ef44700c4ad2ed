package com.ixbetia.simantan.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the Retrofit ApiInterface with the Gson converter. The backend's base URL is the
 * setting "simantan.api.url", which points at this machine unless it is set. Answers arrive on the
 * main thread, where the screens touch their views.
 */
public class ApiClient {
    public static final String BASE_URL = "http://localhost:8000/";

    public static ApiInterface getApiInterface() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("simantan.api.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiInterface.class);
    }
}
