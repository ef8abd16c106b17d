/*
 * Defines the command strings used with the client and sorts an incoming command into page, mouse
 * or key handling by substring matching, so a message holding several commands can pass more than
 * one check; a null command throws NullPointerException.
 */
package veldatia.channel.iot.ss.config;

public class Constant {
    public static final String CMD_CLIENT_START = "mouse-start";
    public static final String CMD_CLIENT_STOP = "mouse-stop";
    public static final String CMD_CLIENT_MOTION_EVENT = "mouse-motion-event";
    public static final String CMD_CLIENT_PAGE_EVENT = "page-up-down-event";
    public static final String CMD_CLIENT_KEYBOARD_EVENT = "keyboard-dismiss";

    public static final String CMD_KEY_EVENT = "key-event";

    public static boolean containsPageEvent(String cmd){
        return cmd.contains(CMD_CLIENT_PAGE_EVENT);
    }
    public static boolean containsMouseEvent(String cmd){
        // The keyboard-dismiss command also counts as a mouse event here, and any position
        // matches, e.g. "x mouse-stop y" returns true.
        return cmd.contains(CMD_CLIENT_START) ||
                cmd.contains(CMD_CLIENT_STOP) ||
                cmd.contains(CMD_CLIENT_MOTION_EVENT) ||
                cmd.contains(CMD_CLIENT_KEYBOARD_EVENT);
    }
    public static boolean containsKeyEvent(String cmd){
        return cmd.contains(CMD_KEY_EVENT);
    }
}
