/*
 * Serializable canvas record with size, position and scale as public fields.
 */
package com.selsarix.whiteboard.data.canvas;

import java.io.Serializable;

public class CCanvasInfo implements Serializable {
    public int width;
    public int height;
    public int posX;
    public int posY;
    public float scale;
}
