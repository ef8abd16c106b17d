/*
 * Serializable status made of a message string and two flags telling whether undo and redo are
 * possible, both false by default. MSG_UNDO and MSG_REDO are the two message strings.
 */
package com.selsarix.whiteboard.server;

import java.io.Serializable;

public class WhiteBoardUndoRedoStatus implements Serializable {
    public static final transient String MSG_UNDO = "undo";
    public static final transient String MSG_REDO = "redo";

    public String msg;
    public boolean hasUndo = false;
    public boolean hasRedo = false;


    @Override
    public String toString() {
        return "WhiteBoardUndoRedoStatus{" +
                "msg='" + msg + '\'' +
                ", hasUndo=" + hasUndo +
                ", hasRedo=" + hasRedo +
                '}';
    }
}
