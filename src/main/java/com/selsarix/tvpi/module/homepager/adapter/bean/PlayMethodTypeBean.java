package com.selsarix.tvpi.module.homepager.adapter.bean;

/**
 * One scenario tab of the dongle home: its name, and the play-method type its page is made for.
 */
public class PlayMethodTypeBean {
    public String name;
    public int type;

    public PlayMethodTypeBean(String name) {
        this.name = name;
    }
}
