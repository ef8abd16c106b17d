/*
 * Calls the home page endpoints of HomeApi on the calling thread, building signed parameters each
 * time: SignUtils' base parameters, plus uid and ak for the user calls, plus the call's own keys,
 * and finally a sign over the whole map. The fetch and submit methods catch their own errors and
 * log them, and those that return a value return null, so callers must treat null as failure or no
 * data. fetchHomePages also remembers its last successful tab list for getHomePageDataList. The
 * overrides at the end supply the base URL, timeout and headers from which BaseApiClient builds
 * the service.
 */
package com.selsarix.smartscreen.repository.http.home;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.data.banner.BannerHttpData;
import com.selsarix.smartscreen.data.banner.DeviceSubscribeHttpData;
import com.selsarix.smartscreen.data.banner.UserSubscribeHttpData;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.smartscreen.data.function.homepage.SSHomePageData;
import com.selsarix.smartscreen.data.function.homepage.SSHomePageResp;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartscreen.repository.http.BaseApiClient;
import com.selsarix.smartscreen.repository.http.SignUtils;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Singleton client for the home page endpoints (HomeApi). Every call blocks; a failure returns
 * null instead of throwing.
 */
public class HomeHttpMethod extends BaseApiClient<HomeApi> {
    private static final String TAG = "SmartHttp";
    /**
     * Made eagerly at class load, and the private constructor keeps it the only instance.
     */
    private static final HomeHttpMethod instance = new HomeHttpMethod();

    /**
     * The tabs of the last successful fetchHomePages, empty before it.
     */
    private volatile List<SSHomePageData> homePageDataList = new ArrayList<>();

    private HomeHttpMethod() {
    }

    public static HomeHttpMethod getInstance() {
        return instance;
    }

    /**
     * Returns the shared list itself, so a caller's change to it is seen by every later caller.
     */
    public List<SSHomePageData> getHomePageDataList() {
        return homePageDataList;
    }

    /**
     * Both may be null when nobody is signed in.
     */
    private Map<String, String> userParams(String accessToken, String openId) {
        Map<String, String> map = SignUtils.buildParams();
        // Null ids become empty strings, so uid and ak are always present, and empty when nobody
        // is signed in.
        map.put("uid", openId == null ? "" : openId);
        map.put("ak", accessToken == null ? "" : accessToken);
        return map;
    }

    private Map<String, String> signed(Map<String, String> map) {
        // Must be the last change to the map: the sign is computed from the entries present now,
        // which is why every caller puts its own keys before calling this.
        map.put("sign", SignUtils.sign(map));
        return map;
    }

    @WorkerThread
    public List<SSHomePageData> fetchHomePages(String accessToken, String openId) {
        try {
            String data = getService().getHomePages(signed(userParams(accessToken, openId)));
            Log.d(TAG, "fetchHomePages, ret=" + data);
            // An empty reply, one that parses to null, or one without data returns null and leaves
            // the remembered tabs as they were.
            if (TextUtils.isEmpty(data))
                return null;
            SSHomePageResp resp = JSON.parseObject(data, SSHomePageResp.class);
            if (resp == null || resp.data == null)
                return null;
            // Replaced only after a good parse, so a failed fetch keeps the previous list.
            homePageDataList = resp.data;
            return resp.data;
        } catch (Exception e) {
            Log.d(TAG, "fetchHomePages error=" + e);
            return null;
        }
    }

    /**
     * An operation position, such as "home_banner" or "home_top_banner".
     */
    @WorkerThread
    public BannerHttpData.FunctionContent getBannerContent(String key, String accessToken, String openId) {
        try {
            Map<String, String> map = userParams(accessToken, openId);
            map.put("key", key);
            String data = getService().getOperationData(signed(map));
            Log.d(TAG, "getBannerContent, key=" + key + ", ret=" + data);
            if (TextUtils.isEmpty(data))
                return null;
            BannerHttpData resp = JSON.parseObject(data, BannerHttpData.class);
            return resp == null ? null : resp.data;
        } catch (Exception e) {
            Log.d(TAG, "getBannerContent error=" + e);
            return null;
        }
    }

    /**
     * The subscriptions of the connected device.
     */
    @WorkerThread
    public DeviceSubscribeHttpData.DeviceSubscribeContent getDeviceSubscribeContent(String accessToken, String openId, String pageSize) {
        // A network error becomes a null string inside getSubscriptionList, which parseObject
        // turns into null, so this returns null without throwing.
        DeviceSubscribeHttpData resp = parseObject(getSubscriptionList(accessToken, openId, "device", pageSize), DeviceSubscribeHttpData.class);
        return resp == null ? null : resp.data;
    }

