/*
 * Wraps the native CcTuringLinkContract connection in a client for Android apps. init reads the
 * key, salt and host from the listener and loads or creates a stored device ID. Each connect
 * method builds a TuringLinkConfig and runs sync_connect on a two-thread pool. Native events
 * arrive in TuringLinkContractListener, where Ping is handled in place and every other event is
 * queued to a single-thread executor; there OnReceivedCallable updates the connected flag and
 * calls the app listener. TimeoutHandler runs on the main looper and counts down a 25-second
 * window: Online starts it, Text and Ping refill it, and when it runs out it calls disconnect().
 * The connected flag is shared across these threads and is only touched through synchronized
 * accessors.
 */
package com.selsarix.turinglink.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.selsarix.turinglink.ffi.CcResult;
import com.selsarix.turinglink.ffi.CcTuringLinkCallback;
import com.selsarix.turinglink.ffi.CcTuringLinkContract;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TuringLink 协议连接的实现
 *
 * @see ITuringLink
 */
public class TuringLinkApi implements ITuringLink {

    private final static String TAG = "turinglink-sse";

    /**
     * Credentials and host are copied from the listener in init. They stay empty strings when no
     * listener is given, and the checks in init catch only a null returned by the listener.
     */
    private String Value4APPKEY = "";
    private String Value4APPSECRET = "";
    private String Value4AppHost = "";


    /**
     * Set true only when an Online event carries "true". Cleared on Online "false", on most Error
     * events and on a failed sync_connect. The callback executor and the connect pool both touch
     * it, so it is read and written only through the synchronized accessors.
     */
    private boolean mServerConnected = false;

    private Context mContext;

    private TuringLinkContractListener libListener;

    private ITuringLinkListener callBackListener;

    /**
     * Device ID used by the most recent connect call and returned by readUniqueID. connectSever
     * uses autoGenUUID here instead of a caller value.
     */
    private String mDid = "";

    /**
     * 32-character hex ID that init reads back through SharedPreferenceUtil, or creates and stores
     * when none is found.
     */
    private String autoGenUUID = "";

    private String DEFAULT_HOST = "https://api.iotcloud.example";

    private ETuringLinkProtocol DEFAULT_PROTOCOL = ETuringLinkProtocol.SSE;
    /**
     * Two threads let a second connect task run while a blocking sync_connect holds one worker.
     * The single-thread callback executor keeps native events in arrival order.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(2);
    private ExecutorService callBackExecutorService = Executors.newSingleThreadExecutor();
    private TimeoutHandler timeoutHandler;


    public TuringLinkApi(Context context, ETuringLinkProtocol protocol, ITuringLinkListener callBackListener) {
        init(context, protocol, callBackListener);
    }

    public TuringLinkApi(Context context, ETuringLinkProtocol protocol, ITuringLinkWxListener callBackListener) {
        init(context, protocol, callBackListener);
    }

    /**
     * A random UUID with its four dashes removed, so 36 characters become 32.
     */
    private String getUniqueID() {
        String uid = UUID.randomUUID().toString();
        uid = uid.replace("-", "");
        return uid;
    }


    /**
     * Must run before any connect call, since it sets the listener, credentials, host and device
     * ID that those calls read. Example: a host ending in "/" has that one slash trimmed, so a
     * register path such as "/iot/register-third-iot" joins without a doubled slash.
     */
    private void init(Context context, ETuringLinkProtocol protocol, ITuringLinkListener callBackListener) {
        DEFAULT_PROTOCOL = protocol;
        libListener = new TuringLinkContractListener();
        this.callBackListener = callBackListener;
        mContext = context;

        if (this.callBackListener != null) {
            Value4APPSECRET = this.callBackListener.appSalt();
            Value4APPKEY = this.callBackListener.appKey();
            Value4AppHost = this.callBackListener.host();
        }

        if (Value4APPKEY == null || Value4APPSECRET == null) {
            Log.e(TAG, "please provide AppKey and AppSecret by override ITuringLinkListener.appSalt() and ITuringLinkListener.appKey()!");
        }

        if (Value4AppHost == null) {
            Log.w(TAG, "please provide host by override ITuringLinkListener.appSalt() and ITuringLinkListener.host(),or default " + DEFAULT_HOST + " used!");
            Value4AppHost = DEFAULT_HOST;
        }

        if (Value4AppHost != null && Value4AppHost.endsWith("/")) {
            Value4AppHost = Value4AppHost.substring(0, Value4AppHost.length() - 1);
        }

        // The app's package name is the preferences key. A new ID is made and saved only when
        // nothing is stored under that key yet.
        autoGenUUID = (String) SharedPreferenceUtil.getObject(context, context.getPackageName());

        if (autoGenUUID == null) {
            autoGenUUID = getUniqueID();
            SharedPreferenceUtil.setObject(context, context.getPackageName(), autoGenUUID);
        }

        Log.d(TAG, "autoGenUUID for SSE =" + autoGenUUID);

        // Bound to the main looper, so countdown messages, and any disconnect they trigger, run on
        // the main thread.
        timeoutHandler = new TimeoutHandler(Looper.getMainLooper());
    }

