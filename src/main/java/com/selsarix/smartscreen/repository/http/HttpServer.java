package com.selsarix.smartscreen.repository.http;

/**
 * The older entry to the HTTP environment: the server is ApiEnvProvider's current Env.
 */
public class HttpServer {

    private static final HttpServer instance = new HttpServer();

    private HttpServer() {
    }

    public static HttpServer getInstance() {
        return instance;
    }

    public ApiEnvProvider.Env getServer() {
        return ApiEnvProvider.getInstance().getEnv();
    }
}
