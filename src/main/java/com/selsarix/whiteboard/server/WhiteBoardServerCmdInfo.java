package com.selsarix.whiteboard.server;

import veldatia.sensor.data.ServerCmdData;

/**
 * A command from the whiteboard server (see WhiteBoardServerSSCmd for the names).
 */
public class WhiteBoardServerCmdInfo extends ServerCmdData {
}
