/*
 * Serializable holder of a command string, a server info string and content.
 */
package veldatia.sensor.data;

import java.io.Serializable;

public class ServerCmdData implements Serializable {
    public String cmd;
    public String serverInfo;
    public String content;
}
