package com.selsarix.tvpi.module.videocall.manager;

import app.context.AppContext;

import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.login.provider.LoginInfoProvider;

/**
 * Signs out a user whom the IM server put off this phone, and opens the login screen.
 */
public class LogoutHelp {

    public static void LogoutAndReLogin() {
        LoginInfoProvider provider = LoginInfoProvider.getInstance();
        if (provider != null) {
            provider.saveUserInfo(null, null);
        }
        UserInfoCenter.getInstance().setSelsarixUserInfo(null);
        LoginActivity.start(AppContext.getContext());
    }
}
