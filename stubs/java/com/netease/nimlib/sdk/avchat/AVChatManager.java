// Stand-in for the NetEase video-call SDK's AVChatManager (com.netease.nimlib), which no registry
// serves in the version the app uses. There is no call server here: it keeps the engine's switches,
// settings and views, and records the observers. A room is joined and left by name; no other member
// comes into it or leaves but those that deliverUserJoined and deliverUserLeave hand in (a test or the
// start runner plays the call server).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private final Map<String, Object> parameters = new ConcurrentHashMap<>();
    private final Map<String, IVideoRender> remoteRenders = new ConcurrentHashMap<>();
    private final List<Observer<AVChatData>> incomingCallObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private volatile boolean rtcEnabled;
    private volatile boolean videoEnabled;
    private volatile boolean previewing;
    private volatile AVChatCameraCapturer capturer;
    private volatile IVideoRender localRender;
    private final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private volatile String roomName;

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public boolean disableRtc() {
        rtcEnabled = false;
        videoEnabled = false;
        previewing = false;
        return true;
    }

    public boolean enableVideo() {
        videoEnabled = rtcEnabled;
        return videoEnabled;
    }

    public boolean disableVideo() {
        videoEnabled = false;
        return true;
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void setParameters(AVChatParameters params) {
        parameters.putAll(params.values());
    }

    /** A null render detaches the current one. */
    public boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
        localRender = render;
        return true;
    }

    /** A null render detaches the account's one. */
    public boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType) {
        if (render == null) {
            remoteRenders.remove(account);
        } else {
            remoteRenders.put(account, render);
        }
        return true;
    }

    /** Preview needs video on, a camera and a render to draw in. */
    public boolean startVideoPreview() {
        previewing = videoEnabled && capturer != null && localRender != null;
        return previewing;
    }

    public boolean stopVideoPreview() {
        previewing = false;
        return true;
    }

    public void muteRemoteAudio(String account, boolean mute) {
        parameters.put("mute_remote_audio:" + account, mute);
    }

    public void muteLocalAudio(boolean mute) {
        parameters.put("mute_local_audio", mute);
    }

    public boolean isLocalAudioMuted() {
        return Boolean.TRUE.equals(parameters.get("mute_local_audio"));
    }

    public boolean isRemoteAudioMuted(String account) {
        return Boolean.TRUE.equals(parameters.get("mute_remote_audio:" + account));
    }

    /** No call video exists here, so there is nothing to capture. */
    public boolean takeSnapshot(String account) {
        return false;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        update(incomingCallObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        update(hangUpObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (!register) {
            stateObservers.remove(observer);
        } else if (!stateObservers.contains(observer)) {
            stateObservers.add(observer);
        }
    }

    public void joinRoom(String roomName) {
        this.roomName = roomName;
    }

    public void leaveRoom(String roomName) {
        if (roomName != null && roomName.equals(this.roomName)) {
            this.roomName = null;
        }
    }

    /** The room this phone is in, or null. */
    public String getRoomName() {
        return roomName;
    }

    /** Another member comes into the room, as the call server would tell. */
    public void deliverUserJoined(String account) {
        for (AVChatStateObserver observer : stateObservers) {
            observer.onUserJoined(account);
        }
    }

    /** Another member leaves the room, as the call server would tell. */
    public void deliverUserLeave(String account) {
        for (AVChatStateObserver observer : stateObservers) {
            observer.onUserLeave(account);
        }
    }

    private static <T> void update(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
