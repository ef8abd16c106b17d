/*
 * Gson target for key messages; handleKeyCode reads only code.
 */
package veldatia.channel.iot.utils;

public class NetAuthenKeycodeEvent {

    String type;

    String display;

    int code;

    String cmd;

    String cid;
}
