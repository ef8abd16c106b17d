/*
 * Response envelope with a status code, a message and a data block whose only content is the set
 * of video resources.
 */
package com.selsarix.smartscreen.data.clientconfig;

import java.io.Serializable;

public class ClientConfigHttpData implements Serializable {

    public int code;
    public String msg;
    public ClientConfigData data;

    public static class ClientConfigData implements Serializable {
        public VideoResourceData video;
    }
}
