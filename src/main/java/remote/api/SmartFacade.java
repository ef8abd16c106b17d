package remote.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.connect.ConnectManager;
import com.selsarix.smartscreen.connect.callback.ConnectListenerAdapter;
import com.selsarix.smartscreen.connect.service.AppInfoDispatcher;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.account.TpTokenInfo;
import com.selsarix.smartscreen.data.channel.events.ConnectEvent;
import com.selsarix.smartscreen.data.channel.AppInfo;
import com.selsarix.smartscreen.utils.AppInfoCache;
import com.selsarix.smartsdk.object.ISmartDeviceInfo;
import com.selsarix.smartsdk.object.IUserInfo;
import com.selsarix.tvpi.module.login.TokenManager;
import com.selsarix.tvpi.module.service.api.DeviceIdResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import app.context.AppContext;
import app.service.ServiceFactory;
import app.service.api.AccountApi;
import veldatia.channel.iot.ss.device.Device;

/**
 * What other parts of the app call for the user, the connected device and messages from the TV.
 * It is served from the app's own managers: the user from AccountApi, the device, connect and
 * messages from the connect manager, the TV's apps from AppInfoCache.
 */
public final class SmartFacade {
    private static final String TAG = "SmartFacade";

    /**
     * Asks the connect manager to reconnect over the LAN.
     */
    private static final String MSG_FORCE_LAN = "FORCE_LAN";

    private static final List<SmartListener2> listeners = new CopyOnWriteArrayList<>();

    /**
     * Client ids whose messages from the TV are handed to the listeners.
     */
    private static final Set<String> dispatchClients = new CopyOnWriteArraySet<>();

    private static boolean hooked;

    private SmartFacade() {
    }

    /**
     * Null when nobody is signed in.
     */
    public static IUserInfo getUserInfo() {
        AccountApi accountApi = ServiceFactory.getService(AccountApi.class);
        SelsarixUserInfo user = accountApi.getCurrentUser();
        if (user == null) {
            return null;
        }
        IUserInfo info = new IUserInfo();
        info.avatar = user.avatar;
        info.mobile = user.mobile;
        info.nickName = user.getNickName();
        info.open_id = user.open_id;
        info.accessToken = user.access_token;
        info.gender = user.gender;
        TpTokenInfo tpToken = accountApi.getTpTokenInfo();
        if (tpToken != null) {
            info.tp_token = tpToken.tp_token;
        }
        if (TextUtils.isEmpty(info.accessToken)) {
            info.accessToken = TokenManager.getInstance().getAccessToken();
        }
        return info;
    }

    /**
     * The connected TV, or null when none is connected.
     */
    public static ISmartDeviceInfo getDeviceInfo() {
        return toDeviceInfo(ConnectManager.getInstance().getConnectedDevice());
    }

    /**
     * True while a TV is connected.
     */
    public static boolean isBound() {
        return ConnectManager.getInstance().isConnected();
    }

    /**
     * Opens the login screen when nobody is signed in, else reconnects the last TV.
     */
    public static void connect() {
        if (getUserInfo() == null) {
            Context context = AppContext.getContext();
            Log.d(TAG, "connect: not login, start login");
            Intent intent = new Intent("com.selsarix.tvpi.LOGIN");
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ConnectManager.getInstance().connectHistory();
        }
    }

    public static void sendMessage(String message) {
        Log.d(TAG, "sendMessage " + message);
        if (MSG_FORCE_LAN.equals(message) && !isBound()) {
            ConnectManager.getInstance().connectHistory();
        }
    }

    /**
     * Switches on or off the handing of the messages from this client id on the TV to the listeners.
     */
    public static void setOption(String clientId, boolean on) {
        if (on) {
            dispatchClients.add(clientId);
        } else {
            dispatchClients.remove(clientId);
        }
    }

    /**
     * The TV's app of this package as JSON, or null when the TV has not told of it.
     */
    public static String getProperty(String packageName) {
        AppInfo info = AppInfoCache.instance.getAppInfo(packageName);
        return info == null ? null : JSON.toJSONString(info);
    }

    /**
     * The facade lives in this process, so the listener is bound at once.
     */
    public static void attachListener(SmartListener2 listener) {
        if (listener == null) {
            return;
        }
        hook();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listener.onBindSuccess();
    }

    public static void detachListener(SmartListener2 listener) {
        listeners.remove(listener);
    }

    /**
     * Hands a TV message from a switched-on client id to the listeners; false when none takes it.
     */
    public static boolean dispatchMessage(String from, String message) {
        if (from == null || !dispatchClients.contains(from) || listeners.isEmpty()) {
            return false;
        }
        for (SmartListener2 listener : listeners) {
            listener.onDispatchMessage(from, message);
        }
        return true;
    }

    private static synchronized void hook() {
        if (hooked) {
            return;
        }
        hooked = true;
        ConnectManager.getInstance().addConnectListener(new ConnectListenerAdapter() {
            @Override
            public void onConnectSuccess(ConnectEvent event) {
                ISmartDeviceInfo info = toDeviceInfo(event.device);
                for (SmartListener2 listener : listeners) {
                    listener.onDeviceConnect(info);
                }
            }

            @Override
            public void loginState(int ty, String erro) {
                for (SmartListener2 listener : listeners) {
                    listener.loginState(ty, erro);
                }
            }
        });
        AppInfoDispatcher.setListener(new AppInfoDispatcher.AppInfoListener() {
            @Override
            public void onAppInfoLoaded(List<AppInfo> list) {
                List<String> data = new ArrayList<>();
                if (list != null) {
                    for (AppInfo info : list) {
                        data.add(JSON.toJSONString(info));
                    }
                }
                for (SmartListener2 listener : listeners) {
                    listener.onAppInfoLoaded(data);
                }
            }
        });
    }

    private static ISmartDeviceInfo toDeviceInfo(Device device) {
        if (device == null) {
            return null;
        }
        ISmartDeviceInfo info = new ISmartDeviceInfo();
        info.lsid = device.getLsid();
        info.zpRegisterType = device.getZpRegisterType();
        info.deviceId = DeviceIdResolver.getDeviceId(device);
        return info;
    }
}
