// Stand-in for the NetEase video-call SDK's AVChatCameraCapturer (com.netease.nimlib), which no
// registry serves in the version the app uses: which camera a call would film with.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {
    private final boolean frontCamera;

    AVChatCameraCapturer(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
