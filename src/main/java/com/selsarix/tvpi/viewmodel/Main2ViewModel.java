/*
 * Loads home page data on a background thread and publishes it on the main thread through a
 * LiveData, and issues account requests through the API service. loadHomePages reads the open id
 * and access token from the login manager's user info, fetches the pages, then sets the list and
 * the load state on the main thread. syncLoginData and getTpToken return at once when not logged
 * in; syncLoginData otherwise fetches user info and stores it in the login provider, the login
 * manager and the API service.
 */
package com.selsarix.tvpi.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.service.ServiceFactory;
import app.service.api.AccountApi;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.account.TpTokenInfo;
import com.selsarix.smartscreen.data.function.homepage.SSHomePageData;
import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod;
import com.selsarix.tvpi.base.BaseRepositoryCallback;
import com.selsarix.tvpi.base.mvvm.BaseViewModel;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.module.login.provider.LoginInfoProvider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Main2ViewModel extends BaseViewModel {

    private static final String TAG = "Main2ViewModel";

    /**
     * The same instance is returned by every loadHomePages call and keeps the last non-null list.
     */
    private final MutableLiveData<List<SSHomePageData>> homePageLiveData = new MutableLiveData<>();

    /**
     * Builds a new one-element list on each call, which getTpToken passes to its callback.
     */
    private List<Integer> getSuccessCodes() {
        List<Integer> successCodeList = new ArrayList<>();
        successCodeList.add(20121);
        return successCodeList;
    }

    public LiveData<List<SSHomePageData>> loadHomePages(boolean isRefresh, String planId) {
        // Only a refresh sets LOADING, but LOAD_FINISH is set after every fetch.
        if(isRefresh) {
            loadStateLiveData.setValue(LoadState.LOADING);
        }

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String openID = null;
                String accessToken = null;
                // With no user info, both values stay null and the fetch is still made with nulls.
                if(LoginManager2.getInstance().getSelsarixUserInfo() != null) {
                    openID = LoginManager2.getInstance().getSelsarixUserInfo().open_id;
                    accessToken = LoginManager2.getInstance().getSelsarixUserInfo().access_token;
                }
                final List<SSHomePageData> datas = HomeHttpMethod.getInstance().fetchHomePages(accessToken, openID);
                // LiveData.setValue must run on the main thread, so results are handed back there.
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A null result keeps the earlier list in place.
                        if(datas != null) {
                            homePageLiveData.setValue(datas);
                        }
                        loadStateLiveData.setValue(LoadState.LOAD_FINISH);
                    }
                });
            }
        });

        // Returned before the fetch ends; observers receive the list when it is set.
        return homePageLiveData;
    }

    public void syncLoginData() {
        if (!LoginManager2.getInstance().isLogin()) {
            return;
        }
        // Held in a final local so the callback can log it and put it back into the response.
        final String accessToken = LoginManager2.getInstance().getAccessToken();
        ServiceFactory.getService(AccountApi.class).getUserInfo(accessToken)
                .enqueue(new BaseRepositoryCallback<SelsarixUserInfo>(20121){
                    @Override
                    public void onSuccess(SelsarixUserInfo userInfo) {
                        super.onSuccess(userInfo);
                        Log.d(TAG, "syncLoginData: accessToken present = " + !TextUtils.isEmpty(accessToken));
                        Log.d(TAG, "syncLoginData: userInfo = " + userInfo);
                        // An empty or literal "null" token in the response is replaced with the
                        // token used for the request, so the saved info still carries one.
                        if (TextUtils.isEmpty(userInfo.access_token) || "null".equalsIgnoreCase(userInfo.access_token)) {
                            userInfo.access_token = accessToken;   // 重新设置accessToken
                        }
                        // Saves the request token with the user info as Gson JSON, then updates
                        // the login manager and the API service with the same object.
                        LoginInfoProvider.getInstance().saveUserInfo(accessToken, new Gson().toJson(userInfo));
                        // 登录成功
                        LoginManager2.getInstance().setSelsarixUserInfo(userInfo);
                        ServiceFactory.getService(AccountApi.class).setUserInfo(userInfo);
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        super.onFailed(t);
                    }
                });
    }



    public void getTpToken() {
        if (!LoginManager2.getInstance().isLogin()) {
            return;
        }
        // The token is read from the login manager when the request is made.
        ServiceFactory.getService(AccountApi.class).fetchTpToken(LoginManager2.getInstance().getAccessToken())
                .enqueue(new BaseRepositoryCallback<TpTokenInfo>(getSuccessCodes()){
                    @Override
                    public void onSuccess(TpTokenInfo tpTokenInfo) {
                        // Logs the token info as fastjson JSON before delegating; nothing else
                        // here uses the result.
                        Log.d(TAG, "getTpToken onSuccess: " + JSON.toJSONString(tpTokenInfo));
                        super.onSuccess(tpTokenInfo);
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        Log.d(TAG, "getTpToken onFailed: " + t);
                        super.onFailed(t);
                    }
                });
    }
}