    @WorkerThread
    public UserSubscribeHttpData.UserSubscribeContent getUserSubscribeContent(String accessToken, String openId, String pageSize) {
        UserSubscribeHttpData resp = parseObject(getSubscriptionList(accessToken, openId, "user", pageSize), UserSubscribeHttpData.class);
        return resp == null ? null : resp.data;
    }

    private static <T> T parseObject(String data, Class<T> type) {
        try {
            // Null or empty text and malformed JSON all give null instead of an exception.
            return TextUtils.isEmpty(data) ? null : JSON.parseObject(data, type);
        } catch (Exception e) {
            Log.d(TAG, "parse error=" + e);
            return null;
        }
    }

    private String getSubscriptionList(String accessToken, String openId, String subType, String pageSize) {
        try {
            Map<String, String> map = userParams(accessToken, openId);
            // The active device id is sent for both subscription types, user as well as device.
            map.put("activation_id", SignUtils.getActiveDeviceId());
            map.put("sub_type", subType);
            map.put("page_size", pageSize);
            String data = getService().getSubscriptionList(signed(map));
            Log.d(TAG, "getSubscriptionList, subType=" + subType + ", ret=" + data);
            return data;
        } catch (Exception e) {
            Log.d(TAG, "getSubscriptionList error=" + e);
            return null;
        }
    }

    /**
     * The raw reply of a client config module; its "data" holds the config.
     */
    @WorkerThread
    public String getConfig(String key) {
        try {
            // Unlike the user calls, config requests carry no uid or ak; only the key is added
            // before signing.
            Map<String, String> map = SignUtils.buildParams();
            map.put("key", key);
            String data = getService().getClientConfig(signed(map));
            Log.d(TAG, "getConfig, key=" + key + ", ret=" + data);
            return data;
        } catch (Exception e) {
            Log.d(TAG, "getConfig error=" + e);
            return null;
        }
    }

    @WorkerThread
    public String getPlayShareScreen(String key) {
        // Sends the same request as getConfig, with the key choosing the share-screen config.
        return getConfig(key);
    }

    @WorkerThread
    public void submitCcLog(CcLogData ccLogData) {
        try {
            // The query parameters arrive already signed from SignUtils and the log data goes as
            // the body; the reply is only logged, and errors are swallowed so that a failed report
            // never reaches the caller.
            String data = getService().reportEvents(SignUtils.buildSignedParams(), ccLogData);
            Log.d(TAG, "submitCcLog, ret=" + data);
        } catch (Exception e) {
            Log.d(TAG, "submitCcLog error=" + e);
        }
    }

    /**
     * The function entries of the legacy homes for a device type (all types when null): the
     * client config "function_list_<type>", else "function_list".
     */
    @WorkerThread
    public List<FunctionBean> getFunctionList(String deviceType) {
        return configList("function_list", deviceType, FunctionBean.class);
    }

    /**
     * The play-method panel of the legacy homes for a device type, as getFunctionList finds it
     * under "panel_content".
     */
    @WorkerThread
    public List<PlayMethodBean> getPanelContentList(String deviceType) {
        return configList("panel_content", deviceType, PlayMethodBean.class);
    }

    private <T> List<T> configList(String key, String deviceType, Class<T> type) {
        String data = TextUtils.isEmpty(deviceType) ? null : getConfig(key + "_" + deviceType);
        try {
            com.alibaba.fastjson.JSONObject reply = TextUtils.isEmpty(data) ? null : JSON.parseObject(data);
            if (reply == null || reply.getJSONArray("data") == null) {
                reply = JSON.parseObject(getConfig(key));
            }
            // Each element of the data array is converted to the given type; a fallback reply
            // without data gives null.
            return reply == null || reply.getJSONArray("data") == null ? null : reply.getJSONArray("data").toJavaList(type);
        } catch (Exception e) {
            Log.d(TAG, "configList " + key + " error=" + e);
            return null;
        }
    }

    @Override
    protected Class<HomeApi> getServiceClass() {
        return HomeApi.class;
    }

    @Override
    protected String getBaseUrl() {
        // Taken from ApiEnvProvider, so the tvpi.api.base_url property or the stored environment
        // decides the server BaseApiClient uses.
        return ApiEnvProvider.getInstance().getBaseUrl();
    }

    @Override
    protected int getTimeoutSeconds() {
        return 10;
    }

    @Override
    protected Map<String, String> getHeaders() {
        // Sends SignUtils' common headers with each request.
        return SignUtils.getCommonHeaders();
    }
}
