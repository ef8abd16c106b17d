/*
 * Parsed JSON reply of the follow-status request: code and message.
 */
package com.selsarix.smartscreen.repository.http.subscribe;

import java.io.Serializable;

public class SubscribeFollowResult implements Serializable {
    public int code;
    public String msg;
}
