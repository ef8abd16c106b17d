package com.selsarix.smartscreen.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.context.AppContext;

import com.selsarix.smartscreen.connect.callback.BindCallback;
import com.selsarix.smartscreen.connect.callback.ConnectCallbackImpl;
import com.selsarix.smartscreen.connect.callback.ConnectEventListener;
import com.selsarix.smartscreen.connect.service.ClientMsgListener;
import com.selsarix.smartscreen.connect.service.handler.ClientMsgHandler;
import com.selsarix.smartscreen.data.channel.CmdData;
import com.selsarix.smartscreen.data.channel.events.ConnectEvent;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import veldatia.channel.iot.ss.channel.base.BaseChannel;
import veldatia.channel.iot.ss.channel.im.IMChannel;
import veldatia.channel.iot.ss.channel.im.IMChannelServer;
import veldatia.channel.iot.ss.channel.im.IMLocalChannel;
import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.channel.im.IMMessageCallback;
import veldatia.channel.iot.ss.channel.im.local.TcpLocalIMChannel;
import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.DeviceInfo;
import veldatia.channel.iot.ss.device.TVDeviceInfo;
import veldatia.channel.iot.ss.session.Session;

/**
 * The phone's connection to a TV or dongle, and what the screens ask of it. A device is found
 * through its bind code (the app's HTTP API names the device and its LAN address), then reached
 * over the local channel, a TCP connection to the session's "stream-local" address. The device is
 * kept as history, and connectHistory reconnects to it. Commands and pushes go out as IMMessages;
 * the TV's answers come back through ClientMsgListener as events. P2P and the cloud (SSE) need a
 * native library that the app does not have, so the connect state is local or nothing.
 * ConnectManager is the older name of this manager.
 */
public class SSConnectManager implements IMChannelServer.Receiver, BaseChannel.Callback {
    private static final String TAG = "SSConnectManager";

    private static final String PREFS = "ss_connect";
    private static final String KEY_HISTORY_DEVICE = "history_device";
    private static final String KEY_MY_SESSION = "my_session_id";
    private static final String BIND_PATH = "device/v1/bind-code";

    static final String CLIENT_SMART_SCREEN = "ss-clientID-SmartScreen";
    static final String CLIENT_MEDIA_PLAYER = "ss-clientID-UniversalMediaPlayer";

    private static final SSConnectManager instance = new SSConnectManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IMLocalChannel localChannel;
    private ClientMsgListener clientMsgListener;

    private final List<ConnectCallbackImpl> callbacks = new CopyOnWriteArrayList<>();
    private final List<ConnectEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Device> devices = new CopyOnWriteArrayList<>();

    /**
     * The device chosen last (connected, or being connected).
     */
    private volatile Device device;
    private volatile Device connectedDevice;
    private volatile int connectState = ConnectStateDef.CONNECT_NOTHING;
    private volatile boolean connecting;
    /**
     * The connect attempt whose result still counts; a new connect or a disconnect replaces it.
     */
    private volatile Object connectToken;
    private volatile boolean disconnecting;
    /**
     * Set when the user disconnects, so that connectHistory does not bring the device straight
     * back; a connect that the user asks for clears it.
     */
    private volatile boolean historyPaused;
    private volatile Session mySession;

    public static SSConnectManager getInstance() {
        return instance;
    }

    private SSConnectManager() {
        localChannel = new TcpLocalIMChannel(this);
        localChannel.setReceiver(this);
    }

