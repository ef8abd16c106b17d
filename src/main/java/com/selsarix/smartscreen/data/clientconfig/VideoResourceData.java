/*
 * Holds one string per named video resource; each is a plain public field that stays null when
 * absent.
 */
package com.selsarix.smartscreen.data.clientconfig;

import java.io.Serializable;

public class VideoResourceData implements Serializable {
    public String wechat;
    public String qq;
    public String dingding;
    public String enterpriseWeChat;
    public String bleAnimation;
}
