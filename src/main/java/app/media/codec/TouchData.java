/*
 * Carries the whole state of one touch event in a mutable object: times, action, pointer count,
 * per-pointer properties and coordinates, and device-level values. Values go in through setters
 * and come out through getters, through toJson, which Gson builds by reflection over the fields,
 * or through toString. The fields follow the order of the parameters of the MotionEvent.obtain
 * overload that takes pointer properties and coordinates.
 */
package app.media.codec;

import android.view.MotionEvent;

import com.google.gson.Gson;

import java.util.Arrays;

public class TouchData {
    private long downTime;
    private long eventTime;
    private int action;
    /**
     * Kept apart from the two arrays; nothing here checks that it matches their lengths.
     */
    private int pointerCount;
    /**
     * Both arrays are stored and returned by reference, so later changes a caller makes to them
     * show up here and in toJson.
     */
    private MotionEvent.PointerProperties[] properties;
    private MotionEvent.PointerCoords[] pointerCoords;
    private int metaState;
    private int buttonState;
    private float xPrecision;
    private float yPrecision;
    private int deviceId;
    private int edgeFlags;
    private int source;
    private int flags;

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getDownTime() {
        return downTime;
    }

    public int getEdgeFlags() {
        return edgeFlags;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setPointerCount(int pointerCount) {
        this.pointerCount = pointerCount;
    }

    public int getMetaState() {
        return metaState;
    }

    public MotionEvent.PointerCoords[] getPointerCoords() {
        return pointerCoords;
    }

    public int getPointerCount() {
        return pointerCount;
    }

    public MotionEvent.PointerProperties[] getProperties() {
        return properties;
    }

    public int getSource() {
        return source;
    }

    public float getXPrecision() {
        return xPrecision;
    }

    public float getYPrecision() {
        return yPrecision;
    }

    /**
     * A new Gson is built on each call. It names each JSON key after its field, e.g. downTime and
     * pointerCoords, and by default leaves out null fields, so unset arrays are omitted while
     * unset numbers appear as 0.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Arrays.toString prints null for an unset array instead of throwing, so this works before the
     * array setters have run.
     */
    @Override
    public String toString() {
        return "TouchData{" +
                "downTime=" + downTime +
                ", eventTime=" + eventTime +
                ", action=" + action +
                ", pointerCount=" + pointerCount +
                ", properties=" + Arrays.toString(properties) +
                ", pointerCoords=" + Arrays.toString(pointerCoords) +
                ", metaState=" + metaState +
                ", buttonState=" + buttonState +
                ", xPrecision=" + xPrecision +
                ", yPrecision=" + yPrecision +
                ", deviceId=" + deviceId +
                ", edgeFlags=" + edgeFlags +
                ", source=" + source +
                ", flags=" + flags +
                '}';
    }

    public int getAction() {
        return action;
    }

    public int getButtonState() {
        return buttonState;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEdgeFlags(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setMetaState(int metaState) {
        this.metaState = metaState;
    }

    public int getFlags() {
        return flags;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public void setProperties(MotionEvent.PointerProperties[] properties) {
        this.properties = properties;
    }

    public void setYPrecision(float yPrecision) {
        this.yPrecision = yPrecision;
    }

    public void setPointerCoords(MotionEvent.PointerCoords[] pointerCoords) {
        this.pointerCoords = pointerCoords;
    }

    public void setXPrecision(float xPrecision) {
        this.xPrecision = xPrecision;
    }

}
