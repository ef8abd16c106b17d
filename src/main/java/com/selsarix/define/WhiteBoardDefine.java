package com.selsarix.define;

/**
 * Names shared by the whiteboard's tools.
 */
public class WhiteBoardDefine {
    public static final String ERASER_STROKE = "eraser-stroke";
}
