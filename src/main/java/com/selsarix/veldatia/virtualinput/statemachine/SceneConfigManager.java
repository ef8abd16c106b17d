/*
 * Holds the scene control configuration list, taken from a server fetch when that returns entries,
 * else from a JSON copy cached in shared preferences, else from the bundled asset. init should run
 * first: it keeps the application context, starts one load at once, and on each network reconnect
 * reloads while the last fetch did not succeed. loadSceneConfigs fetches on a background thread
 * and caches any non-empty result as JSON. getSceneConfigs serves the current list, filling it
 * from preferences or the asset whenever it is null or empty.
 */
package com.selsarix.veldatia.virtualinput.statemachine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.data.businessstate.SceneConfigBean;
import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod;
import com.selsarix.smartscreen.utils.LogUtils;
import com.selsarix.veldatia.virtualinput.utils.EmptyUtils;
import com.selsarix.veldatia.virtualinput.utils.SpUtil;
import com.selsarix.tvpi.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import veldatia.channel.iot.utils.NetUtils;

public class SceneConfigManager {
    private static SceneConfigManager instance;
    /**
     * Volatile so a list assigned on the background thread is seen by callers on other threads.
     */
    private volatile List<SceneConfigBean> sceneConfigs;
    private Context context;
    /**
     * True after the last background fetch returned entries; while true, reconnects do not fetch
     * again.
     */
    private volatile boolean fromServer = false;


    public static SceneConfigManager getInstance() {
        if (instance == null) {
            synchronized (SceneConfigManager.class) {
                if (instance == null) {
                    instance = new SceneConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Until this runs, context is null, so getSceneConfigs skips preferences and parses the asset
     * directly.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        NetUtils.NetworkReceiver.register(this.context, new NetUtils.NetworkReceiver() {

            @Override
            public void onConnected() {
                if(!fromServer) {
                    loadSceneConfigs(SceneConfigManager.this.context);
                }
            }

            @Override
            public void onDisconnected() {
            }
        });
        // The caller's context is passed on, and loadSceneConfigs takes its application context
        // before writing to preferences.
        loadSceneConfigs(context);
    }

    /**
     * A parse failure leaves an empty list rather than null, so callers can iterate safely and the
     * next call tries the sources again.
     */
    public List<SceneConfigBean> getSceneConfigs() {
        if (EmptyUtils.isEmpty(sceneConfigs)) {
            String sceneConfigJson = null;
            if (EmptyUtils.isNotEmpty(context)) {
                // SpUtil returns "" for a missing key, which EmptyUtils treats as empty, so the
                // asset is used instead.
                sceneConfigJson = SpUtil.getString(context, "scene_controller_config");
            }
            try {
                if (EmptyUtils.isNotEmpty(sceneConfigJson))
                    sceneConfigs = JSON.parseArray(sceneConfigJson, SceneConfigBean.class);
                else
                    sceneConfigs = JSON.parseArray(LogUtils.readAssetLines("scene_control_config.json"), SceneConfigBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                sceneConfigs = new ArrayList<>();
            }
        }
        return sceneConfigs;
    }

    public void loadSceneConfigs(Context context) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // This runs in the background and replaces the list only with a non-empty result;
                // otherwise the list is filled from prefs or the asset.
                List<SceneConfigBean> fetched = HomeHttpMethod.getInstance().getSceneControlConfig();
                // An empty or null server result keeps whatever list is present and only fills it
                // from local sources if it is still empty.
                if(EmptyUtils.isEmpty(fetched)) {
                    getSceneConfigs();
                    fromServer = false;
                } else {
                    sceneConfigs = fetched;
                    // Caching the server JSON lets getSceneConfigs rebuild the same list after a
                    // restart without network.
                    SpUtil.putString(context.getApplicationContext(), "scene_controller_config", JSON.toJSONString(fetched));
                    fromServer = true;
                }
            }
        });
    }
}
