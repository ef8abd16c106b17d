/*
 * Lets Retrofit service methods return the response body directly by running the call
 * synchronously on the caller's thread. The single factory instance accepts any return type, so
 * BaseApiClient adds it after the RxJava2 factory as the fallback.
 */
package com.selsarix.smartscreen.repository.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class SyncCallAdapterFactory extends CallAdapter.Factory {

    private static SyncCallAdapterFactory instance;

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls still get the
     * same object.
     */
    public synchronized static CallAdapter.Factory create() {
        if (instance == null) {
            instance = new SyncCallAdapterFactory();
        }
        return instance;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so this factory claims every method type that earlier factories did
        // not.
        return new SyncCallAdapter(returnType);
    }

    public static class SyncCallAdapter implements CallAdapter {
        private Type type = null;

        public SyncCallAdapter(Type returnType) {
            type = returnType;
        }

        @Override
        public Object adapt(Call call) {
            try {
                // Blocks the calling thread. Retrofit's body() is null for non-2xx responses, so
                // callers get null rather than an error for HTTP failures.
                return call.execute().body();
            } catch (Exception e) {
                // Network and conversion errors alike are rethrown wrapped in HttpExecption, since
                // adapt declares no checked exceptions.
                throw new HttpExecption(e);
            }
        }

        @Override
        public Type responseType() {
            // Reporting the method's declared return type makes the converter parse the body
            // straight into it.
            return type;
        }
    }
}
