/*
 * Contract for a tool layer: content view, callback, undo/redo switches, reset, active state, and
 * the current paint color, paint size, eraser size and focus mode.
 */
package com.selsarix.whiteboard.ui.base;

import android.view.View;

import com.selsarix.whiteboard.ui.callback.ToolLayerCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IToolLayerView {

    /**
     * Source-only marker for focus-mode ints; it declares no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ToolFocusMode {}

    View getContentView();

    void setSupportUndoRedo(boolean support);

    void setToolLayerCallback(ToolLayerCallback callback);

    void setUndoEnable(boolean enable);

    void setRedoEnable(boolean enable);

    boolean isActive();

    void reset();

    String getCurrPaintColor();

    int getCurrPaintSize();

    int getCurrEraserSize();

    @ToolFocusMode
    int getCurrToolFocusMode();

}
