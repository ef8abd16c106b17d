/*
 * Extends ServerInfo with a version number, an owner account and a bg string.
 */
package com.selsarix.whiteboard.server;

import veldatia.sensor.data.AccountInfo;
import veldatia.sensor.server.data.ServerInfo;

public class WhiteBoardServerInfo extends ServerInfo {
    public int version;
    public AccountInfo owner;
    public String bg;
}
