/*
 * Builds one request object per contacts endpoint and keeps a cached, persisted copy of the
 * contact list. Each VideoCallRequest does nothing until setCallback is called. It then signs the
 * query parameters, sends a GET when there is no body or a JSON POST when there is one, and checks
 * both the HTTP status and the server's code against the callback. It parses the reply's data into
 * the requested type and delivers it on the main thread. The contact list is cached in memory and
 * mirrored to SharedPreferences; every access to the cache is synchronized on the repository.
 */
package com.selsarix.smartscreen.repository.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.context.AppContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartscreen.repository.http.SignUtils;
import com.selsarix.tvpi.base.BaseRepositoryCallback;
import com.selsarix.tvpi.thread.ThreadUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The video-call contacts of the signed-in user: the contacts API (list, add, accept or refuse,
 * is-friend, rename, delete) and a local copy of the last list. Each reply is
 * {code, msg, data}; the callback's codes say which code is a success.
 */
public class VideoCallRepository {

    private static final String SP_NAME = "video_call_contacts";
    private static final String KEY_CONTACTS = "contacts";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client serves every request made by this repository instance, with a limit of 10 seconds
     * each for connecting and for reading.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Null until the first save or query; after that it holds the cache, and callers only ever
     * receive copies of it.
     */
    private List<ContactsResp> contacts;

    public VideoCallRequest<List<ContactsResp>> getContactsList(String accessToken) {
        // The body is null, so this request goes out as a GET; the anonymous TypeReference keeps
        // the generic List<ContactsResp> type, so fastjson builds ContactsResp elements instead of
        // plain JSON objects.
        return new VideoCallRequest<>("videocall/v1/contacts/list", accessToken, null,
                new com.alibaba.fastjson.TypeReference<List<ContactsResp>>() {
                }.getType());
    }

    /**
     * A friend request to the account given by its openid (isYxopenid) or else by its register
     * code, with the name the user gives it.
     */
    public VideoCallRequest<YunXinUserInfo> addContacts(String accessToken, boolean isYxopenid, String account, String remark) {
        // These keys become the JSON POST body; isYxopenid tells the server how to read account.
        Map<String, Object> body = new HashMap<>();
        body.put("account", account);
        body.put("isYxopenid", isYxopenid);
        body.put("remark", remark);
        return new VideoCallRequest<>("videocall/v1/contacts/add", accessToken, body, YunXinUserInfo.class);
    }

    /**
     * Accepting and refusing share this one call, chosen by agree; Void.class makes execute ignore
     * any data, so onSuccess receives null.
     */
    public VideoCallRequest<Void> agreeOrRefundAddContacts(String accessToken, boolean agree, String yxOpenId) {
        Map<String, Object> body = new HashMap<>();
        body.put("yxOpenId", yxOpenId);
        body.put("agree", agree);
        return new VideoCallRequest<>("videocall/v1/contacts/reply", accessToken, body, Void.class);
    }

    public VideoCallRequest<Boolean> isFriend(String accessToken, String yxOpenId) {
        Map<String, Object> body = new HashMap<>();
        body.put("yxOpenId", yxOpenId);
        // Data is parsed as Boolean; a reply without data yields null, not false.
        return new VideoCallRequest<>("videocall/v1/contacts/is-friend", accessToken, body, Boolean.class);
    }

    public VideoCallRequest<Void> updateContacts(String accessToken, String yxOpenId, String alias) {
        Map<String, Object> body = new HashMap<>();
        body.put("yxOpenId", yxOpenId);
        // The new alias is sent under the same "remark" key that addContacts uses.
        body.put("remark", alias);
        return new VideoCallRequest<>("videocall/v1/contacts/update", accessToken, body, Void.class);
    }

    public VideoCallRequest<Void> deleteContacts(String accessToken, String yxOpenId) {
        Map<String, Object> body = new HashMap<>();
        body.put("yxOpenId", yxOpenId);
        return new VideoCallRequest<>("videocall/v1/contacts/delete", accessToken, body, Void.class);
    }

