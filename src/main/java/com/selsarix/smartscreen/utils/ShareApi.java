/*
 * Calls the share endpoints through the service from ApiClientHolder and reports each outcome
 * through ResultCallback, posted to the main thread by MainThreadExecutor. A response code of 0
 * goes to onSuccess with its data, any other code to onError with the server message, and a thrown
 * exception to onError("", -1). A null header map returns at once with no callback. A null
 * callback still sends the request, and a null response calls neither method. Only createShareLink
 * moves the request to a background thread itself.
 */
package com.selsarix.smartscreen.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.smartscreen.data.BaseResp;
import com.selsarix.smartscreen.data.share.ShareDetailResp;
import com.selsarix.smartscreen.data.share.ShareUrlInfo;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import app.core.platform.network.ApiClientHolder;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShareApi {

    /**
     * Both methods run on the main thread after the request finishes, never on the request thread.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onError(String msg, int code);
    }

    public static void createShareLink(final Map<String, String> headerMap, String fileKey, String shareFrom, String expiration, final ResultCallback<ShareUrlInfo> callback) {
        if (headerMap == null) return;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("file_key", fileKey);
        jsonObject.put("share_from", shareFrom);
        // A null or empty expiration leaves the key out of the body instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(expiration)) {
            jsonObject.put("expiration", expiration);
        }
        String jsonText = jsonObject.toJSONString();

        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), jsonText);

        // The service call runs off the caller's thread, and the posted lambdas capture resp once
        // the call returns.
        ThreadUtils.runInBackground(() -> {
            try {
                BaseResp<ShareUrlInfo> resp = ApiClientHolder.getInstance().getApiService().createShareLink(headerMap, body);
                if (callback == null) return;
                if (resp != null) {
                    if (resp.code == 0) {
                        MainThreadExecutor.execute(() -> callback.onSuccess(resp.data));
                    } else {
                        MainThreadExecutor.execute(() -> callback.onError(resp.msg, resp.code));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback == null) return;
                MainThreadExecutor.execute(() -> callback.onError("", -1));
            }
        });
    }

    public static void refreshToken(final Map<String, String> headerMap, String token, final ResultCallback<String> callback) {
        if (headerMap == null) return;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);

        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString());

        try {
            // Unlike createShareLink, this calls the service on the caller's thread and waits for
            // its return, so the caller chooses the thread.
            BaseResp<String> resp = ApiClientHolder.getInstance().getApiService().refreshToken(headerMap, body);
            if (callback == null) return;
            if (resp != null) {
                if (resp.code == 0) {
                    MainThreadExecutor.execute(() -> callback.onSuccess(resp.data));
                } else {
                    MainThreadExecutor.execute(() -> callback.onError(resp.msg, resp.code));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback == null) return;
            MainThreadExecutor.execute(() -> callback.onError("", -1));
        }
    }

    public static void getShareDetail(final Map<String, String> headerMap, final ResultCallback<ShareDetailResp> callback) {
        if (headerMap == null) return;

        try {
            // Same synchronous pattern, but no body is built; only the header map is passed.
            BaseResp<ShareDetailResp> resp = ApiClientHolder.getInstance().getApiService().getShareDetail(headerMap);
            if (callback == null) return;
            if (resp != null) {
                if (resp.code == 0) {
                    MainThreadExecutor.execute(() -> callback.onSuccess(resp.data));
                } else {
                    MainThreadExecutor.execute(() -> callback.onError(resp.msg, resp.code));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback == null) return;
            MainThreadExecutor.execute(() -> callback.onError("", -1));
        }
    }

    public static void validateToken(final Map<String, String> headerMap, String token, final ResultCallback<String> callback) {
        if (headerMap == null) return;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);

        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString());
        try {
            // Sends the same {"token": ...} body shape as refreshToken, but to the validate call.
            BaseResp<String> resp = ApiClientHolder.getInstance().getApiService().validateToken(headerMap, body);
            if (callback == null) return;
            if (resp != null) {
                if (resp.code == 0) {
                    MainThreadExecutor.execute(() -> callback.onSuccess(resp.data));
                } else {
                    MainThreadExecutor.execute(() -> callback.onError(resp.msg, resp.code));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback == null) return;
            MainThreadExecutor.execute(() -> callback.onError("", -1));
        }
    }
}
