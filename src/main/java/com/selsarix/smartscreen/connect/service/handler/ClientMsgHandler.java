package com.selsarix.smartscreen.connect.service.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsarix.smartscreen.connect.service.AppInfoDispatcher;
import com.selsarix.smartscreen.connect.service.ProgressDispatcher;
import com.selsarix.smartscreen.data.channel.AppInfo;
import com.selsarix.smartscreen.data.channel.CmdData;
import com.selsarix.smartscreen.data.channel.events.AppInfoEvent;
import com.selsarix.smartscreen.data.channel.events.BindCodeInfoEvent;
import com.selsarix.smartscreen.data.channel.events.GetInstallApkEvent;
import com.selsarix.smartscreen.data.channel.events.ProgressEvent;
import com.selsarix.tvpi.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import core.common.messaging.MessageDispatcher;
import org.json.JSONObject;

import java.util.List;

import veldatia.channel.iot.ss.channel.im.IMMessage;
import remote.api.SmartFacade;

/**
 * Turns what the TV sends into the app's events:
 * - PROGRESS ({"progress":n}) and RESULT ({"code":c,"info":"..."}) answers to a push become a
 *   ProgressEvent;
 * - a text from the app store client ("ss-clientID-appstore_12345") is its answer to sendAppCmd,
 *   a GetInstallApkEvent;
 * - a CmdData text from the IOT client ("ss-iotclientID-9527"): cmd "getAppInfo" carries the list
 *   of apps (an AppInfoEvent), cmd "getConnectCodeState" carries {"isShowConnectCode":b} (a
 *   BindCodeInfoEvent).
 * - a text from the IOT client that names a "proto" (such as wifi_pro_start) goes to the
 *   MessageDispatcher's listeners of that protocol.
 */
public class ClientMsgHandler {
    private static final String TAG = "ClientMsgHandler";

    public static final String CLIENT_IOT = "ss-iotclientID-9527";
    public static final String CLIENT_APPSTORE = "ss-clientID-appstore_12345";
    public static final String CMD_GET_APP_INFO = "getAppInfo";
    public static final String CMD_CONNECT_CODE_STATE = "getConnectCodeState";

    private final Context context;

    public ClientMsgHandler(Context context) {
        this.context = context;
    }

    public boolean handleMessage(IMMessage message) {
        if (message == null || message.getType() == null) {
            return false;
        }
        try {
            switch (message.getType()) {
                case PROGRESS: {
                    JSONObject o = new JSONObject(message.getContent());
                    ProgressEvent event = new ProgressEvent(IMMessage.TYPE.PROGRESS, message.getId(),
                            o.optInt("progress"), false, null);
                    ProgressDispatcher.dispatchUpdate(event);
                    EventBus.getDefault().post(event);
                    return true;
                }
                case RESULT: {
                    JSONObject o = new JSONObject(message.getContent());
                    ProgressEvent event = new ProgressEvent(IMMessage.TYPE.RESULT, message.getId(), 100,
                            o.optInt("code", -1) == 0, o.optString("info", null));
                    ProgressDispatcher.dispatchUpdate(event);
                    EventBus.getDefault().post(event);
                    return true;
                }
                case TEXT:
                    return handleText(message);
                default:
                    return false;
            }
        } catch (Exception e) {
            Log.w(TAG, "handleMessage " + message.getId() + " failed", e);
            return false;
        }
    }

    private boolean handleText(IMMessage message) throws Exception {
        if (TextUtils.equals(CLIENT_APPSTORE, message.getClientSource())) {
            EventBus.getDefault().post(new GetInstallApkEvent(message.getContent()));
            return true;
        }
        if (SmartFacade.dispatchMessage(message.getClientSource(), message.encode())) {
            return true;
        }
        if (!TextUtils.equals(CLIENT_IOT, message.getClientSource())) {
            return false;
        }
        String proto = new JSONObject(message.getContent()).optString("proto", null);
        if (proto != null) {
            MessageDispatcher.getInstance(context).dispatch(proto, message.getContent());
            return true;
        }
        CmdData data = new Gson().fromJson(message.getContent(), CmdData.class);
        if (data == null || data.cmd == null) {
            return false;
        }
        switch (data.cmd) {
            case CMD_GET_APP_INFO: {
                List<AppInfo> list = new Gson().fromJson(data.param, new TypeToken<List<AppInfo>>() {
                }.getType());
                AppInfoDispatcher.notifyAppInfoLoaded(list);
                EventBus.getDefault().post(new AppInfoEvent(list));
                return true;
            }
            case CMD_CONNECT_CODE_STATE: {
                BindCodeInfoEvent event = new BindCodeInfoEvent();
                event.setShowConnectCode(new JSONObject(data.param).optBoolean("isShowConnectCode"));
                // Posted from the main thread: the bind-code screen asks in onCreate and subscribes
                // in onResume, which run in one turn of the main thread, so a quick answer waits.
                ThreadUtils.runOnMainThread(() -> EventBus.getDefault().post(event));
                return true;
            }
            default:
                return false;
        }
    }
}
