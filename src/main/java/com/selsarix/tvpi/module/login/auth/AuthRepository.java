/*
 * Singleton client that submits a QR login confirmation to the backend and reports whether it
 * succeeded. Shared query parameters are built once in the static block and copied for each call.
 * The overrides give BaseApiClient its headers, the AuthApi interface, the base URL and a 10
 * second timeout.
 */
package com.selsarix.tvpi.module.login.auth;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartscreen.repository.http.BaseApiClient;
import com.selsarix.smartscreen.repository.http.HttpResult;
import com.selsarix.smartscreen.repository.http.SignUtils;
import com.selsarix.smartscreen.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AuthRepository extends BaseApiClient<AuthApi> {
    private static Map<String, String> commonParams = SignUtils.buildParams();
    private static AuthRepository instance;


    static {
        // Written only here, before the instance exists; after that, calls only read it.
        commonParams.put("appkey", "YOUR_APP_KEY");
        instance = new AuthRepository();
    }

    private AuthRepository() {
    }

    public static AuthRepository getInstance() {
        return instance;
    }


    /**
     * 提交扫码授权登录信息
     *
     * @return 服务端返回 code 为 0 时为 true
     */
    @WorkerThread
    public boolean qrLogin(AuthQrLoginInfo info) {
        try {
            // Copying keeps the per-call sign out of the shared map, and the signature is computed
            // before "sign" is added, so it does not cover itself.
            Map<String, String> params = new HashMap<>(commonParams);
            String sign = SignUtils.sign(params, "YOUR_APP_SECRET");
            params.put("sign", sign);

            Map<String, String> body = new HashMap<>();
            // The QR id goes in "token", and the whole payload, access token included, goes in
            // "info" as JSON.
            body.put("token", info.id);
            body.put("info", JSON.toJSONString(info));
            // Only key names are logged, keeping the token and signature out of the log.
            Log.d("SmartAuth", "qrLogin , param=" + params.keySet() + ", body=" + body.keySet());
            String result = getService().putInfo(params, body);
            Log.d("SmartAuth", "qrLogin , result=" + result);
            // An empty response, a network error or a parse failure all return false; only a code
            // of 0 counts as success.
            if (!TextUtils.isEmpty(result)) {
                HttpResult httpResult = JSON.parseObject(result, HttpResult.class);
                return httpResult.code == 0;
            }
        } catch (Exception e) {
            LogUtils.logException("SmartAuth", "isDeviceHasPassword error:", e);
        }
        return false;
    }

    @Override
    protected Map<String, String> getHeaders() {
        return SignUtils.getCommonHeaders();
    }

    @Override
    protected Class<AuthApi> getServiceClass() {
        return AuthApi.class;
    }

    @Override
    protected String getBaseUrl() {
        return ApiEnvProvider.getInstance().getBaseUrl();
    }

    @Override
    protected int getTimeoutSeconds() {
        return 10;
    }
}
