package veldatia.channel.iot.utils;

/**
 * One touch point of a MouseEvent (read with Gson).
 */
public class MouseDisplay {
    public int x;
    public int y;
    public int action;
    public long downTime;
    public long eventTime;
    public int metaState;
}
