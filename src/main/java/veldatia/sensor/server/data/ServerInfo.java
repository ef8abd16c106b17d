/*
 * Serializable record of a single server URL, rendered as JSON by toString.
 */
package veldatia.sensor.server.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ServerInfo implements Serializable {
    public String url;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
