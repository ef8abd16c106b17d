/*
 * Serializable record of a business name, its owning client id and a set of other client ids
 * accepted as compatible; ids are added through a chainable method and checked by membership.
 */
package veldatia.sensor.server.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ServerBusinessInfo implements Serializable {
    public String clientSSId;//移动端所有者的ssid
    public String businessName;
    public Set<String> compatSSIDList;//兼容列表，移动端的ssid可以不同

    public ServerBusinessInfo() {
    }

    /**
     * Ignores empty ids and the current owner id, and creates the set on first use; the set drops
     * duplicates. With owner A, adding A is skipped and adding B twice gives {B}.
     */
    public ServerBusinessInfo addCompatClientSSId(String clientSSId) {
        if (!TextUtils.isEmpty(clientSSId) && !TextUtils.equals(this.clientSSId, clientSSId)) {
            if (compatSSIDList == null) {
                compatSSIDList = new HashSet<>();
            }
            compatSSIDList.add(clientSSId);
        }
        return this;
    }

    /**
     * False while no compatible id has been added, since the set is still null.
     */
    public boolean isCompatSSID(String clientSSId) {
        return compatSSIDList != null && compatSSIDList.contains(clientSSId);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public ServerBusinessInfo(String clientSSId, String businessName) {
        this.clientSSId = clientSSId;
        this.businessName = businessName;
    }
}
