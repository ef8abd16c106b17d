/*
 * Hands out one lazily built client and feeds BaseApiClient, through the overridden hooks, the
 * ApiService interface, the base URL that ApiEnvProvider returns when asked, a ten-second timeout
 * and an empty header map.
 */
package app.core.platform.network;

import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartscreen.repository.http.BaseApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The one client of the app's cloud API (ApiService), at the base URL of the current environment.
 */
public class ApiClientHolder extends BaseApiClient<ApiService> {
    /**
     * Volatile, with the second null check under the lock, so only one client is built and no
     * thread sees it half made.
     */
    private static volatile ApiClientHolder instance;

    public static ApiClientHolder getInstance() {
        if (instance == null) {
            synchronized (ApiClientHolder.class) {
                if (instance == null) {
                    instance = new ApiClientHolder();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService() {
        return getService();
    }

    @Override
    protected Class<ApiService> getServiceClass() {
        return ApiService.class;
    }

    @Override
    protected String getBaseUrl() {
        return ApiEnvProvider.getInstance().getBaseUrl();
    }

    @Override
    protected int getTimeoutSeconds() {
        return 10;
    }

    @Override
    protected Map<String, String> getHeaders() {
        return new HashMap<>();
    }
}
