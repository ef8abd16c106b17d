package com.selsarix.smartscreen.repository.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * The app's HTTP environment. The lab screen stores "test", "dev" or anything else (production)
 * under "ss_http_server_channel" in the "SuperSp" preferences; reset(Context) reads it again. The
 * system property "tvpi.api.base_url" replaces the base URL of every environment, so that runs and
 * tests can point the app at a local server (for example http://127.0.0.1:8080/).
 */
public class ApiEnvProvider {

    public enum Env {
        Production("https://api.app.example/"),
        Beta("https://beta-api.app.example/"),
        Dev("https://dev-api.app.example/");

        final String baseUrl;

        Env(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public boolean isOnline() {
            return this == Production;
        }
    }

    private static final ApiEnvProvider instance = new ApiEnvProvider();

    private volatile Env env = Env.Production;

    private ApiEnvProvider() {
    }

    public static ApiEnvProvider getInstance() {
        return instance;
    }

    public Env getEnv() {
        return env;
    }

    public String getBaseUrl() {
        String local = System.getProperty("tvpi.api.base_url");
        return TextUtils.isEmpty(local) ? env.baseUrl : local;
    }

    /**
     * Reads the stored server choice again. Clients built before keep their base URL, which is why
     * the lab screen restarts the app after a switch.
     */
    public void reset(Context context) {
        String server = context.getSharedPreferences("SuperSp", Context.MODE_PRIVATE)
                .getString("ss_http_server_channel", "");
        if ("test".equals(server)) {
            env = Env.Beta;
        } else if ("dev".equals(server)) {
            env = Env.Dev;
        } else {
            env = Env.Production;
        }
        Log.d("SmartHttp", "api env=" + env);
    }
}
