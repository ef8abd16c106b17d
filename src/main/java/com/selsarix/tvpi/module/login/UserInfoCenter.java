package com.selsarix.tvpi.module.login;

/**
 * The older name of the login manager: the same signed-in user as LoginManager2.
 */
public class UserInfoCenter {

    private UserInfoCenter() {
    }

    public static LoginManager2 getInstance() {
        return LoginManager2.getInstance();
    }
}
