package com.selsarix.tvpi.module.videocall.model;

/**
 * The answer to "is this a contact": isFriend is only known when success is true.
 */
public class FriendState {
    public final boolean isFriend;
    public final boolean success;

    public FriendState(boolean isFriend, boolean success) {
        this.isFriend = isFriend;
        this.success = success;
    }
}
