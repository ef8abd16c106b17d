/*
 * Submits a smartscreen.login cc record named by the account string, carrying the current user
 * object as its data.
 */
package com.selsarix.tvpi.module.log;

import app.service.ServiceFactory;
import app.service.api.AccountApi;

public class LoginLog {

    public static void logLogin(String account) {
        CcLogSubmitter.submit("smartscreen.login", account, ServiceFactory.getService(AccountApi.class).getCurrentUser());
    }

}
