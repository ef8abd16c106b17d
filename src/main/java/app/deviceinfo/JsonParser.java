/*
 * Parses JSON text into a requested class with fastjson through a lazily created singleton. It
 * sets the current thread's context class loader first and returns null if parsing throws.
 */
package app.deviceinfo;

import com.alibaba.fastjson.JSON;

public class JsonParser {

    private static volatile JsonParser instance;

    private JsonParser() {
        Thread.currentThread().setContextClassLoader(JsonParser.class.getClassLoader());
    }

    public static JsonParser getInstance() {
        if (instance == null) {
            synchronized (JsonParser.class) {
                if (instance == null) {
                    instance = new JsonParser();
                }
            }
        }
        return instance;
    }

    public Object parseJson(String data, Class<?> type) {
        // Set again on every call because the calling thread may differ from the one that built
        // the instance.
        Thread.currentThread().setContextClassLoader(JsonParser.class.getClassLoader());
        try {
            return JSON.parseObject(data, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
