/*
 * Serializable record of a rectangle's position and size plus the full screen size, rendered as
 * JSON.
 */
package veldatia.sensor.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class DisplayInfo implements Serializable {
    public int x;
    public int y;
    public int width;
    public int height;
    public int screenWidth;
    public int screenHeight;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
