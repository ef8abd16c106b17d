package veldatia.channel.iot.utils;

import java.util.List;

/**
 * A mouse, page or keyboard command from the phone (read with Gson): the command and client,
 * the size of the phone's view and screen, and the touch points (display).
 */
public class MouseEvent {
    public String cmd;
    public String cid;
    public String content;
    public int width;
    public int height;
    public int screenWidth;
    public int screenHeight;
    public List<MouseDisplay> display;
}
