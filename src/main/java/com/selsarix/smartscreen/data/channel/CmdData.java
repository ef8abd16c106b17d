package com.selsarix.smartscreen.data.channel;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A command for a TV app: its name (cmd), its kind (type, one of CMD_TYPE) and its payload
 * (param, usually JSON text). toJson is the content of the text message that carries it.
 */
public class CmdData implements Serializable {

    public enum CMD_TYPE {
        STATE,
        CUSTOM_EVENT,
        SHARE_DOC
    }

    public String cmd;
    public String type;
    public String param;

    public CmdData() {
    }

    public CmdData(String cmd, String type, String param) {
        this.cmd = cmd;
        this.type = type;
        this.param = param;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
