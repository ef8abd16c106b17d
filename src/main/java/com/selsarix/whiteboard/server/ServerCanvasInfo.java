package com.selsarix.whiteboard.server;

import com.selsarix.whiteboard.data.canvas.CCanvasInfo;

/**
 * The canvas as the whiteboard server reports it.
 */
public class ServerCanvasInfo extends CCanvasInfo {
}
