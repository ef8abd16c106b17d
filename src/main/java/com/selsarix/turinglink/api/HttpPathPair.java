/*
 * Pairs a URL path served over HTTP with a file path on the device, and prints itself as a JSON
 * object.
 */
package com.selsarix.turinglink.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class HttpPathPair {
    /**
     * /files/1.jpg
     */
    public String url_path;

    /**
     * /sdcard/Android/xxx/1.jpg
     */
    public String local_path;

    public HttpPathPair() {
    }

    public HttpPathPair(String url_path, String local_path) {
        this.url_path = url_path;
        this.local_path = local_path;
    }

    @Override
    public String toString() {
        Map<String, Object> resultMap = new HashMap<>();
        // Null fields are left out instead of written as null, so a pair with only url_path
        // "/files/1.jpg" prints {"url_path":"/files/1.jpg"}.
        if (null != this.url_path) {
            resultMap.put("url_path", this.url_path);
        }

        if (null != this.local_path) {
            resultMap.put("local_path", this.local_path);
        }

        return JSON.toJSONString(resultMap);
    }
}
