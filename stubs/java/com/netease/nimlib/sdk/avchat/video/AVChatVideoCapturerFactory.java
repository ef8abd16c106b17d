// Stand-in for the NetEase video-call SDK's AVChatVideoCapturerFactory (com.netease.nimlib), which no
// registry serves in the version the app uses.
package com.netease.nimlib.sdk.avchat.video;

public final class AVChatVideoCapturerFactory {
    private AVChatVideoCapturerFactory() {
    }

    public static AVChatCameraCapturer createCameraPolicyCapturer(boolean frontCamera) {
        return new AVChatCameraCapturer(frontCamera);
    }
}
