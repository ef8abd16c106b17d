// Stand-in for the customer-service SDK's entry point (com.qiyukf.unicorn.api.Unicorn): it keeps
// the user handed to it; opening the service screen only logs, as there is no service to reach.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {

    private static YSFUserInfo userInfo;

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i("Unicorn", "customer service not available: " + title + " from " + (source == null ? null : source.uri)
                + " for " + (userInfo == null ? null : userInfo.userId));
    }
}
