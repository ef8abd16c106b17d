/*
 * Chainable wrapper around a HashMap for building log parameters, created only through create().
 */
package com.selsarix.tvpi.module.log;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志属性类
 */
public class LogParams {
    private Map<String, String> params;

    private LogParams() {
        params = new HashMap<>();
    }

    public static LogParams create() {
        return new LogParams();
    }

    /**
     * Skips empty keys and null values silently, unlike putAll, which copies entries without
     * checks.
     */
    public LogParams put(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null)
            params.put(key, value);
        return this;
    }

    public LogParams putAll(Map<String, String> params) {
        if (params != null)
            this.params.putAll(params);
        return this;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
