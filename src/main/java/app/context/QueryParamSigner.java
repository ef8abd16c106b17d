package app.context;

import com.selsarix.smartscreen.repository.http.SignUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the query of a cloud or account request the way SignUtils does: the given parameters
 * plus time, appkey and version, and "sign" over all of them.
 */
public class QueryParamSigner {

    public static Map<String, String> sign(Map<String, String> params) {
        Map<String, String> signed = new HashMap<>();
        if (params != null) {
            signed.putAll(params);
        }
        signed.putAll(SignUtils.buildParams());
        signed.put("sign", SignUtils.sign(signed));
        return signed;
    }

    public static Map<String, String> getQueryMap(Map<String, String> params) {
        return sign(params);
    }
}
