/*
 * Keeps one process-wide connection to an IoT channel and broadcasts business-state records over
 * it as JSON text messages. init opens the channel asynchronously. Its connect callback stores the
 * channel and this device's session, marks the manager ready and tells the InitCallback. sendState
 * and resetState need that ready state: before it, they log an error and call init again with the
 * stored context and listener instead of sending. Room-device updates on the channel are passed on
 * to the StateReportListener as requests to report state again.
 */
package business.state;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selsarix.businessstate.object.BusinessState;
import com.selsarix.smartscreen.data.channel.CmdData;

import business.state.report.StateReportListener;
import veldatia.channel.iot.IOTChannel;
import veldatia.channel.iot.ss.SSChannel;
import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.session.Session;
import veldatia.channel.iot.ss.session.SessionManager;

public class BusinessStateManager implements BusinessStateApi {
    private static volatile BusinessStateManager instance;
    private Context context;
    private SSChannel channel;
    private Session session;
    private StateReportListener reportListener;
    private InitCallback initCallback;
    private boolean initialized = false;


    /**
     * Double-checked locking: the outer test avoids taking the lock once the instance exists, and
     * the inner test stops two threads that both saw null from creating two instances. The
     * volatile field makes the new object visible to other threads.
     */
    public static BusinessStateManager getInstance() {
        if (instance == null) {
            synchronized (BusinessStateManager.class) {
                if (instance == null) {
                    instance = new BusinessStateManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, StateReportListener listener) {
        if(context == null){
            Log.e("BusinessState","context为空");
            return;
        }
        this.context = context.getApplicationContext();
        this.reportListener = listener;
        // Returns before the channel connects; the result arrives later in onConntected or
        // onError, and initialized stays false until then.
        IOTChannel.mananger.open(this.context, "veldatia.channel.iot", new IOTChannel.OpenCallback() {
            @Override
            public void onConntected(SSChannel _channel) {
                try {
                    initialized = true;
                    channel = _channel;
                    session = channel.getSessionManager().getMySession();
                    // Fires on every room-device change and ignores its int argument.
                    // reportListener is read when the event arrives, so clearing it in resetState
                    // stops these reports.
                    channel.getSessionManager().addRoomDevicesOnUpdateListener(new SessionManager.OnRoomDevicesUpdateListener() {
                        @Override
                        public void onRoomDevicesUpdate(int i) {
                            if(reportListener != null){
                                reportListener.onNoticeReportBusinessState();
                            }
                        }
                    });

                    // initCallback is read only when the connection result arrives, so
                    // setInitCallback must run before then for the caller to be notified.
                    if (initCallback != null) {
                        initCallback.onInitSucess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (initCallback != null) {
                        initCallback.onInitFailed();
                    }
                }
            }

            @Override
            public void onError(String s) {
                initialized = false;
                channel = null;
                session = null;
                if (initCallback != null) {
                    initCallback.onInitFailed();
                }
            }
        });
    }

    public void setInitCallback(InitCallback listener){
        initCallback = listener;
    }

    public void sendState(BusinessState state) {
        if(!initialized){
            Log.e("BusinessState", "请先初始化接口"); //NON-NLS
            // The state passed in is dropped, not queued. If init was never called, context is
            // still null and this call to init only logs and returns.
            init(context, reportListener);
            return;
        }
        try {
            Log.d("BusinessState", JSON.toJSONString(state));
            if(channel==null){
                return;
            }
            if(state==null){
                return;
            }
            // Modifies the caller's object: version becomes "0", type copies id, and a null values
            // becomes "{}".
            state.version = "0";
            state.type = state.id;
            if(state.values==null){
                state.values = "{}";
            }
            // The state's JSON is wrapped in a STATE command, and that command's JSON is broadcast
            // as text from this session with two fixed client-id strings.
            CmdData data = new CmdData("", CmdData.CMD_TYPE.STATE.toString(), JSON.toJSONString(state));
            String json = data.toJson();
            IMMessage message = IMMessage.Builder.createBroadcastTextMessage(session, "ss-iotclientID-9527", "ss-clientID-SmartScreen", json);
            channel.getIMChannel().send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetState(){
        if(!initialized){
            Log.e("BusinessState", "请先初始化接口"); //NON-NLS
            init(context, reportListener);
            return;
        }
        try {
            BusinessState state = new BusinessState();
            state.id = "DEFAULT";
            state.type = state.id;
            state.values = "{}";
            state.version = "0";
            Log.d("BusinessState", JSON.toJSONString(state));
            if(channel==null){
                return;
            }
            CmdData data = new CmdData("", CmdData.CMD_TYPE.STATE.toString(), JSON.toJSONString(state));
            String json = data.toJson();
            IMMessage message = IMMessage.Builder.createBroadcastTextMessage(session, "ss-iotclientID-9527", "ss-clientID-SmartScreen", json);
            channel.getIMChannel().send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a send attempt or a caught exception. It is not reached after the early
        // return when channel is null, so in that case the listener is kept.
        reportListener = null;
    }




}
