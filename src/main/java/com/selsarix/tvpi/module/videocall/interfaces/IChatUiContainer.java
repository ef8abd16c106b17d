/*
 * Lists the events of a call in progress, one method each, which the call screen forwards to the
 * UI showing the room. Members are named by account, and some events also carry the call's chatId;
 * the root view and local renderer are exposed as well.
 */
package com.selsarix.tvpi.module.videocall.interfaces;

import android.view.View;

import com.selsarix.tvpi.module.videocall.model.CameraStatus;
import com.selsarix.tvpi.module.videocall.model.MeetingInfo;
import com.selsarix.tvpi.module.videocall.model.Member;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import java.util.List;
import java.util.Set;

/**
 * The UI of a call in progress: the call screen hands it what happens in the room.
 */
public interface IChatUiContainer {
    View getRootView();

    void onMemberTimeout(List<Member> members);

    void onMemberTimeoutReceive(List<Member> members);

    void onMemberReject(Member member);

    void onAddMembers(List<Member> members);

    void onUserLeave(String account);

    void onUserJoin(String account);

    void onUserBusy(String chatId, String account);

    void onAudioChange(String account, boolean isAudioMute);

    void onVideoChange(String account, boolean isVideoMute);

    /**
     * reports holds the accounts reported as speaking at that moment.
     */
    void onReportSpeaker(Set<String> reports);

    void onHangup(String account);

    void onMeetingReceive(MeetingInfo meetingInfo);

    void onCameraStatusChange(String chatId, String account, CameraStatus status);

    /**
     * Mute changes of this phone's own user, apart from the remote members' onAudioChange and
     * onVideoChange.
     */
    void updateLocalVideo(boolean isVideoMute);

    void updateLocalAudio(boolean isAudioMute);

    AVChatSurfaceViewRenderer getLocalChatRender();
}
