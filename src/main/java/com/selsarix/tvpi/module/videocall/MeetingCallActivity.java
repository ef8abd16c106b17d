package com.selsarix.tvpi.module.videocall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selsarix.tvpi.module.videocall.manager.VideoCallManager;
import com.selsarix.tvpi.module.videocall.util.AVChatState;
import com.selsarix.tvpi.module.videocall.util.VideoCallUtils;
import com.selsarix.tvpilib.R;

/**
 * The screen of an answered multi-party call: it starts the call engine and ends the call when
 * it is left.
 */
public class MeetingCallActivity extends Activity {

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
        setContentView(R.layout.activity_multicall_layout);
        AVChatState.getInstance().setAVChatting(true);
        VideoCallUtils.enableRtc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoCallManager.getInstance().hangUp();
    }
}
