/*
 * Serializable record linking a client identifier and a target identifier with a business name and
 * a width and height, printed as JSON by toString.
 */
package veldatia.sensor.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class BusinessInfo implements Serializable {
    public String clientSSId;
    public String targetSSId;
    public String businessName;
    public int width, height;

    /**
     * The empty constructor leaves the strings null and both sizes zero.
     */
    public BusinessInfo() {
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public BusinessInfo(String clientSSId, String targetSSId, String businessName, int width, int height) {
        this.clientSSId = clientSSId;
        this.targetSSId = targetSSId;
        this.businessName = businessName;
        this.width = width;
        this.height = height;
    }
}
