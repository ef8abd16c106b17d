package com.selsarix.tvpi.module.login;

/**
 * Static entry for other apps' token updates; the user is kept by LoginManager2.
 */
public class LoginManager {

    private LoginManager() {
    }

    public static void updateAccessToken(String accessToken) {
        LoginManager2.getInstance().updateAccessToken(accessToken);
    }
}
