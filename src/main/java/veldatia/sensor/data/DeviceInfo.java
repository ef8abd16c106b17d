/*
 * Field-less serializable record whose toString renders it as JSON.
 */
package veldatia.sensor.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
