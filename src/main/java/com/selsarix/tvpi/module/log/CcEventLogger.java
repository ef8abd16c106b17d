/*
 * Sends events to the cc log service through CcLogSubmitter, adds the current user's author fields
 * to each event's parameters, and discards any exception the submit path throws.
 */
package com.selsarix.tvpi.module.log;

import android.content.Context;

import com.selsarix.smartsdk.object.IUserInfo;

import java.util.HashMap;
import java.util.Map;

import remote.api.SmartFacade;

class CcEventLogger extends LogSink {

    public CcEventLogger(Context context) {
        super(context);
    }

    /**
     * Copies into a new map, so the caller's map is never modified. author_id and author_name are
     * added only when author_id is absent and a user is known, with the mobile number used as
     * author_id.
     */
    private Map<String, String> withUserInfo(Map<String, String> srcParams) {
        Map<String, String> params = new HashMap<String, String>();
        if (srcParams != null) {
            params.putAll(srcParams);
        }

        if (!params.containsKey("author_id")) {
            IUserInfo user = SmartFacade.getUserInfo();
            if (user != null) {
                params.put("author_id", user.mobile);
                params.put("author_name", user.nickName);
            }
        }
        return params;
    }

    @Override
    public void log(String eventName, Map<String, String> params) {
        try {
            CcLogSubmitter.submit("smartscreen.event", eventName, withUserInfo(params));
        } catch (Exception e) {
        }
    }

    @Override
    public void logWithName(String name, String eventName, Map<String, String> params) {
        try {
            CcLogSubmitter.submit(name, eventName, withUserInfo(params));
        } catch (Exception e) {
        }
    }
}
