package com.selsarix.tvpi.module.login.provider;

/**
 * The older entry to the saved login info; it writes through LoginInfoProvider.
 */
public class ProviderClient {

    private static final ProviderClient client = new ProviderClient();

    private ProviderClient() {
    }

    public static ProviderClient getClient() {
        return client;
    }

    public void saveInfo(String accessToken, String userInfo) {
        LoginInfoProvider provider = LoginInfoProvider.getInstance();
        if (provider != null) {
            provider.saveUserInfo(accessToken, userInfo);
        }
    }
}