    public synchronized void saveContactsList(List<ContactsResp> list) {
        // Keeps a copy, so later changes to the caller's list don't reach the cache; null is
        // stored as an empty list.
        contacts = list == null ? new ArrayList<ContactsResp>() : new ArrayList<>(list);
        Context context = AppContext.getContext();
        // Without an application context only the memory copy changes; apply writes to disk
        // asynchronously.
        if (context != null) {
            prefs(context).edit().putString(KEY_CONTACTS, JSON.toJSONString(contacts)).apply();
        }
    }

    /**
     * The list last saved, also after a restart; empty when none was.
     */
    public synchronized List<ContactsResp> queryContactsList() {
        // The stored copy is read at most once per process; once contacts is set, even to an empty
        // list because no context was available, SharedPreferences is not consulted again.
        if (contacts == null) {
            Context context = AppContext.getContext();
            String json = context == null ? null : prefs(context).getString(KEY_CONTACTS, null);
            contacts = TextUtils.isEmpty(json) ? new ArrayList<ContactsResp>() : JSON.parseArray(json, ContactsResp.class);
        }
        // Returns a copy so callers cannot change the cache.
        return new ArrayList<>(contacts);
    }

    /**
     * The names offered for a new contact.
     */
    public List<String> getLocalNicknameList() {
        // A fresh, mutable list on every call.
        return new ArrayList<>(Arrays.asList("爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "儿子", "女儿", "老公", "老婆"));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One contacts request: runs when its callback is set, onStart at once, the reply on the main
     * thread.
     */
    public class VideoCallRequest<T> {
        private final String path;
        private final String accessToken;
        private final Map<String, Object> body;
        /**
         * The type that data is parsed into; Void.class skips parsing.
         */
        private final Type dataType;

        VideoCallRequest(String path, String accessToken, Map<String, Object> body, Type dataType) {
            this.path = path;
            this.accessToken = accessToken;
            this.body = body;
            this.dataType = dataType;
        }

        public void setCallback(final BaseRepositoryCallback<T> callback) {
            // onStart runs on the caller's thread before any network work; each call to
            // setCallback sends the request again.
            callback.onStart();
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception from execute, whether an HTTP error, a rejected code or a
                        // failed parse, ends in onFailed on the main thread instead.
                        final T data = execute(callback);
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(data);
                            }
                        });
                    } catch (final Exception e) {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailed(e);
                            }
                        });
                    }
                }
            });
        }

        private T execute(BaseRepositoryCallback<T> callback) throws Exception {
            Map<String, String> params = SignUtils.buildParams();
            // The access token is added before signing so the signature covers it; a null token is
            // sent as an empty string.
            params.put("access_token", accessToken == null ? "" : accessToken);
            // The sign is computed over every parameter except itself, because it is added only
            // after signing.
            params.put("sign", SignUtils.sign(params));
            // All parameters go in the query string, even for a POST.
            HttpUrl.Builder url = HttpUrl.get(ApiEnvProvider.getInstance().getBaseUrl() + path).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            Request.Builder request = new Request.Builder().url(url.build());
            // Without a body the builder stays a GET.
            if (body != null) {
                request.post(RequestBody.create(JSON_TYPE, JSON.toJSONString(body)));
            }
            // Try-with-resources closes the response on every path.
            try (Response response = client.newCall(request.build()).execute()) {
                // For example, a 404 reply throws "http 404".
                if (!response.isSuccessful() || response.body() == null) {
                    throw new Exception("http " + response.code());
                }
                JSONObject reply = JSON.parseObject(response.body().string());
                // fastjson's getIntValue gives 0 when code is missing, so such a reply passes only
                // if the callback accepts 0 or accepts any code.
                int code = reply.getIntValue("code");
                if (!callback.isSuccessCode(code)) {
                    // The server's msg becomes the exception message and may be null.
                    throw new Exception(reply.getString("msg"));
                }
                Object data = reply.get("data");
                // Data is written back to JSON and parsed into dataType; for example, data true
                // with Boolean.class returns Boolean.TRUE.
                return data == null || dataType == Void.class ? null : JSON.parseObject(JSON.toJSONString(data), dataType);
            }
        }
    }
}
