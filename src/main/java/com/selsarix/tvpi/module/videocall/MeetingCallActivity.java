/*
 * Marks the app as in a call, enables RTC, registers for hang-ups from the other side and fills
 * the room UI with the meeting's members, this user first. It then observes AVChat state so joins
 * and leaves reach the UI, and joins the room of the current chat id. A hang-up from the other
 * side finishes the screen. onDestroy stops observing, clears the UI's handler and hangs the call
 * up, so every way out of the screen ends the call.
 */
package com.selsarix.tvpi.module.videocall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.videocall.interfaces.HangUpListener;
import com.selsarix.tvpi.module.videocall.manager.VideoCallManager;
import com.selsarix.tvpi.module.videocall.model.MeetingInfo;
import com.selsarix.tvpi.module.videocall.model.Member;
import com.selsarix.tvpi.module.videocall.multicall.MeetingController;
import com.selsarix.tvpi.module.videocall.util.AVChatState;
import com.selsarix.tvpi.module.videocall.util.VideoCallUtils;
import com.selsarix.tvpi.module.videocall.widget.RoomChatUiContainer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen of an answered multi-party call: it joins the meeting's room, shows its members in
 * RoomChatUiContainer and ends the call when it is left.
 */
public class MeetingCallActivity extends Activity implements HangUpListener {

    private RoomChatUiContainer chatUi;

    /**
     * Forwards room joins and leaves, by account, to the UI. The same instance is registered in
     * onCreate and removed in onDestroy.
     */
    private final AVChatStateObserver stateObserver = new AVChatStateObserver() {
        @Override
        public void onUserJoined(String account) {
            chatUi.onUserJoin(account);
        }

        @Override
        public void onUserLeave(String account) {
            chatUi.onUserLeave(account);
        }
    };

    public static void acceptCall(Context context) {
        Intent intent = new Intent(context, MeetingCallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatUi = new RoomChatUiContainer(this);
        setContentView(chatUi.getRootView());
        AVChatState.getInstance().setAVChatting(true);
        VideoCallUtils.enableRtc();
        VideoCallManager.getInstance().setComingHangUpFromOther(this);
        MeetingInfo meeting = MeetingController.getInstance().getMeetData();
        if (meeting != null && meeting.getMembers() != null) {
            // A missing meeting or member list leaves the UI without initial members. Later joins
            // still arrive through the observer.
            chatUi.onAddMembers(localFirst(meeting.getMembers()));
        }
        // Observation of the call state starts before the room is joined.
        AVChatManager.getInstance().observeAVChatState(stateObserver, true);
        AVChatManager.getInstance().joinRoom(MeetingController.getInstance().getCurrentChatId());
    }

    /** The call UI takes the first member as this phone's user. */
    private static List<Member> localFirst(List<Member> members) {
        YunXinUserInfo user = UserInfoCenter.getInstance().getYunXinUserInfo();
        // Works on a copy, so the meeting's own list keeps its order. For example, [A, me, B]
        // becomes [me, A, B]. With no signed-in user the order is unchanged.
        List<Member> ordered = new ArrayList<>(members);
        for (Member member : members) {
            if (user != null && user.yxOpenId != null && user.yxOpenId.equals(member.getUserId())) {
                ordered.remove(member);
                ordered.add(0, member);
            }
        }
        return ordered;
    }

    @Override
    public void hangupFromOther() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        chatUi.removeHanlder();
        VideoCallManager.getInstance().hangUp();
    }
}
