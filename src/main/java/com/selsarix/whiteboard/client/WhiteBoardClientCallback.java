/*
 * Receives events from a whiteboard client: its start, stop, finish and disconnection, plus server
 * canvas data, commands, undo/redo state, messages, errors and changes to control access.
 */
package com.selsarix.whiteboard.client;

import com.selsarix.whiteboard.server.ServerCanvasInfo;
import com.selsarix.whiteboard.server.WhiteBoardServerCmdInfo;
import com.selsarix.whiteboard.server.WhiteBoardUndoRedoStatus;

public interface WhiteBoardClientCallback {

    void onStart();

    void onCanvasInfo(ServerCanvasInfo canvasInfo);

    void onServerCmd(WhiteBoardServerCmdInfo serverCmdInfo);

    void onUndoRedoStatus(WhiteBoardUndoRedoStatus undoRedoStatus);

    void onMessage(String socketMessage);

    void onEnabledChanged(boolean hasControlEnabled);

    void onStop();

    void onError(String errorMessage);

    void onDisconnected();

    void onNotify(String message);

    void onFinish();
}
