package com.selsarix.smartscreen.data.channel;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Asks the TV's media player to fetch media ahead (cmd "cache"): the kind of media and the list.
 */
public class CacheMediaParams implements Serializable {

    private String cmd;
    private String type;
    private String param;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
