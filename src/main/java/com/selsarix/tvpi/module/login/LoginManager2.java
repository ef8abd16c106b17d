/*
 * Holds the signed-in user for the whole process, loading it from LoginInfoProvider on first read
 * and parsing the same JSON a second time as YunXinUserInfo. Setting a different user, or signing
 * in or out, clears the cached third-party token and register-login data and posts a
 * UserLoginEvent outside the lock. Those two cached values are fetched on demand through a lazily
 * built Retrofit client, and each is kept only if the token did not change meanwhile. The fields
 * are touched only inside synchronized methods or blocks.
 */
package com.selsarix.tvpi.module.login;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.service.api.AccountApi;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.account.TpTokenInfo;
import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.smartscreen.data.device.RegisterLogin;
import com.selsarix.smartscreen.data.device.RegisterLoginResp;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartscreen.repository.http.FastJsonConverterFactory;
import com.selsarix.tvpi.event.UserLoginEvent;
import com.selsarix.tvpi.module.login.provider.LoginInfoProvider;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The signed-in user of this process (also reached as UserInfoCenter and, as AccountApi, through
 * ServiceFactory). The user is read once from LoginInfoProvider; a change of user is posted as a
 * UserLoginEvent.
 */
public class LoginManager2 implements AccountApi {

    private static final String TAG = "SmartLogin";

    private static final LoginManager2 instance = new LoginManager2();

    /**
     * Set once the provider has been read. It stays false while no provider exists, so later reads
     * try again.
     */
    private boolean loaded;
    private SelsarixUserInfo userInfo;
    private YunXinUserInfo yunXinUserInfo;
    private TpTokenInfo tpTokenInfo;
    private RegisterLogin registerLogin;
    private LoginApi api;

    private LoginManager2() {
    }

    public static LoginManager2 getInstance() {
        return instance;
    }

    public boolean isLogin() {
        SelsarixUserInfo info = getSelsarixUserInfo();
        return info != null && !TextUtils.isEmpty(info.access_token);
    }

    public String getAccessToken() {
        SelsarixUserInfo info = getSelsarixUserInfo();
        return info == null ? null : info.access_token;
    }

    public synchronized SelsarixUserInfo getSelsarixUserInfo() {
        if (!loaded) {
            LoginInfoProvider provider = LoginInfoProvider.getInstance();
            if (provider != null) {
                // Marked loaded before reading, so an empty store is queried only once; later
                // reads return null without querying.
                loaded = true;
                String json = provider.getUserInfo();
                if (!TextUtils.isEmpty(json)) {
                    userInfo = JSON.parseObject(json, SelsarixUserInfo.class);
                    yunXinUserInfo = JSON.parseObject(json, YunXinUserInfo.class);
                    if (userInfo != null && TextUtils.isEmpty(userInfo.access_token)) {
                        // When the stored JSON lacks a token, the separately stored token row
                        // fills it in.
                        userInfo.access_token = provider.getAccessToken();
                    }
                }
            }
        }
        return userInfo;
    }

    public SelsarixUserInfo getUserInfo() {
        return getSelsarixUserInfo();
    }

    public synchronized YunXinUserInfo getYunXinUserInfo() {
        // Calls getSelsarixUserInfo so the stored user is loaded first; null while nobody is
        // signed in.
        return getSelsarixUserInfo() == null ? null : yunXinUserInfo;
    }

    /**
     * Null signs out. Saving the info is the caller's part (LoginInfoProvider).
     */
    public void setSelsarixUserInfo(SelsarixUserInfo info) {
        boolean changed;
        synchronized (this) {
            SelsarixUserInfo old = getSelsarixUserInfo();
            loaded = true;
            // A change is signing in, signing out, or two users with different open_id. For
            // example, old open_id "a" and new open_id "a" with a fresh token is no change, so no
            // event is posted and the caches stay.
            changed = (old == null) != (info == null)
                    || (old != null && !TextUtils.equals(old.open_id, info.open_id));
            userInfo = info;
            // Built through a JSON round trip, so the YunXin view matches the new user's fields.
            yunXinUserInfo = info == null ? null : JSON.parseObject(JSON.toJSONString(info), YunXinUserInfo.class);
            if (changed) {
                tpTokenInfo = null;
                registerLogin = null;
            }
        }
        // Posted after the lock is released, so subscribers that call back into this manager are
        // not held up by it.
        if (changed) {
            Log.d(TAG, "user changed, isLogin=" + isLogin());
            EventBus.getDefault().post(new UserLoginEvent(isLogin()));
        }
    }

