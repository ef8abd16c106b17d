/*
 * Passes the signed-in user to the Unicorn customer-service SDK and opens that SDK's service
 * screen. A single eager instance is used. startCustomerService always calls refresh first, so the
 * service screen gets whoever LoginManager2 reports at that moment. refresh packs the user's
 * fields as a JSON array of key/value objects, and clears the user in the SDK when no one is
 * signed in.
 */
package com.selsarix.tvpi.image;

import android.content.Context;

import app.context.AppContext;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.module.login.LoginManager2;

/**
 * Hands the signed-in user to the customer-service SDK and opens its service screen.
 */
public class UserInfoManager {

    private static final UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    /**
     * Called when the user changes; signed out, the service gets no user.
     */
    public void refresh() {
        SelsarixUserInfo user = LoginManager2.getInstance().getCurrentUser();
        if (user == null) {
            Unicorn.setUserInfo(null);
            return;
        }
        YSFUserInfo info = new YSFUserInfo();
        info.userId = user.getOpen_id();
        // The data string comes out as
        // [{"key":"real_name","value":...},{"key":"mobile_phone",...},{"key":"avatar",...}], one
        // object per item call, in this order.
        JSONArray data = new JSONArray();
        data.add(item("real_name", user.getNickName()));
        data.add(item("mobile_phone", user.getMobile()));
        data.add(item("avatar", user.getAvatar()));
        info.data = data.toJSONString();
        Unicorn.setUserInfo(info);
    }

    public void startCustomerService() {
        refresh();
        Context context = AppContext.getContext();
        // The application context from AppContext is used rather than an activity, so this can be
        // called without a screen at hand.
        Unicorn.openServiceActivity(context, "客服", new ConsultSource("mine", "我的", null));
    }

    private static JSONObject item(String key, String value) {
        JSONObject item = new JSONObject();
        item.put("key", key);
        item.put("value", value);
        return item;
    }
}
