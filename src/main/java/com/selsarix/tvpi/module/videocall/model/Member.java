/*
 * Holds one member of a multi-party call as a meeting invite lists it; its fields have getters
 * only, and no code here sets them.
 */
package com.selsarix.tvpi.module.videocall.model;

/**
 * One member of a multi-party call, as the meeting invite lists it.
 */
public class Member {
    private String userId;
    private String account;
    private boolean disableMico;
    private boolean disableCammera;
    /**
     * Read as a plain int; its values are not interpreted here.
     */
    private int supportChannel;
    private String registerType;

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public boolean isDisableMico() {
        return disableMico;
    }

    public boolean isDisableCammera() {
        return disableCammera;
    }

    public int getSupportChannel() {
        return supportChannel;
    }

    public String getRegisterType() {
        return registerType;
    }
}
