/*
 * Serializable screenshot result with a url and a message, both unset by default. toString prints
 * both quoted for logging.
 */
package com.selsarix.smartscreen.data.channel.events;

import java.io.Serializable;

public class ScreenshotEvent implements Serializable {
    public String url;
    public String msg;

    @Override
    public String toString() {
        return "ScreenshotEvent{" +
                "url='" + url + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
