/*
 * Issues signed subscription requests through a singleton Retrofit client and turns the raw JSON
 * replies into data objects. Each public call builds a query map from SignUtils.buildParams and
 * adds the user id and access key, falling back to SignUtils values when none were set through
 * setUserCredentials. It then adds call-specific fields and appends a sign computed over that map.
 * The matching SubscribeService method returns the body as a String, which fastjson parses. Any
 * exception is logged and turned into a null result, so callers must treat null as failure.
 */
package com.selsarix.smartscreen.repository.http.subscribe;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.selsarix.smartscreen.data.banner.SubscribeData;
import com.selsarix.smartscreen.data.banner.UserSubscribeHttpData;
import com.selsarix.smartscreen.data.subscriber.SubscriberHttpData;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartscreen.repository.http.BaseApiClient;
import com.selsarix.smartscreen.repository.http.SignUtils;
import com.selsarix.smartscreen.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class SubscribeRepository extends BaseApiClient<SubscribeService> {
    /**
     * Eagerly created single instance; credentials stored on it are shared by every caller.
     */
    private static final SubscribeRepository instance = new SubscribeRepository();
    private String userId;
    private String accessKey;

    private SubscribeRepository() {
    }

    public static SubscribeRepository getInstance() {
        return instance;
    }

    /**
     * Overrides the SignUtils defaults for later requests; passing null or empty values makes
     * requests fall back to SignUtils.getOpenId and getAccessToken again.
     */
    public void setUserCredentials(String userId, String accessKey) {
        this.userId = userId;
        this.accessKey = accessKey;
    }

    /**
     * Returns null when the request or parsing throws; unlike the other calls, an empty reply is
     * not checked and goes straight to the parser.
     */
    @WorkerThread
    public UserSubscribeHttpData getSubscribeList(String subType) {
        try {
            Map<String, String> map = SignUtils.buildParams();
            map.put("uid", TextUtils.isEmpty(this.userId) ? SignUtils.getOpenId() : this.userId);
            map.put("ak", TextUtils.isEmpty(this.accessKey) ? SignUtils.getAccessToken() : this.accessKey);
            map.put("activation_id", SignUtils.getActiveDeviceId());
            map.put("sub_type", subType);
            // The sign is computed from the map as it stands, so it is put last; a field added
            // after this line would not be covered by it.
            map.put("sign", SignUtils.sign(map));
            // Only key names are logged, not values such as the access key.
            Log.d("SmartHttp", "getSubscribeList, map=" + map.keySet());

            String data = getService().getSubscribeList(map);
            Log.d("SmartHttp", "getSubscribeList, ret=" + data);
            return com.alibaba.fastjson.JSON.parseObject(data, UserSubscribeHttpData.class);
        } catch (Exception e) {
            Log.d("SmartHttp", "getSubscribeList error=" + e.toString());
            LogUtils.logException("SmartHttp", "getSubscribeList error", e);
            return null;
        }
    }

    @Override
    protected String getBaseUrl() {
        return ApiEnvProvider.getInstance().getBaseUrl();
    }

    @Override
    protected Class<SubscribeService> getServiceClass() {
        return SubscribeService.class;
    }

    @Override
    protected Map<String, String> getHeaders() {
        return SignUtils.getCommonHeaders();
    }

    @Override
    protected int getTimeoutSeconds() {
        return 10;
    }

    /**
     * Same as getSubscribeList with sub_type fixed to "square".
     */
    @WorkerThread
    public UserSubscribeHttpData getSquareSubscribeList() {
        return getSubscribeList("square");
    }

    /**
     * Sends subId and status in the request body rather than in the signed query map, and omits
     * activation_id. Returns null on an empty reply or any exception, otherwise the parsed code
     * and message.
     */
    @WorkerThread
    public SubscribeFollowResult changeFollowStatus(String subId, String tvIp, int status) {
        try {
            Map<String, String> map = SignUtils.buildParams();
            map.put("uid", TextUtils.isEmpty(this.userId) ? SignUtils.getOpenId() : this.userId);
            map.put("ak", TextUtils.isEmpty(this.accessKey) ? SignUtils.getAccessToken() : this.accessKey);
            map.put("sign", SignUtils.sign(map));
            // Holds mixed values: subId as a String and status as a boxed int.
            Map bodyMap = new HashMap();
            bodyMap.put("sub_id", subId);
            bodyMap.put("status", status);
            Log.d("SmartHttp", "changeFollowStatus, map=" + map.keySet());
            Log.d("SmartHttp", "changeFollowStatus, bodyMap=" + bodyMap);

            String data = getService().changeFollow(map, bodyMap);
            Log.d("SmartHttp", "changeFollowStatus, ret=" + data);
            if (TextUtils.isEmpty(data))
                return null;

            return com.alibaba.fastjson.JSON.parseObject(data, SubscribeFollowResult.class);
        } catch (Exception e) {
            Log.d("SmartHttp", "changeFollowStatus error=" + e.toString());
            LogUtils.logException("SmartHttp", "changeFollowStatus error", e);
            return null;
        }
    }

    /**
     * Looks up one subscription by id and unwraps the data field of the SubscriberHttpData
     * envelope; null is returned for an empty reply, a null parse or any exception.
     */
    public SubscribeData getSubscribeDetailInfo(String subId) {
        try {
            Map<String, String> map = SignUtils.buildParams();
            map.put("uid", TextUtils.isEmpty(this.userId) ? SignUtils.getOpenId() : this.userId);
            map.put("ak", TextUtils.isEmpty(this.accessKey) ? SignUtils.getAccessToken() : this.accessKey);
            map.put("activation_id", SignUtils.getActiveDeviceId());
            map.put("sub_id", subId);

            map.put("sign", SignUtils.sign(map));
            Log.d("SmartHttp", "getSubscribeDetailInfo, map=" + map.keySet());

            String data = getService().getSubscribeDetail(map);
            Log.d("SmartHttp", "getSubscribeDetailInfo, ret=" + data);
            if (TextUtils.isEmpty(data))
                return null;

            SubscriberHttpData result = com.alibaba.fastjson.JSON.parseObject(data, SubscriberHttpData.class);
            if (result != null)
                return result.data;
        } catch (Exception e) {
            Log.d("SmartHttp", "getSubscribeDetailInfo error=" + e.toString());
            LogUtils.logException("SmartHttp", "getSubscribeDetailInfo error", e);
        }
        return null;
    }

    /**
     * Same flow as getSubscribeDetailInfo, but the lookup key is a password sent as a query field;
     * returns the envelope's data field, or null on an empty reply, a null parse or an error.
     */
    public SubscribeData searchSubscribeData(String password) {
        try {
            Map<String, String> map = SignUtils.buildParams();
            map.put("uid", TextUtils.isEmpty(this.userId) ? SignUtils.getOpenId() : this.userId);
            map.put("ak", TextUtils.isEmpty(this.accessKey) ? SignUtils.getAccessToken() : this.accessKey);
            map.put("activation_id", SignUtils.getActiveDeviceId());
            map.put("password", password);
            map.put("sign", SignUtils.sign(map));
            Log.d("SmartHttp", "searchSubscribeData, map=" + map.keySet());

            String data = getService().searchByPassword(map);
            Log.d("SmartHttp", "searchSubscribeData, ret=" + data);
            if (TextUtils.isEmpty(data))
                return null;

            SubscriberHttpData result = com.alibaba.fastjson.JSON.parseObject(data, SubscriberHttpData.class);
            if (result != null)
                return result.data;
        } catch (Exception e) {
            Log.d("SmartHttp", "searchSubscribeData error=" + e.toString());
            LogUtils.logException("SmartHttp", "searchSubscribeData error", e);
        }
        return null;
    }

}
