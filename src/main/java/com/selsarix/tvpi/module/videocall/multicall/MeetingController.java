package com.selsarix.tvpi.module.videocall.multicall;

import android.util.Log;

import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.tvpi.module.videocall.model.MeetingInfo;

/**
 * Keeps the multi-party call that this phone is invited to or takes part in.
 */
public class MeetingController {

    private static final String TAG = "MeetingController";
    private static final MeetingController instance = new MeetingController();

    private MeetingInfo meetingInfo;
    private YunXinUserInfo user;

    public static MeetingController getInstance() {
        return instance;
    }

    public synchronized void setMeetData(MeetingInfo meetingInfo) {
        this.meetingInfo = meetingInfo;
    }

    public synchronized MeetingInfo getMeetData() {
        return meetingInfo;
    }

    /** The id of the call in progress, empty when there is none. */
    public synchronized String getCurrentChatId() {
        return meetingInfo == null || meetingInfo.getMeetingCallId() == null ? "" : meetingInfo.getMeetingCallId();
    }

    public synchronized void setUser(YunXinUserInfo user) {
        this.user = user;
    }

    /** An invite that comes in during a call is not taken up; the call in progress keeps its data. */
    public void onBusy(MeetingInfo invite) {
        Log.d(TAG, "busy, invite to " + invite.getMeetingCallId() + " not taken up by "
                + (user == null ? null : user.yxOpenId));
    }
}
