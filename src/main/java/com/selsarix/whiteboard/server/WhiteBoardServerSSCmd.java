/*
 * ServerCmdData subtype that adds only three command names: start reply, owner reply and
 * screenshot result.
 */
package com.selsarix.whiteboard.server;

import veldatia.sensor.data.ServerCmdData;

public class WhiteBoardServerSSCmd extends ServerCmdData {
    public static final String CMD_SERVER_REPLY_START = "server-reply-start";

    public static final String CMD_SERVER_REPLY_OWNER = "server-reply-wb-owner";

    public static final String CMD_SERVER_SCREEN_SHOT_RESULT = "server-screenshot-result";
}
