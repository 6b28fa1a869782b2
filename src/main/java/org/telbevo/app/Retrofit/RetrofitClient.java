package org.telbevo.app.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client for APIInterface. baseUrl is a setting: the system property
 * "telbevo.api" when given, otherwise the stub API server (stubs/) on this machine's port 8080.
 */
public class RetrofitClient {

    public static String baseUrl = System.getProperty("telbevo.api", "http://localhost:8080/");
    private static Retrofit retrofit;

    /**
     * Built again when baseUrl has changed since the last call.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    // Call callbacks run on the main thread, as Retrofit does on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
