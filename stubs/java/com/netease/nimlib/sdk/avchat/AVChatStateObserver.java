// Stand-in for the NetEase video-call SDK's observer of a call room (com.netease.nimlib), which no
// registry serves in the version the app uses: told when another member comes into or leaves the room.
package com.netease.nimlib.sdk.avchat;

public interface AVChatStateObserver {
    void onUserJoined(String account);

    void onUserLeave(String account);
}
