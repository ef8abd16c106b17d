/*
 * Canvas position, size and scale, starting at the origin with the same literal values as
 * CanvasDefaults; toString renders it as JSON through fastjson.
 */
package com.selsarix.whiteboard.server;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ClientInServerCanvasInfo implements Serializable {
    public int cX = 0;
    public int cY = 0;
    public int cWidth = 5760;
    public int cHeight = 3240;
    public float cScale = 0.33333333f;

    @Override
    public String toString() {

        return JSON.toJSONString(this);
    }
}
