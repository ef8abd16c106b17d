/*
 * Serializable UI event that names an action in doWhat; DO_WHAT_EXIT is the only action defined
 * here, and toString prints doWhat.
 */
package com.selsarix.whiteboard.ui.common;

import java.io.Serializable;

public class WhiteBoardUIEvent implements Serializable {
    public static final String DO_WHAT_EXIT = "DO_WHAT_EXIT";

    public String doWhat;

    public WhiteBoardUIEvent(String doWhat) {
        this.doWhat = doWhat;
    }

    @Override
    public String toString() {
        return "WhiteBoardUIEvent{" +
                "doWhat='" + doWhat + '\'' +
                '}';
    }
}
