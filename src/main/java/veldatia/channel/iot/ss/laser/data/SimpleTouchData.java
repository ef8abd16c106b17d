/*
 * Carries one touch sample as a plain bean with getters and setters. It can travel by Java
 * serialization or as JSON through toJson.
 */
package veldatia.channel.iot.ss.laser.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * One touch sample as it travels in a message: times, action, position and meta state.
 */
public class SimpleTouchData implements Serializable {
    private long downTime;
    private long eventTime;
    private int action;
    private float x;
    private float y;
    private int metaState;

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getMetaState() {
        return metaState;
    }

    public void setMetaState(int metaState) {
        this.metaState = metaState;
    }

    /**
     * fastjson builds the JSON from the getters, so each getter becomes a key: downTime,
     * eventTime, action, x, y and metaState. Renaming a getter renames its key for the receiving
     * side.
     */
    public String toJson() {
        return JSON.toJSONString(this);
    }
}
