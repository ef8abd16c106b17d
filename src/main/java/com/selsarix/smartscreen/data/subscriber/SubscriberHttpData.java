/*
 * Holds a parsed subscription response: a numeric status code, a SubscribeData payload and a
 * message.
 */
package com.selsarix.smartscreen.data.subscriber;

import com.selsarix.smartscreen.data.banner.SubscribeData;

import java.io.Serializable;

public class SubscriberHttpData implements Serializable {
    public int code;

    public SubscribeData data;

    public String msg;
}