    /**
     * A new token for the signed-in user, as another app hands it over; saved with the user.
     */
    void updateAccessToken(String accessToken) {
        SelsarixUserInfo info = getSelsarixUserInfo();
        if (info == null || TextUtils.isEmpty(accessToken)) {
            return;
        }
        synchronized (this) {
            // The token is changed on the cached user object itself, so getAccessToken returns it
            // at once.
            info.access_token = accessToken;
        }
        LoginInfoProvider provider = LoginInfoProvider.getInstance();
        if (provider != null) {
            provider.saveUserInfo(accessToken, JSON.toJSONString(info));
        }
    }

    @Override
    public SelsarixUserInfo getCurrentUser() {
        return isLogin() ? getSelsarixUserInfo() : null;
    }

    @Override
    public void setUserInfo(SelsarixUserInfo userInfo) {
        setSelsarixUserInfo(userInfo);
    }

    /**
     * Fetched once per user, off the main thread only; null until then. No lock is held while the
     * request runs.
     */
    @Override
    public TpTokenInfo getTpTokenInfo() {
        TpTokenInfo info;
        String accessToken;
        synchronized (this) {
            info = tpTokenInfo;
            accessToken = getAccessToken();
        }
        // Fetched only when nothing is cached, a token exists and this is not the main thread. On
        // the main thread the cached value is returned, which may be null.
        if (info == null && !TextUtils.isEmpty(accessToken) && !isMainThread()) {
            try {
                info = getApi().getTpToken(accessToken).execute().body();
                synchronized (this) {
                    // If the user changed while the request ran, the result belongs to the old
                    // token and is not cached.
                    if (TextUtils.equals(accessToken, getAccessToken())) {
                        tpTokenInfo = info;
                    }
                }
            } catch (Exception e) {
                // A thrown request returns null and leaves the cache empty, so the next call tries
                // again.
                Log.d(TAG, "getTpTokenInfo error=" + e);
            }
        }
        return info;
    }

    /**
     * Fetched once per user, off the main thread only; null until then. No lock is held while the
     * request runs.
     */
    @Override
    public RegisterLogin getRegisterLogin() {
        RegisterLogin info;
        String accessToken;
        synchronized (this) {
            info = registerLogin;
            accessToken = getAccessToken();
        }
        if (info == null && !TextUtils.isEmpty(accessToken) && !isMainThread()) {
            try {
                RegisterLoginResp resp = getApi().registerLogin(accessToken).execute().body();
                // Only the data part of the reply is kept; a missing body yields null.
                info = resp == null ? null : resp.data;
                synchronized (this) {
                    if (TextUtils.equals(accessToken, getAccessToken())) {
                        registerLogin = info;
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "getRegisterLogin error=" + e);
            }
        }
        return info;
    }

    @Override
    public Call<SelsarixUserInfo> getUserInfo(String accessToken) {
        return getApi().getUserInfo(accessToken);
    }

    @Override
    public Call<TpTokenInfo> fetchTpToken(String accessToken) {
        return getApi().getTpToken(accessToken);
    }

    /**
     * Built on first use with a 10-second connect timeout. The base URL is read only here, so a
     * later change of ApiEnvProvider's URL does not reach this client.
     */
    synchronized LoginApi getApi() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build();
            api = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(ApiEnvProvider.getInstance().getBaseUrl())
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .build()
                    .create(LoginApi.class);
        }
        return api;
    }

    private static boolean isMainThread() {
        // True only on the thread that runs the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
