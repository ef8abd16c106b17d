/*
 * Declares a client that sends text messages and commands with per-command result callbacks,
 * forwards touch, pointer-move and sensor input taken from a view, reports whether it is
 * connected, and notifies a listener.
 */
package veldatia.sensor.client;

import android.hardware.SensorEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import veldatia.touch.callback.ResultCallback;
import veldatia.touch.control.CommandSender;

public interface SensorClient {

    void setListener(SensorClientListener listener);

    boolean isConnected();

    void send(String message);

    void registerCallback(String command, ResultCallback callback);

    void sendMessage(CommandSender sender);

    void handleTouch(MotionEvent motionEvent, View view, boolean isVertical);

    void moveBy(float xDelta, float yDelta);

    /**
     * pointerIDs associates pointer identifiers with string values used when dispatching the
     * event.
     */
    void dispatchTouchEvent(MotionEvent motionEvent, View view, Map<String, String> pointerIDs);

    void dispatchSensorEvent(SensorEvent sensorEvent, View view);

    void disconnect();

}
