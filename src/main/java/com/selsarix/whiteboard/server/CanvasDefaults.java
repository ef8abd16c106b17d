/*
 * Mutable static defaults for canvas width, height and scale.
 */
package com.selsarix.whiteboard.server;

public class CanvasDefaults {
    public static int width = 5760;  // 5760
    public static int height =  3240;  //3240
    public static float scale = 0.33333333f; //0.33333333f
}
