package com.selsarix.smartscreen.data.channel;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Parameters of a command for the TV's app store client ("ss-clientID-appstore_12345"); CMD names
 * the command.
 */
public class AppStoreParams implements Serializable {

    public enum CMD {
        SKY_COMMAND_APPSTORE_MOBILE_GET_INSTALLED_APPS
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