    /**
     * 关联校验设备,用于绑定
     */
    @Override
    public boolean connectAndRegIotDevice(final String did,
                                          final String ak, String uid) {
        // Returns true as soon as the connect task is queued; the real outcome arrives later
        // through onTuringLinkStarted or onTuringLinkError. Unlike the smart-screen path, this
        // config also carries ak and uid.
        mDid = did;
        TuringLinkConfig mConfig0 = new TuringLinkConfig.Builder(Value4AppHost, Value4APPKEY, Value4APPSECRET, DEFAULT_PROTOCOL.toString())
                .register_path("/iot/register-third-iot")
                .ak(ak)
                .config_store_path(mContext.getFilesDir().getAbsolutePath())
                .uid(uid)
                .log_level(TuringLinkConfig.LogType.INFO.toString())
                .build();

        executorService.submit(new ConnectCallable(mDid, libListener, mConfig0));

        return true;
    }


    /**
     * 连接并注册成智能屏
     */
    @Override
    public boolean connectAndRegSmartScreen(final String did) {

        // Registers through the screen register path with no ak or uid. Like the other connect
        // methods, it only queues the work and returns true.
        mDid = did;
        TuringLinkConfig mConfig = new TuringLinkConfig.Builder(Value4AppHost, Value4APPKEY, Value4APPSECRET, DEFAULT_PROTOCOL.toString())
                .register_path("/sse/register-screen-biz")
                .config_store_path(mContext.getFilesDir().getAbsolutePath())
                .log_level(TuringLinkConfig.LogType.INFO.toString())
                .build();

        executorService.submit(new ConnectCallable(mDid, libListener, mConfig));
        return true;
    }

    /**
     * 连接到后台服务器，不注册
     *
     * @param did 设备ID
     */
    @Override
    public boolean connectServer(final String did) {
        // Sets no register_path, so the library gets only host, credentials, protocol, log level
        // and store path.
        TuringLinkConfig mConfig = new TuringLinkConfig.Builder(Value4AppHost,
                Value4APPKEY, Value4APPSECRET, DEFAULT_PROTOCOL.toString())
                .config_store_path(mContext.getFilesDir().getAbsolutePath())
                .log_level(TuringLinkConfig.LogType.INFO.toString())
                .build();

        mDid = did;

        executorService.submit(new ConnectCallable(mDid, libListener, mConfig));
        return true;
    }

    /**
     * 连接服务器：用自动生成的设备ID进行连接
     */
    @Override
    public boolean connectSever() {
        TuringLinkConfig mConfig = new TuringLinkConfig.Builder(Value4AppHost, Value4APPKEY, Value4APPSECRET, DEFAULT_PROTOCOL.toString())
                .config_store_path(mContext.getFilesDir().getAbsolutePath())
                .log_level(TuringLinkConfig.LogType.INFO.toString())
                .build();

        // Uses the stored ID from init, so each connection made here uses the same identity.
        mDid = autoGenUUID;

        executorService.submit(new ConnectCallable(mDid, libListener, mConfig));
        return true;
    }


    /**
     * Local half of the connected state; isSeverConnected also requires the native has_connect.
     */
    synchronized public boolean connectedFlag() {
        return mServerConnected;
    }

