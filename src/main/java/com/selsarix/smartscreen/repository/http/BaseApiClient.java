/*
 * Builds one Retrofit service per subclass, on OkHttp, in the constructor. Subclasses supply the
 * service interface, base URL, connect timeout and fixed headers. The client adds those headers to
 * every request and, by default, logs request and response headers to logcat. Bodies are converted
 * with FastJson. Service methods can return RxJava2 types or, through SyncCallAdapterFactory,
 * plain values fetched synchronously.
 */
package com.selsarix.smartscreen.repository.http;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class BaseApiClient<T> {

    private T service = null;

    protected abstract Class<T> getServiceClass();

    protected abstract String getBaseUrl();

    protected abstract int getTimeoutSeconds();

    protected abstract Map<String, String> getHeaders();

    protected T getService() {
        return service;
    }

    /**
     * Calls the abstract getters (getBaseUrl, getServiceClass, and through createClient getHeaders
     * and getTimeoutSeconds) during construction. Overrides therefore run before the subclass's
     * own field initializers and must not depend on its instance fields.
     */
    public BaseApiClient() {
        OkHttpClient client = createClient();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(getBaseUrl())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(SyncCallAdapterFactory.create())
                .build();

        service = retrofit.create(getServiceClass());
    }

    protected OkHttpClient createClient() {
        return buildClient(getHeaders());
    }

    private OkHttpClient buildClient(final Map<String, String> headers) {
        // The interceptor keeps this reference and iterates it on every request, so entries later
        // added to the same map instance still apply.
        final Map<String, String> insHeaders = headers;
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                try {
                    if (insHeaders != null && insHeaders.size() > 0) {
                        for (Map.Entry<String, String> item : insHeaders.entrySet()) {
                            // addHeader appends rather than replaces, so a header already set on
                            // the request ends up with two values.
                            builder.addHeader(item.getKey(), item.getValue());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return chain.proceed(builder.build());
            }
        });

        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        client.connectTimeout(getTimeoutSeconds(), TimeUnit.SECONDS);

        // 添加log
        if (isLoggingEnabled()) {
            // The logger is added after the header interceptor, so the request it logs already
            // carries the injected headers. Level HEADERS omits bodies.
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new LogcatLogger());
            logger.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            client.addInterceptor(logger);
        }

        return client.build();
    }

    /**
     * Subclasses override this to turn logging off; the default is on.
     */
    protected boolean isLoggingEnabled() {
        return true;
    }

    public static class LogcatLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Log.println(Log.DEBUG, "SmartHttp", message);
        }
    }

}
