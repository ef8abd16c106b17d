package veldatia.sensor.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * A command from a client: its name (cmd), the sender (cid and accountInfo), the touch it carries
 * (display, content) and whether it comes from the phone (fromMobile).
 */
public class ClientCmdInfo implements Serializable {
    public String cmd;
    public String cid;
    public AccountInfo accountInfo;
    public DisplayInfo display;
    public String content;
    public boolean fromMobile;

    public ClientCmdInfo() {
    }

    public ClientCmdInfo(boolean fromMobile) {
        this.fromMobile = fromMobile;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
