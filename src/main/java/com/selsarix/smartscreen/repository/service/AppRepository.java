package com.selsarix.smartscreen.repository.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.data.app.TvAppModel;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;

/**
 * The TV's app list last received, kept so that the home page shows it at once.
 */
public class AppRepository {

    private static final String SP_NAME = "tv_app_list";
    private static final String KEY_APPS = "apps";

    public synchronized void saveTvAppList(List<TvAppModel> list) {
        Context context = AppContext.getContext();
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                    .putString(KEY_APPS, JSON.toJSONString(list == null ? new ArrayList<TvAppModel>() : list)).apply();
        }
    }

    /**
     * The list last saved; empty when none was.
     */
    public synchronized List<TvAppModel> queryTvAppList() {
        Context context = AppContext.getContext();
        String json = context == null ? null
                : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_APPS, null);
        return TextUtils.isEmpty(json) ? new ArrayList<TvAppModel>() : JSON.parseArray(json, TvAppModel.class);
    }
}
