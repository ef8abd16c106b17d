package com.selsarix.tvpi.module.videocall.manager;

import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.tvpi.module.videocall.CallComingActivity;
import com.selsarix.tvpi.module.videocall.interfaces.HangUpListener;
import com.selsarix.tvpi.module.videocall.multicall.MeetingController;
import com.selsarix.tvpi.module.videocall.util.AVChatState;
import com.selsarix.tvpi.module.videocall.util.VideoCallUtils;

/**
 * Ends calls: the one in progress (hangUp, which leaves its room), an invite that is turned down
 * (reject) or that rang unanswered (receiveTimeout), and tells the screen of the call when the
 * other side hangs up.
 */
public class VideoCallManager {

    private static final String TAG = "VideoCallManager";
    private static final VideoCallManager instance = new VideoCallManager();

    private HangUpListener comingHangUpListener;

    private final Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            HangUpListener listener = comingHangUpListener;
            comingHangUpListener = null;
            if (listener != null) {
                listener.hangupFromOther();
            }
        }
    };

    private VideoCallManager() {
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);
    }

    public static VideoCallManager getInstance() {
        return instance;
    }

    public void setComingHangUpFromOther(HangUpListener listener) {
        comingHangUpListener = listener;
    }

    public void hangUp() {
        hangUp(true);
    }

    /**
     * Leaves the call. active is false when the call ends because the others left: the screen
     * that shows it is then told, as when the other side hangs up.
     */
    public void hangUp(boolean active) {
        Log.d(TAG, "hangUp active=" + active);
        HangUpListener listener = comingHangUpListener;
        VideoCallUtils.handleClose();
        AVChatManager.getInstance().leaveRoom(MeetingController.getInstance().getCurrentChatId());
        endInvite();
        if (!active && listener != null) {
            listener.hangupFromOther();
        }
    }

    public void reject(YunXinUserInfo user) {
        Log.d(TAG, "reject by " + (user == null ? null : user.yxOpenId));
        endInvite();
    }

    public void receiveTimeout() {
        Log.d(TAG, "receiveTimeout");
        CallComingActivity.cancelCallNotifier();
        endInvite();
    }

    private void endInvite() {
        comingHangUpListener = null;
        MeetingController.getInstance().setMeetData(null);
        AVChatState.getInstance().setAVChatting(false);
    }
}
