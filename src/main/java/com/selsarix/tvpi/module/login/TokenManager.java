package com.selsarix.tvpi.module.login;

/**
 * The signed-in user's token, as LoginManager2 holds it.
 */
public class TokenManager {

    private static final TokenManager instance = new TokenManager();

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return instance;
    }

    public String getAccessToken() {
        return LoginManager2.getInstance().getAccessToken();
    }
}
