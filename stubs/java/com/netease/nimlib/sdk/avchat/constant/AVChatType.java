// Stand-in for the NetEase video-call SDK's AVChatType (com.netease.nimlib), which no registry serves in
// the version the app uses.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO,
    VIDEO
}
