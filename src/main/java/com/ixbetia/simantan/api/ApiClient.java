package com.ixbetia.simantan.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the Retrofit ApiInterface with the Gson converter. The backend's base URL is the
 * setting "simantan.api.url", which points at this machine unless it is set.
 */
public class ApiClient {
    public static final String BASE_URL = "http://localhost:8000/";

    public static ApiInterface getApiInterface() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("simantan.api.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
