/*
 * Builds the common request parameters and the MD5 request signature, and looks up the current
 * user's token and open id and the connected TV's active id. buildSignedParams combines
 * buildParams and sign. sign sorts the keys, concatenates each key and value, appends the secret
 * and hashes the result. The remaining static getters read state held by ConnectManager,
 * AccountApi and AppConfig.
 */
package com.selsarix.smartscreen.repository.http;

import android.util.Log;

import app.service.ServiceFactory;
import app.service.api.AccountApi;
import app.crypto.Md5Util;

import com.selsarix.smartscreen.connect.ConnectManager;
import com.selsarix.smartscreen.constant.AppConfig;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.DeviceInfo;
import veldatia.channel.iot.ss.device.TVDeviceInfo;

public class SignUtils {

    /**
     * Static, and returned by reference from getCommonHeaders, so callers share and can mutate one
     * map. Nothing in this class fills it.
     */
    private static Map<String, String> commonHeaders = new HashMap<>();

    public static String sign(Map<String, String> params) {
        // Uses the fixed app secret; sign(params, secret) does the work.
        return sign(params, "YOUR_APP_SECRET");
    }

    static class ParamKeyComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            // Natural String order compares UTF-16 code units, so it is case-sensitive: "Z" sorts
            // before "a".
            return lhs.compareTo(rhs);
        }
    }

    private static Map<String, String> sortParams(Map<String, String> params) {
        // Returns null for null or empty input, so sign requires a non-empty map.
        if (params == null || params.isEmpty()) {
            return null;
        }

        // Keys come out sorted; for example, {version, time, appkey} iterates as appkey, time,
        // version.
        Map<String, String> sortedMap = new TreeMap<>(new ParamKeyComparator());
        sortedMap.putAll(params);
        return sortedMap;
    }

    public static String getAccessToken() {
        AccountApi accountApi = ServiceFactory.getService(AccountApi.class);
        SelsarixUserInfo user = accountApi.getCurrentUser();
        // An empty string, not null, means no user is logged in.
        return user == null ? "" : user.access_token;
    }

    /**
     * 获取当前投影的设备id
     */
    public static String getActiveDeviceId() {
        // Returns "" when there is no connection, so callers can always send the value.
        if (!ConnectManager.getInstance().isConnected()) {
            return "";
        }

        Device currentActive = ConnectManager.getInstance().getCurrentDevice();
        if (currentActive != null && currentActive.getInfo() != null) {
            DeviceInfo info = currentActive.getInfo();
            // Only TV devices carry an activeId; any other device type yields "".
            if (info.type() == DeviceInfo.TYPE.TV) {
                String id = ((TVDeviceInfo) info).activeId;
                return id != null ? id : "";
            }
        }

        return "";
    }

    /**
     * Returns a mutable HashMap so that buildSignedParams can add "sign" to it afterwards.
     */
    public static Map<String, String> buildParams() {
        String ts = timestamp();

        Map<String, String> signParams = new HashMap<>();
        signParams.put("time", ts);
        signParams.put("appkey", "YOUR_APP_KEY");
        signParams.put("version", getVersion());

        return signParams;
    }

    public static Map<String, String> getCommonHeaders() {
        return commonHeaders;

    }

    public static Map<String, String> buildSignedParams() {
        Map<String, String> params = buildParams();
        // The signature is computed before "sign" is added, so it covers only time, appkey and
        // version.
        String sign = SignUtils.sign(params);
        params.put("sign", sign);

        return params;
    }

    private static String timestamp() {
        // Whole seconds since the epoch; for example, 1234567890123 ms becomes "1234567890".
        long time = System.currentTimeMillis() / 1000;
        String ts = String.valueOf(time);
        return ts;
    }

    public static String sign(Map<String, String> params, String secret) {
        Map<String, String> sortedParams = sortParams(params);
        StringBuilder psb = new StringBuilder();

        // Keys and values are joined with no separators. With {time:5, appkey:a} and secret s, the
        // string is "appkeyatime5s".
        for (Map.Entry<String, String> item : sortedParams.entrySet()) {
            psb.append(item.getKey()).append(item.getValue());
        }

        psb.append(secret);

        String signStr = psb.toString();

        // Lowercased so the hex digest has one canonical case.
        String sign = Md5Util.md5(signStr).toLowerCase();
        Log.d("SmartHttp", "sign=" + sign);

        return sign;
    }

    public static String getOpenId() {
        AccountApi accountApi = ServiceFactory.getService(AccountApi.class);
        SelsarixUserInfo user = accountApi.getCurrentUser();

        return user == null ? "" : user.open_id;
    }

    private static String getVersion() {
        AppConfig config = AppConfig.getInstance();

        // Sends the numeric versionCode, not a version name.
        return String.valueOf(config.versionCode);
    }
}
