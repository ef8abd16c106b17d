/*
 * Eagerly built singleton that owns one OkHttp client, one Retrofit instance and the TVLiveApi
 * proxy made from them. The client goes through RetrofitUrlManager, uses 10-second connect and
 * read timeouts, and logs headers only. Callers reach the endpoints through getInstance().getApi()
 * and get Observables back.
 */
package com.selsarix.tvpi.module.contentsub.live;

import android.text.TextUtils;

import com.selsarix.smartscreen.repository.http.BaseApiClient;
import com.selsarix.smartscreen.repository.http.SyncCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TVLiveApiClient {
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private TVLiveApi api;

    private TVLiveApiClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new BaseApiClient.LogcatLogger());
        // HEADERS logs the request and response lines and their headers but leaves out bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // RetrofitUrlManager.with wraps the builder so the library can rewrite a request's base
        // URL at runtime.
        OkHttpClient.Builder builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(interceptor);
        okHttpClient = builder.build();
        // Retrofit tries call adapters in the order they are added, so RxJava2 takes the return
        // types it supports before SyncCallAdapterFactory. The system property tvpi.api.base_url
        // points it at a local server, as it does the app's API (ApiEnvProvider).
        String local = System.getProperty("tvpi.api.base_url");
        retrofit = new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(local) ? "https://api.example" : local)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(SyncCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        // The proxy is created once here and shared by every caller of getApi.
        api = retrofit.create(TVLiveApi.class);
    }

    /**
     * Built during class initialization, which the JVM runs once and under a lock, so getInstance
     * needs no locking and never returns null.
     */
    private static TVLiveApiClient INSTANCE = new TVLiveApiClient();

    public static TVLiveApiClient getInstance() {
        return INSTANCE;
    }

    public TVLiveApi getApi() {
        return api;
    }
}
