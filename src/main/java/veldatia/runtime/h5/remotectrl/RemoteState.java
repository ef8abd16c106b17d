/*
 * Bundles a user, a type string and an extra JSON payload, and converts the whole state to and
 * from a JSON string with fastjson.
 */
package veldatia.runtime.h5.remotectrl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.smartscreen.businessstate.object.User;

public class RemoteState {
    public User user;
    public String type;
    /**
     * The extra payload is stored as a plain string, so it is written as one escaped JSON string
     * value, not as a nested object.
     */
    public String extraJson;

    public RemoteState() {
    }

    public RemoteState(User user, String type, String extraJson) {
        this.user = user;
        this.type = type;
        this.extraJson = extraJson;
    }

    public static String toJsonString(RemoteState remoteState) {
        return JSON.toJSONString(remoteState);
    }

    public static RemoteState fromJsonString(String json) {
        return JSONObject.parseObject(json, RemoteState.class);
    }
}
