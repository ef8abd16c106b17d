/*
 * Each getter returns its LiveData at once and fills it from a background thread through
 * postValue, so observers receive the result on the main thread. Play methods come from a JSON
 * config string whose "data" array is mapped to PlayMethodBean. The function list comes from the
 * banner call, which is passed the current user's token and open id. Both lists are posted as
 * non-null, even when the reply is empty or unreadable.
 */
package com.selsarix.tvpi.module.mine.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.banner.BannerHttpData;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod;
import com.selsarix.tvpi.base.mvvm.BaseViewModel;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodBean;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The server data of the mine tab: the function banner (operation position "mine_banner") and the
 * play methods (client config "minePlayMethod"). Failures give empty lists.
 */
public class MineFragmentViewModel extends BaseViewModel {

    static final String BANNER_KEY = "mine_banner";
    static final String PLAY_METHOD_KEY = "minePlayMethod";

    private final MutableLiveData<List<PlayMethodBean>> playMethodList = new MutableLiveData<>();
    private final MutableLiveData<List<FunctionBean>> functionList = new MutableLiveData<>();

    /**
     * Loads once; refresh loads again.
     */
    public LiveData<List<PlayMethodBean>> getPlayMethodList(boolean refresh) {
        // The value stays null until the first background post lands, so a second call before then
        // starts a second load.
        if (refresh || playMethodList.getValue() == null) {
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    List<PlayMethodBean> list = null;
                    String raw = HomeHttpMethod.getInstance().getConfig(PLAY_METHOD_KEY);
                    try {
                        // An empty string skips parsing; text that is not a JSON object throws and
                        // is caught below.
                        JSONObject reply = TextUtils.isEmpty(raw) ? null : JSON.parseObject(raw);
                        // For example, {"data":[...]} yields the list, while {"data":null} or a
                        // missing data key leaves list null, which becomes an empty list below.
                        if (reply != null && reply.getJSONArray("data") != null) {
                            list = reply.getJSONArray("data").toJavaList(PlayMethodBean.class);
                        }
                    } catch (Exception e) {
                        list = null;
                    }
                    // postValue is used because this runs off the main thread, where setValue
                    // would throw.
                    playMethodList.postValue(list == null ? new ArrayList<PlayMethodBean>() : list);
                }
            });
        }
        return playMethodList;
    }

    public LiveData<List<FunctionBean>> getFunctionList() {
        // Unlike the play methods, this loads again on every call.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                SelsarixUserInfo user = LoginManager2.getInstance().getCurrentUser();
                BannerHttpData.FunctionContent content = HomeHttpMethod.getInstance().getBannerContent(BANNER_KEY,
                        user == null ? null : user.access_token, user == null ? null : user.open_id);
                functionList.postValue(content == null || content.content == null ? new ArrayList<FunctionBean>() : content.content);
            }
        });
        return functionList;
    }
}
