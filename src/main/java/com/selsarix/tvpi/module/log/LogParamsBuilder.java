/*
 * Collects cast-related log fields and sends them through LogDispatcher as a cast_result event.
 */
package com.selsarix.tvpi.module.log;

import java.util.HashMap;
import java.util.Map;

public class LogParamsBuilder {
    private Map<String, String> params = new HashMap<>();

    public LogParamsBuilder() {
    }

    /**
     * The setters store null values as given; only put skips null keys or values.
     */
    public LogParamsBuilder setApplet(String name, String id) {
        if (params != null) {
            params.put("applet_name", name);
            params.put("applet_id", id);
        }
        return this;
    }

    public LogParamsBuilder setPageInfo(String pageName, String castResult, String info) {
        if (params != null) {
            params.put("page_name", pageName);
            params.put("cast_result", castResult);
            params.put("info", info);
        }
        return this;
    }

    public LogParamsBuilder setFileInfo(String format, String fileName, String size) {
        if (params != null) {
            params.put("file_format", format);
            params.put("file_name", fileName);
            params.put("file_size", size);
        }
        return this;
    }

    public LogParamsBuilder put(String key, String value) {
        if (key != null && value != null && params != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Every send uses the event name cast_result, whatever was set. Copying through LogParams
     * means LogDispatcher adds its phone keys to the copy and leaves this builder's map unchanged,
     * so send can be called again.
     */
    public void send() {
        LogParams logParams = LogParams.create();
        logParams.putAll(params);
        LogDispatcher.log("cast_result", logParams.getParams());
    }
}
