package com.selsarix.publib.data;

import com.alibaba.fastjson.JSON;

/**
 * Parses a server answer into its data class; null when the text is not that JSON.
 */
public class BaseData {
    public static <T> T load(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
