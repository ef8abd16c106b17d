// Stand-in for the NetEase video-call SDK's AVChatCommonEvent (com.netease.nimlib), which no registry
// serves in the version the app uses: a hang-up or similar event of one call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCommonEvent {
    private final long chatId;
    private final String account;

    public AVChatCommonEvent(long chatId, String account) {
        this.chatId = chatId;
        this.account = account;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "AVChatCommonEvent{chatId=" + chatId + ", account=" + account + "}";
    }
}
