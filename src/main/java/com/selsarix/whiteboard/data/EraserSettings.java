/*
 * Holds the eraser size, 15 by default, with chained setters; copyFrom copies the size from
 * another instance and leaves it unchanged when given null.
 */
package com.selsarix.whiteboard.data;

import com.selsarix.define.WhiteBoardDefine;

public class EraserSettings {

    private int size = 15;


    public EraserSettings setSize(int size) {
        this.size = size;
        return this;
    }

    public int getSize() {
        return size;
    }

    public String getToolType() {
        return WhiteBoardDefine.ERASER_STROKE;
    }


    public EraserSettings copyFrom(EraserSettings eraserSettings) {

        if (eraserSettings != null){
            this.size = eraserSettings.size;
        }
        return this;
    }
}
