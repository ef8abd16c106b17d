package app.core.http.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of a request: the caller's own (none when null), as a map Retrofit can send.
 */
public class RequestParams {
    public static Map<String, Object> create(Map<String, ?> params) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }
}