    private Context context() {
        return AppContext.getContext();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // region ---------------------------- connect ----------------------------

    /**
     * Binds the 8-digit code (or a dongle's serial): the app's HTTP API names the device; then it
     * is connected. callback hears the lookup's outcome on the main thread.
     */
    public void bind(final String code, final BindCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String errorCode;
                String msg;
                try {
                    JSONObject resp = new JSONObject(httpGet(ApiEnvProvider.getInstance().getBaseUrl()
                            + BIND_PATH + "?code=" + URLEncoder.encode(code, "UTF-8")));
                    errorCode = String.valueOf(resp.optInt("code", -1));
                    msg = resp.optString("msg", null);
                    JSONObject data = resp.optJSONObject("data");
                    final Device found = resp.optInt("code", -1) == 0 && data != null ? Device.decode(data) : null;
                    if (found != null) {
                        // Kept with the device (and its history) for the share-code screen.
                        found.getSession().getExtras().put("bindCode", code);
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) callback.onSuccess(code, found);
                            }
                        });
                        connect(found);
                        return;
                    }
                } catch (Exception e) {
                    Log.w(TAG, "bind " + code + " failed", e);
                    errorCode = "-1";
                    msg = String.valueOf(e.getMessage());
                }
                final String fErrorCode = errorCode;
                final String fMsg = msg;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onFail(code, fErrorCode, fMsg);
                    }
                });
            }
        }, TAG + "-bind").start();
    }

    private static String httpGet(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10_000);
        conn.setReadTimeout(10_000);
        try {
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    public void connect(Device device) {
        connect(device, false);
    }

    private void connect(final Device device, final boolean history) {
        if (device == null) {
            return;
        }
        Log.d(TAG, "connect " + device + " history=" + history);
        if (!history) {
            historyPaused = false;
        }
        this.device = device;
        addDevice(device);
        if (connectedDevice != null && !connectedDevice.equals(device)) {
            disconnect();
        }
        final Object token = new Object();
        connectToken = token;
        connecting = true;
        final ConnectEvent connectingEvent = new ConnectEvent(device, false);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (ConnectCallbackImpl cb : callbacks) {
                    if (history) cb.onHistoryConnecting();
                    else cb.onConnecting();
                    cb.onDeviceSelected(connectingEvent);
                }
                for (ConnectEventListener l : listeners) {
                    l.onConnectingLocal(connectingEvent);
                }
            }
        });
        localChannel.openClient(device.getSession(), new IMChannelServer.TcpClientResult() {
            @Override
            public void onResult(int code, String msg) {
                if (token != connectToken) {
                    if (code == 0 && !device.equals(connectedDevice)
                            && !(connecting && device.equals(SSConnectManager.this.device))) {
                        localChannel.closeClient(device.getSession(), false);
                    }
                    return;
                }
                connecting = false;
                if (code == 0) {
                    onConnected(device, history);
                } else {
                    onConnectFailed(device, history);
                }
            }
        });
    }

    private void onConnected(final Device device, final boolean history) {
        connectedDevice = device;
        connectState = ConnectStateDef.CONNECT_LOCAL;
        device.setLastConnectTime(System.currentTimeMillis());
        saveHistoryDevice(device);
        final ConnectEvent event = new ConnectEvent(device, true);
        final Session session = device.getSession();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (ConnectCallbackImpl cb : callbacks) {
                    if (history) cb.onHistorySuccess(event);
                    else cb.onSuccess(event);
                    cb.onSessionConnect(session);
                    cb.onDeviceOnLine(device);
                }
                for (ConnectEventListener l : listeners) {
                    l.onConnectSuccess(event);
                    l.onSessionConnect(session);
                    l.onDeviceOnLine(device);
                }
            }
        });
    }

    private void onConnectFailed(Device device, final boolean history) {
        final ConnectEvent event = new ConnectEvent(device, false);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (ConnectCallbackImpl cb : callbacks) {
                    if (history) cb.onHistoryFailure(event);
                    else cb.onFailure(event);
                }
                for (ConnectEventListener l : listeners) {
                    l.onConnectFailed(event);
                }
            }
        });
    }

    /**
     * Reconnects to the history device when nothing is connected or being connected, unless the
     * user disconnected in this run.
     */
    public void connectHistory() {
        if (isConnected() || connecting || historyPaused) {
            return;
        }
        Device history = getHistoryDevice();
        if (history != null) {
            connect(history, true);
        }
    }

    /**
     * The user is about to disconnect: the drop that follows is not an error.
     */
    public void prepareDisconnect() {
        disconnecting = true;
    }

    public void disconnect() {
        Device was = connectedDevice;
        connectedDevice = null;
        connectState = ConnectStateDef.CONNECT_NOTHING;
        if (disconnecting) {
            historyPaused = true;
        }
        connectToken = null;
        connecting = false;
        if (was == null) {
            return;
        }
        localChannel.closeClient(was.getSession(), false);
        notifyDisconnected(was);
    }

    public void finishDisconnect() {
        disconnecting = false;
    }

    private void notifyDisconnected(final Device was) {
        final Session session = was.getSession();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (ConnectCallbackImpl cb : callbacks) {
                    cb.onSessionDisconnect(session);
                    cb.onDeviceOffLine(was);
                }
                for (ConnectEventListener l : listeners) {
                    l.onSessionDisconnect(session);
                    l.onDeviceOffLine(was);
                    l.onConnectCleared();
                }
            }
        });
    }

    @Override
    public void onConnected(BaseChannel channel) {
        Log.d(TAG, "local channel up " + channel.getAddress());
    }

    /**
     * The TV went away (not through disconnect).
     */
    @Override
    public void onDisconnected(BaseChannel channel) {
        Log.d(TAG, "local channel down, user disconnecting=" + disconnecting);
        Device was = connectedDevice;
        connectedDevice = null;
        connectState = ConnectStateDef.CONNECT_NOTHING;
        if (was != null) {
            notifyDisconnected(was);
        }
    }

    /**
     * Every message from the TV goes to the client message handler, which posts it as an event.
     */
    @Override
    public void onReceive(IMChannel channel, IMMessage message) {
        Log.d(TAG, "receive " + message.getType() + " from " + message.getClientSource());
        if (clientMsgListener == null) {
            clientMsgListener = new ClientMsgListener(context());
        }
        clientMsgListener.onClientMsg(message);
    }

    // endregion

    // region ---------------------------- listeners ----------------------------

    public void addConnectCallback(ConnectCallbackImpl callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeConnectCallback(ConnectCallbackImpl callback) {
        callbacks.remove(callback);
    }

    public void addConnectListener(ConnectEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConnectListener(ConnectEventListener listener) {
        listeners.remove(listener);
    }

    public void addListener(ConnectEventListener listener) {
        addConnectListener(listener);
    }

    public void removeListener(ConnectEventListener listener) {
        removeConnectListener(listener);
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    // endregion

    // region ---------------------------- state ----------------------------

    public int getConnectState() {
        return connectState;
    }

    public boolean isConnected() {
        return connectedDevice != null;
    }

    /**
     * The channel lives in this process, so it is always there.
     */
    public boolean isConnectedChannel() {
        return localChannel != null;
    }

    public boolean isP2pConnected() {
        int state = connectState;
        return state >= ConnectStateDef.CONNECT_P2P_SAME_WIFI;
    }

    /**
     * A local connection reaches the TV on the LAN, so the phone is on its network.
     */
    public boolean isSameWifi() {
        int state = connectState;
        return state == ConnectStateDef.CONNECT_LOCAL || state == ConnectStateDef.CONNECT_BOTH
                || state == ConnectStateDef.CONNECT_P2P_SAME_WIFI || state == ConnectStateDef.CONNECT_P2P_SSE_SAME_WIFI;
    }

    public boolean isDongle() {
        Device d = getDevice();
        return d != null && "dongle".equals(d.getZpRegisterType());
    }

    /**
     * Mirroring the TV's screen back needs a TV on the same network.
     */
    public boolean isSupportSyncScreen() {
        return isConnected() && !isDongle() && isSameWifi();
    }

    /**
     * Whether a push can go now: 0 yes, 1 nothing connected, 2 not on the TV's network; for a push
     * that needs the LAN ("FORCE_LAN"), 4 instead of 2.
     */
    public int checkPushValid(String networkForceType) {
        if (!isConnected()) {
            return 1;
        }
        if (isSameWifi()) {
            return 0;
        }
        return "FORCE_LAN".equals(networkForceType) ? 4 : 2;
    }

    // endregion

    // region ---------------------------- devices and sessions ----------------------------

    public Device getDevice() {
        Device d = device;
        return d != null ? d : connectedDevice;
    }

    public Device getCurrentDevice() {
        return getDevice();
    }

    public Device getConnectedDevice() {
        return connectedDevice;
    }

    public Device getLastConnectedDevice() {
        return getHistoryDevice();
    }

    /**
     * The devices met in this run and the history device.
     */
    public List<Device> getDevices() {
        if (devices.isEmpty()) {
            Device history = getHistoryDevice();
            if (history != null) {
                devices.add(history);
            }
        }
        return new ArrayList<>(devices);
    }

    private void addDevice(Device d) {
        if (!devices.contains(d)) {
            devices.add(d);
            final List<Device> list = new ArrayList<>(devices);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (ConnectCallbackImpl cb : callbacks) {
                        cb.onDeviceReflushUpdate(list);
                    }
                    for (ConnectEventListener l : listeners) {
                        l.onDeviceReflushUpdate(list);
                    }
                }
            });
        }
    }

    /**
     * The session of the connected TV, or null.
     */
    public Session getConnectSession() {
        Device d = connectedDevice;
        return d == null ? null : d.getSession();
    }

    public Session getConnectedSession() {
        return getConnectSession();
    }

    public Session getTarget() {
        return getConnectSession();
    }

    /**
     * This phone's session: the lsid given by connect(lsid, ...), else an id kept for this install.
     */
    public Session getMySession() {
        if (mySession == null) {
            String id = prefs().getString(KEY_MY_SESSION, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                prefs().edit().putString(KEY_MY_SESSION, id).apply();
            }
            mySession = Session.Builder.create(id);
        }
        return mySession;
    }

    /**
     * Signs this phone in as lsid. The token and mobile are for the cloud link, which is not
     * available, so only the lsid is kept, as this phone's session.
     */
    public void connect(String lsid, String token, String mobile) {
        if (!TextUtils.isEmpty(lsid)) {
            mySession = Session.Builder.create(lsid);
        }
    }

    public Device getHistoryDevice() {
        return Device.decode(prefs().getString(KEY_HISTORY_DEVICE, null));
    }

    /**
     * null forgets the history device.
     */
    public void saveHistoryDevice(Device device) {
        if (device == null) {
            prefs().edit().remove(KEY_HISTORY_DEVICE).apply();
        } else {
            prefs().edit().putString(KEY_HISTORY_DEVICE, device.encode()).apply();
        }
    }

    public String getHistoryLsid() {
        Device history = getHistoryDevice();
        return history == null ? null : history.getLsid();
    }

    /**
     * Keeps the connected device as history, with the time it was last seen connected.
     */
    public void recordConnectHistory() {
        Device d = connectedDevice;
        if (d != null) {
            d.setLastConnectTime(System.currentTimeMillis());
            saveHistoryDevice(d);
        }
    }

    /**
     * "merchant space" when the device has both, else the TV's own name, else its lsid.
     */
    public String getDeviceName(Device device) {
        if (device == null) {
            return "";
        }
        if (!TextUtils.isEmpty(device.getMerchantName()) && !TextUtils.isEmpty(device.getSpaceName())) {
            return device.getMerchantName() + " " + device.getSpaceName();
        }
        DeviceInfo info = device.getInfo();
        if (info instanceof TVDeviceInfo && !TextUtils.isEmpty(((TVDeviceInfo) info).mNickName)) {
            return ((TVDeviceInfo) info).mNickName;
        }
        return device.getLsid();
    }

    // endregion

    // region ---------------------------- send ----------------------------

    /**
     * A message from this phone to the connected TV. The TV is named by its session id alone: its
     * extras (address, Wi-Fi settings) stay on the phone.
     */
    private IMMessage message(IMMessage.TYPE type, String clientTarget, String content) {
        Session target = getConnectSession();
        return new IMMessage.Builder()
                .setType(type)
                .setSource(getMySession())
                .setTarget(target == null ? null : Session.Builder.create(target.getId()))
                .setClientSource(CLIENT_SMART_SCREEN)
                .setClientTarget(clientTarget)
                .setContent(content)
                .build();
    }

    private void send(IMMessage message, IMMessageCallback callback) {
        try {
            localChannel.send(message, callback);
        } catch (Exception e) {
            Log.w(TAG, "send " + message.getId() + " failed", e);
        }
    }

    /**
     * A key press on the TV, such as 26 (power) or 164 (mute).
     */
    public void sendKey(int keyCode) {
        sendCommand(new CmdData("key-event", CmdData.CMD_TYPE.CUSTOM_EVENT.toString(),
                "{\"code\":" + keyCode + "}").toJson(), ClientMsgHandler.CLIENT_IOT, keyCode);
    }

    /**
     * Asks the TV for a screenshot of what it shows.
     */
    public void sendScreenshot() {
        sendCommand(new CmdData("screenshot", CmdData.CMD_TYPE.CUSTOM_EVENT.toString(), "{}").toJson(),
                ClientMsgHandler.CLIENT_IOT, -1);
    }

    /**
     * A command for the TV's app store; its answer comes back as a GetInstallApkEvent.
     */
    public void sendAppCmd(String cmd, String params) {
        send(message(IMMessage.TYPE.TEXT, ClientMsgHandler.CLIENT_APPSTORE,
                new CmdData(cmd, CmdData.CMD_TYPE.CUSTOM_EVENT.toString(), params).toJson()), null);
    }

    /**
     * A text command (CmdData JSON) for the client cid on the TV.
     */
    public void sendCommand(String json, String cid, int code) {
        Log.d(TAG, "sendCommand " + cid + " " + code + " " + json);
        send(message(IMMessage.TYPE.TEXT, cid, json), null);
    }

    public void sendCustomCmd(String json, String cid) {
        sendCommand(json, cid, -1);
    }

    /**
     * Asks the TV which of these packages it has; the answer comes as an AppInfoEvent.
     */
    public void requestAppInfo(List<String> packages) {
        if (!isConnected()) {
            return;
        }
        sendCommand(new CmdData(ClientMsgHandler.CMD_GET_APP_INFO, CmdData.CMD_TYPE.CUSTOM_EVENT.toString(),
                new JSONArray(packages).toString()).toJson(), ClientMsgHandler.CLIENT_IOT, -1);
    }

    /**
     * Media and documents go as their path or address; the TV answers with PROGRESS and RESULT.
     */
    private void sendMedia(IMMessage.TYPE type, String title, String content, String clientTarget,
                           IMMessageCallback callback) {
        Log.d(TAG, "send " + type + " " + title + " -> " + clientTarget);
        send(message(type, clientTarget, content), callback);
    }

    public void sendImage(String title, File file, String clientTarget, boolean immediately, IMMessageCallback callback) {
        sendMedia(IMMessage.TYPE.IMAGE, title, file.getAbsolutePath(), clientTarget, callback);
    }

    public void sendLocalVideo(String title, File file, String clientTarget, boolean immediately, IMMessageCallback callback) {
        sendMedia(IMMessage.TYPE.VIDEO, title, file.getAbsolutePath(), clientTarget, callback);
    }

    public void sendOnlineVideo(String title, String url, String clientTarget, boolean immediately, IMMessageCallback callback) {
        sendMedia(IMMessage.TYPE.VIDEO, title, url, clientTarget, callback);
    }

    public void sendDocMessage(String title, File file, String format, String clientTarget, IMMessageCallback callback) {
        sendMedia(IMMessage.TYPE.DOC, title, file.getAbsolutePath(), clientTarget, callback);
    }

    /**
     * What the media player needs to fetch the image at path ahead of time: its address.
     */
    public String getCacheData(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return path;
    }

    // endregion
}
