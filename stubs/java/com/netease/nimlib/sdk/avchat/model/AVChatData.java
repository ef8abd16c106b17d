// Stand-in for the NetEase video-call SDK's AVChatData (com.netease.nimlib), which no registry serves
// in the version the app uses: one incoming call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public interface AVChatData {
    long getChatId();

    String getAccount();

    AVChatType getChatType();

    String getExtra();

    String getPushSound();

    long getTimeTag();
}