    @Override
    public boolean disconnect() {
        // Acts only when both the native and the local state say connected; otherwise it returns
        // false without calling the library.
        if (isSeverConnected()) {

            CcResult result = CcTuringLinkContract.disconnect();

            // Polls every 20 ms for the link to drop. It gives up after at most 24 sleeps, because
            // 500 - 24*20 = 20 triggers the break, about 480 ms in all; the last sleep breaks
            // before re-checking. The return value reflects only the code of the disconnect call,
            // not whether the flag cleared in time.
            int timeout = 500;
            boolean connected = true;
            do {

                try {
                    Thread.sleep(20);
                    timeout = timeout - 20;
                    if (timeout <= 20) {
                        break;
                    }
                    connected = isSeverConnected();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
            while (connected);
            return result.code == 0 ? true : false;
        }
        return false;
    }

    @Override
    public boolean isSeverConnected() {
        return CcTuringLinkContract.has_connect() && connectedFlag();
    }

    @Override
    public String readUniqueID() {
        return mDid;
    }

    /**
     * 给目标设备发送消息
     *
     * @see com.selsarix.turinglink.api.ITuringLink#sendMessage(String, String, String, String)
     */
    @Override
    public boolean sendMessage(String to, String id, String event, String data) {
        // Null arguments become empty strings before the native call. The empty last argument
        // leaves the send path unset, whereas the mini-program variant passes its own path. A
        // nonzero code is reported to the listener at once; success is reported later by the
        // SendResult event.
        CcResult result = CcTuringLinkContract.send_data(to == null ? "" : to, event == null ? "" : event, data == null ? "" : data, id == null ? "" : id, "");

        if (result.code == 0) return true;

        //直接出错回调
        if (callBackListener != null) {
            callBackListener.onSendResult(false, to, id, event, data);
        }

        return false;
    }

    @Override
    public boolean sendMessageWeChatMiniProg(String id, String event, String data) {
        // Sends with no target and the mini-program path. On a nonzero code only an
        // ITuringLinkWxListener is told; other listeners get no callback.
        CcResult result = CcTuringLinkContract.send_data("", event == null ? "" : event, data == null ? "" : data, id == null ? "" : id, "/sse/send-wmp-message");
        if (result.code == 0) return true;
        if (callBackListener instanceof ITuringLinkWxListener) {
            ((ITuringLinkWxListener) callBackListener).onSendWMPResult(false, id, event, data);
        }
        return false;
    }


    //内部线程
    class ConnectCallable implements Callable<Boolean> {
        /**
         * Runs the blocking sync_connect on the connect pool, with the config serialized to JSON.
         */
        private String mID;
        private CcTuringLinkCallback mListener;
        private TuringLinkConfig mConfig;

        public ConnectCallable(String auth_id, CcTuringLinkCallback listener, TuringLinkConfig config) {
            mConfig = config;
            mID = auth_id;
            mListener = listener;
        }

        @Override
        public Boolean call() throws Exception {

            // A result code of 1 is the only one treated as success here. Any other code clears
            // the connected flag and reports onTuringLinkError(false, msg), but only when a
            // listener is set. Success itself is signalled later by the Online event, not by this
            // return value, which is always false.
            CcResult result = CcTuringLinkContract.sync_connect(mID, mListener, TuringLinkConfig.toJsonString(mConfig));
            if (result.msg != null) {
                // Carriage returns are stripped from the message before logging.
                Log.w(TuringLinkApi.TAG, "CcTuringLinkContract.sync_connect result code = " + result.code + "  result  message = " + result.msg.replace("\r", ""));
            }
            if (callBackListener != null) {
                if (result.code != 1) {
                    setServerConnecting(false);
                    callBackListener.onTuringLinkError(false, result.msg);
                }
            }

            return false;
        }
    }

    //回调线程
    class OnReceivedCallable implements Callable<Long> {
        private String mEvent;
        private String mData;

        public OnReceivedCallable(String event, String data) {
            mEvent = event;
            mData = data;
        }

        /**
         * Logs when handling took more than 5 whole seconds. Integer division means 5999 ms gives
         * 5 and stays quiet, while 6000 ms gives 6 and logs.
         */
        private void printCallbackConsuming(long sysCurrentTime, String data) {
            long delta = System.currentTimeMillis() - sysCurrentTime;
            if (delta > 0) {
                long second = delta / 1000;
                if (second > 5) {
                    Log.e(TuringLinkApi.TAG, "printCallbackConsuming more than 5 second:  " + data);
                }
            }
        }

        @Override
        public Long call() throws Exception {
            long sysCurrentTime = System.currentTimeMillis();
            long result = 0;

            // Online "true" marks the link connected, notifies the listener and starts the
            // heartbeat countdown. Online "false" clears the flag, reports an error with true as
            // its first argument and stops the countdown. Any other data value only logs.
            if ("Online".equalsIgnoreCase(mEvent)) {

                Log.i(TuringLinkApi.TAG, "received Online,data = " + mData);
                //connected.....
                if ("true".equalsIgnoreCase(mData)) {
                    setServerConnecting(true);
                    if (callBackListener != null) {

                        TuringLinkApi.this.callBackListener.onTuringLinkStarted();
                    }
                    if (timeoutHandler != null) {
                        timeoutHandler.startTimeoutTicket();
                    }
                } else if ("false".equalsIgnoreCase(mData)) {
                    Log.i(TuringLinkApi.TAG, "received Error,data = " + mData);
                    setServerConnecting(false);

                    if (callBackListener != null) {
                        callBackListener.onTuringLinkError(true, "");
                    }
                    if (timeoutHandler != null) {
                        timeoutHandler.stopTimeoutTicket();
                    }
                }
            } else if ("Text".equalsIgnoreCase(mEvent)) {
                Log.i(TuringLinkApi.TAG, "received Text,data = " + mData);

                // Text payloads are JSON objects with id, event and data, and missing fields reach
                // the listener as empty strings. Every Text message refills the countdown, even
                // when parsing yields null.
                JSONObject jsonObject = JSON.parseObject(mData);
                if (jsonObject != null) {
                    String id = jsonObject.getString("id");
                    String event = jsonObject.getString("event");
                    String data = jsonObject.getString("data");
                    if (callBackListener != null) {
                        TuringLinkApi.this.callBackListener.onReceivedTurningLinkMessage(
                                id == null ? "" : id,
                                event == null ? "" : event,
                                data == null ? "" : data);
                    }

                }
                if (timeoutHandler != null) {
                    timeoutHandler.resetTimeoutTicket();
                }
            } else if ("SendResult".equalsIgnoreCase(mEvent)) {
                Log.i(TuringLinkApi.TAG, "SendResult,data = " + mData);
                JSONObject jsonObject1 = JSON.parseObject(mData);

                // SendResult carries a numeric code and a context object that echoes the sent
                // event, id, data and target_id.
                int code = jsonObject1.getInteger("code");

                JSONObject context = jsonObject1.getJSONObject("context");

                String event = context.getString("event");
                String id = context.getString("id");
                String data = context.getString("data");
                String tid = context.getString("target_id");


                if (code == 0) {
                    // With code 0 and no target_online, an ITuringLinkWxListener gets
                    // onSendWMPResult(true) and other listeners get onSendResult(false). Otherwise
                    // a value above 0, such as "1", reports the target as online. This branch
                    // returns early without refilling the countdown; only the failing branch below
                    // refills it.
                    Object online = jsonObject1.get("target_online");
                    boolean isOnline = false;
                    if (online == null) {
                        if (callBackListener != null) {
                            if (callBackListener instanceof ITuringLinkWxListener) {
                                ((ITuringLinkWxListener) callBackListener).onSendWMPResult(true, id, event, data);
                            } else {
                                callBackListener.onSendResult(false, tid, id, event, data);
                            }
                        }
                    } else {
                        Integer integer = Integer.valueOf(online.toString());

                        if (callBackListener != null) {
                            isOnline = integer > 0 ? true : false;
                            callBackListener.onSendResult(isOnline, tid, id, event, data);
                        }
                    }
                    result = Long.parseLong("0");
                    printCallbackConsuming(sysCurrentTime, mData);
                    return result;
                } else {
                    if (callBackListener != null) {
                        callBackListener.onSendResult(false, tid, id, event, data);
                    }
                    if (timeoutHandler != null) {
                        timeoutHandler.resetTimeoutTicket();
                    }
                }
            } else if ("Error".equalsIgnoreCase(mEvent)) {

                Log.i(TuringLinkApi.TAG, "received Error,data = " + mData);

                // An Error whose text contains "already connected" is only logged, and the flag
                // and listener are left untouched. Any other error clears the flag and reports
                // onTuringLinkError(false, data), provided a listener is set. The countdown is
                // stopped in both cases.
                boolean isAll = true;
                if (mData != null) {
                    if (mData.contains("already connected")) {
                        isAll = false;
                        Log.w(TuringLinkApi.TAG, "received Error because already connected");
                    }
                }
                if (callBackListener != null && isAll) {
                    setServerConnecting(false);

                    callBackListener.onTuringLinkError(false, mData);
                }
                if (timeoutHandler != null) {
                    timeoutHandler.stopTimeoutTicket();
                }
            }
            result = Long.parseLong("0");
            printCallbackConsuming(sysCurrentTime, mData);
            return result;
        }
    }


    /**
     * 底层库事件回调，Ping 直接处理，其余交给回调线程
     *
     * @see CcTuringLinkCallback
     */
    class TuringLinkContractListener implements CcTuringLinkCallback {
        @Override
        public long on_event(String event, String data) {

            // Ping is handled on the library's calling thread: it only refills the countdown and
            // never reaches OnReceivedCallable or the listener.
            if ("Ping".equalsIgnoreCase(event)) {
                Log.i(TAG, "received ping! return ");
                if (timeoutHandler != null) {
                    timeoutHandler.resetTimeoutTicket();
                }
                return 0;
            }

            // Every other event is queued, so the native callback returns 0 at once and the
            // listener runs on the single callback thread.
            OnReceivedCallable onReceivedCallable = new OnReceivedCallable(event, data);
            callBackExecutorService.submit(onReceivedCallable);


            return 0;
        }
    }

    /**
     * Synchronized together with connectedFlag, so a write from the callback thread or the connect
     * pool is seen by callers on other threads.
     */
    synchronized public void setServerConnecting(boolean connected) {
        mServerConnected = connected;
    }

    /**
     * 心跳超时计时器：每 5 秒递减，收到消息时重置，归零时断开连接
     */
    class TimeoutHandler extends Handler {
        /**
         * Message codes for the countdown; REDUCE is the only one that schedules itself again.
         */
        static final int START_TIMEOUT_TICKET = 1;
        static final int REDUCE_TIMEOUT_TICKET = 3;
        static final int STOP_TIMEOUT_TICKET = 2;
        static final int RESET_TIMEOUT_TICKET = 0;
        static final int MAX_TIMEOUT = 25; // 最大25秒


        /**
         * Seconds left in the window. START and RESET restore 25, and STOP sets 0.
         */
        int timeout = MAX_TIMEOUT;

        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Starts the 5-second ticks. RESET only refills the counter and relies on the tick
                // that is already scheduled.
                case START_TIMEOUT_TICKET:
                    timeout = MAX_TIMEOUT;
                    sendEmptyMessageDelayed(REDUCE_TIMEOUT_TICKET, 5000);
                    break;
                case STOP_TIMEOUT_TICKET:
                    this.removeMessages(REDUCE_TIMEOUT_TICKET);
                    timeout = 0;
                    break;
                // Each tick takes 5 seconds off, so with no refill the counter goes from 25 to 0
                // on the fifth tick, about 25 seconds after START. disconnect() then runs on this
                // main-looper thread, the counter returns to 25, and no further tick is scheduled
                // until the next START.
                case REDUCE_TIMEOUT_TICKET:
                    timeout = timeout - 5; // -5秒
                    if (timeout <= 0) {
                        disconnect();
                        timeout = MAX_TIMEOUT;
                        this.removeMessages(REDUCE_TIMEOUT_TICKET);
                        Log.e(TAG, "REDUCE_TIMEOUT_TICKET reach 0 and disconnect!");
                    } else {
                        sendEmptyMessageDelayed(REDUCE_TIMEOUT_TICKET, 5000);
                    }
                    break;
                case RESET_TIMEOUT_TICKET:
                    timeout = MAX_TIMEOUT;
                    break;
            }

        }

        /**
         * These post messages instead of changing timeout directly, so every change to the counter
         * happens on the handler's thread.
         */
        public void resetTimeoutTicket() {
            sendEmptyMessage(RESET_TIMEOUT_TICKET);
        }

        public void startTimeoutTicket() {
            sendEmptyMessage(START_TIMEOUT_TICKET);
        }

        public void stopTimeoutTicket() {
            sendEmptyMessage(STOP_TIMEOUT_TICKET);
        }
    }
}
