package com.selsarix.tvpi.module.videocall.util;

/**
 * Whether a call is ringing or running on this phone.
 */
public class AVChatState {

    private static final AVChatState instance = new AVChatState();

    private volatile boolean avChatting;

    public static AVChatState getInstance() {
        return instance;
    }

    public boolean isAVChatting() {
        return avChatting;
    }

    public void setAVChatting(boolean avChatting) {
        this.avChatting = avChatting;
    }
}
