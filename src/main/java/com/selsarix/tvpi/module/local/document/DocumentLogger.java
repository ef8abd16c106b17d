/*
 * Wraps LogDispatcher for document events: reportEvent packs one key/value pair into LogParams and
 * hands it to sendEvent, and both methods print and swallow any exception so logging never throws
 * to the caller.
 */
package com.selsarix.tvpi.module.local.document;

import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;

import java.util.Map;

public class DocumentLogger {
    public static void reportEvent(String eventName, String key, String value) {
        try {
            LogParams params = LogParams.create();
            params.put(key, value);
            sendEvent(eventName, params.getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendEvent(String event, Map<String, String> params) {
        try {
            LogDispatcher.log(event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
