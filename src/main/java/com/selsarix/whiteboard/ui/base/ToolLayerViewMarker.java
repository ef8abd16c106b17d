package com.selsarix.whiteboard.ui.base;

/**
 * Marker interface for tool layer views.
 */
public interface ToolLayerViewMarker {
}
