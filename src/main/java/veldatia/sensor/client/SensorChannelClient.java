/*
 * Turns a view's touches, sensor readings and moves into command JSON, sent through
 * SSConnectManager to businessInfo.targetSSId. getView builds one SensorTouchView and ties its
 * sensor to window attachment. start and stop flip the stopped flag that send and isConnected
 * read, and report through the ResultCallback. Each command is a ClientCmdInfo carrying its name,
 * clientSSId as sender, the account, optional display geometry and a JSON content string.
 */
package veldatia.sensor.client;

import android.content.Context;
import android.hardware.SensorEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.smartscreen.connect.SSConnectManager;

import java.util.Map;

import veldatia.channel.iot.ss.laser.util.BleMotionEventUtil;
import veldatia.sensor.client.data.ClientBusinessInfo;
import veldatia.sensor.data.AccountInfo;
import veldatia.sensor.data.ClientCmdInfo;
import veldatia.sensor.data.DisplayInfo;
import veldatia.touch.callback.ResultCallback;
import veldatia.touch.control.CommandSender;
import veldatia.touch.view.ClientTouchView;
import veldatia.touch.view.SensorTouchView;

/**
 * A sensor channel client: sends the touches and sensor readings of its view, and its commands,
 * as ClientCmdInfo JSON from its client id to its target client on the connected TV. Its touch
 * view reads the sensor while it is on screen.
 */
public class SensorChannelClient implements SensorClient {

    private final Context context;
    private final ClientBusinessInfo businessInfo;
    private final AccountInfo accountInfo;
    private SensorClientListener listener;
    private ResultCallback callback;
    private SensorTouchView touchView;
    /**
     * False at first, so a new client sends at once; while it is true, send drops every message
     * and isConnected returns false.
     */
    private boolean stopped;

    public SensorChannelClient(Context context, ClientBusinessInfo businessInfo, AccountInfo accountInfo) {
        this.context = context;
        this.businessInfo = businessInfo;
        this.accountInfo = accountInfo;
    }

    public View getView() {
        // Built once and reused, so getView and getTouchView return the same view and the attach
        // listener is added only once.
        if (touchView == null) {
            touchView = new SensorTouchView(context);
            touchView.setClient(this);
            // The sensor follows window attachment: attaching starts it and detaching stops it.
            touchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    touchView.startSensor();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    touchView.stopSensor();
                }
            });
        }
        return touchView;
    }

    public View getTouchView() {
        return getView();
    }

    public View createBarView(int width, int height) {
        // Each call makes a new bar view, unlike the single cached touch view.
        ClientTouchView bar = new ClientTouchView(context);
        bar.setClient(this);
        bar.setSize(width, height);
        return bar;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setClientListener(SensorClientListener listener) {
        setListener(listener);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void start() {
        boolean wasStopped = stopped;
        stopped = false;
        // Restarts the sensor only on a change from stopped to started with the view in a window,
        // since getWindowToken is null otherwise; an unattached view starts the sensor when it
        // attaches.
        if (wasStopped && touchView != null && touchView.getWindowToken() != null) {
            touchView.startSensor();
        }
        // A listener that is not ready is prodded with onStateChanged, as send also does before
        // each message.
        if (listener != null && !listener.isReady()) {
            listener.onStateChanged();
        }
        if (callback != null) {
            // stopped was just cleared, so success here depends only on SSConnectManager's link.
            if (isConnected()) {
                callback.onSuccess();
            } else {
                callback.onFailure("not connected");
            }
        }
    }

    public void stop() {
        // Set first so that messages sent from here on are dropped; onClose runs on every call,
        // repeated stops included.
        stopped = true;
        if (touchView != null) {
            touchView.stopSensor();
        }
        if (callback != null) {
            callback.onClose();
        }
    }

    public void sendMessage(String message) {
        send(message);
    }

    public void sendData(String data) {
        send(data);
    }

    @Override
    public void setListener(SensorClientListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isConnected() {
        return !stopped && SSConnectManager.getInstance().isConnected();
    }

    @Override
    public void send(String message) {
        // Messages sent while stopped are dropped, not queued.
        if (stopped) {
            return;
        }
        if (listener != null && !listener.isReady()) {
            listener.onStateChanged();
        }
        SSConnectManager.getInstance().sendCommand(message, businessInfo.targetSSId, -1);
    }

    @Override
    public void registerCallback(String command, ResultCallback callback) {
        // No answers come back to a client from the TV's sensor servers.
    }

    @Override
    public void sendMessage(CommandSender sender) {
        // The commands go through sendMessage(String).
    }

    @Override
    public void handleTouch(MotionEvent motionEvent, View view, boolean isVertical) {
        // Touches go out as motion-event commands with no pointer ids.
        dispatchTouchEvent(motionEvent, view, null);
    }

    @Override
    public void moveBy(float xDelta, float yDelta) {
        // Example: moveBy(3.5f, -2f) sends move-by whose content has x 3.5 and y -2.0, with no
        // display info.
        JSONObject move = new JSONObject();
        move.put("x", xDelta);
        move.put("y", yDelta);
        send(cmd("move-by", null, move.toJSONString()));
    }

    @Override
    public void dispatchTouchEvent(MotionEvent motionEvent, View view, Map<String, String> pointerIDs) {
        DisplayInfo display = new DisplayInfo();
        // The int casts truncate toward zero, so an x of 120.9 is sent as 120; the view's size and
        // the full display size in pixels go along with it.
        display.x = (int) motionEvent.getX();
        display.y = (int) motionEvent.getY();
        display.width = view.getWidth();
        display.height = view.getHeight();
        display.screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        display.screenHeight = view.getResources().getDisplayMetrics().heightPixels;
        // simpleFormat's output must parse as a JSON object; pointer ids are merged in afterwards,
        // so a pointer key replaces a motion key of the same name.
        JSONObject content = JSON.parseObject(BleMotionEventUtil.simpleFormat(motionEvent));
        if (pointerIDs != null) {
            content.putAll(pointerIDs);
        }
        send(cmd("motion-event", display, content.toJSONString()));
    }

    @Override
    public void dispatchSensorEvent(SensorEvent sensorEvent, View view) {
        JSONObject content = new JSONObject();
        content.put("type", sensorEvent.sensor.getType());
        content.put("timestamp", sensorEvent.timestamp);
        content.put("values", sensorEvent.values);
        send(cmd("sensor-event", null, content.toJSONString()));
    }

    @Override
    public void disconnect() {
        // Only a stop: SSConnectManager's link to the TV is left as it is.
        stop();
    }

    private String cmd(String cmd, DisplayInfo display, String content) {
        // content is a string field of the serialised ClientCmdInfo, so its JSON travels as an
        // escaped string inside the outer JSON.
        ClientCmdInfo info = new ClientCmdInfo(true);
        info.cmd = cmd;
        info.cid = businessInfo.clientSSId;
        info.accountInfo = accountInfo;
        info.display = display;
        info.content = content;
        return JSON.toJSONString(info);
    }
}
