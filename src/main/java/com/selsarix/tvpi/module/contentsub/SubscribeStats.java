/*
 * Static helpers that send subscription analytics events to LogDispatcher. The page-show method
 * fills a LogParams with the subscription id and name, and the subscribe and unsubscribe result
 * methods add result and info, each under a fixed event name. The trackEvent pair forwards any
 * event name with an optional parameter map.
 */
package com.selsarix.tvpi.module.contentsub;

import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;

import java.util.Map;

/**
 * 订阅日志
 */

public class SubscribeStats {

    /**
     * The cast selects the Map overload, so the event is sent with null params. Exceptions are
     * caught and printed here as well as in that overload.
     */
    public static void trackEvent(String eventName){
        try {
            trackEvent(eventName, (Map<String, String>) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPageShow(String sub_id, String sub_name){
        LogParams logParams = LogParams.create();
        logParams.put("subscription_id", sub_id);
        logParams.put("subscription_name", sub_name);

        if (logParams != null) {
            LogDispatcher.log("subscription_page_show", logParams.getParams());
        }
    }

    /**
     * Uses the same keys as trackSubscribeResult and differs only in the event name. Unlike
     * trackEvent, these builders do not catch exceptions.
     */
    public static void trackUnsubscribeResult(String sub_id, String sub_name, String result, String msg){
        LogParams logParams = LogParams.create();
        logParams.put("subscription_id", sub_id);
        logParams.put("subscription_name", sub_name);
        logParams.put("result", result);
        logParams.put("info", msg);

        if (logParams != null) {
            LogDispatcher.log("unsubscribe_result", logParams.getParams());
        }
    }

    public static void trackSubscribeResult(String sub_id, String sub_name, String result, String msg){
        LogParams logParams = LogParams.create();
        logParams.put("subscription_id", sub_id);
        logParams.put("subscription_name", sub_name);
        logParams.put("result", result);
        logParams.put("info", msg);

        if (logParams != null) {
            LogDispatcher.log("subscribe_result", logParams.getParams());
        }
    }


    /**
     * 收集其他日志
     */
    public static void trackEvent(String eventName, Map<String, String> params) {
        try {
            LogDispatcher.log(eventName, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
