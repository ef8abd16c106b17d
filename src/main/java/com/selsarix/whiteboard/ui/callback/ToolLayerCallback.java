package com.selsarix.whiteboard.ui.callback;

/**
 * Told by a whiteboard tool layer about what its tools do.
 */
public interface ToolLayerCallback {
}
