/*
 * Handles an incoming video call. setCallUserInfo fetches the contact list, copies the matching
 * caller's nickname, register code and avatar plus the call size into static fields, then calls
 * receive. receive stores the call data and builds the notification. If the app is in the
 * background it shows that notification; otherwise it rings, vibrates and starts this activity,
 * which reads those statics to fill its views. Accepting hands over to MeetingCallActivity, and
 * rejecting goes through VideoCallManager. Lifecycle callbacks hide and show the notification, and
 * onDestroy stops sound, vibration and the timeout observer.
 */
package com.selsarix.tvpi.module.videocall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.context.AppContext;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.base.GlideApp;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.VideoCallRepository;
import com.selsarix.tvpi.base.BaseRepositoryCallback;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.videocall.controll.ShakeController;
import com.selsarix.tvpi.module.videocall.controll.UMengStatisticsManager;
import com.selsarix.tvpi.module.videocall.controll.VideoCallSoundPlayer;
import com.selsarix.tvpi.module.videocall.interfaces.HangUpListener;
import com.selsarix.tvpi.module.videocall.manager.VideoCallManager;
import com.selsarix.tvpi.module.videocall.notification.VideoCallNotification;
import com.selsarix.tvpi.module.videocall.observer.AVChatTimeoutObserver;
import com.selsarix.tvpi.module.videocall.util.AVChatState;
import com.selsarix.tvpi.util.AppProcessUtil;
import com.selsarix.tvpilib.R;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CallComingActivity extends BaseActivity implements HangUpListener {

    private static final String TAG = CallComingActivity.class.getSimpleName();
    /**
     * Registered only in the background branch of receive; on timeout it cancels the notification,
     * sound and vibration, then unregisters itself.
     */
    public static Observer<Integer> backTimeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            cancelCallNotifier();
            AVChatTimeoutObserver.getInstance().observeTimeoutNotification(backTimeoutObserver, false, false);
        }
    };
    /**
     * Set in receive; onResume, onStop and onDestroy call it without a null check, so receive must
     * have run before this activity starts.
     */
    public static VideoCallNotification notifier;
    /**
     * Static, so they hold the last matched caller. They are cleared before each contact lookup,
     * so if no contact matches they stay empty.
     */
    private static String nickName, regisid, avat;
    /**
     * The participant count passed to setCallUserInfo; above 2 it switches the invite text to a
     * multi-person call.
     */
    private static int talkSize;

    /**
     * Guards refusedCall so the hang-up button and the back key cannot reject the same call twice.
     */
    private  boolean isRefused = false; //是否已经拒绝掉
    /**
     * onDestroy clears the chatting state only while this is false, so an accepted call keeps it
     * set.
     */
    private boolean isReceive = false;  //是否被已经还是接听电话

    private ImageView mIvAvat;
    private TextView nickname, account, inviteTips;
    private Button btnReceive;
    private Button btnHangup;

    private Context context;

    private static AVChatData mavChatData;
    //挂断
    private Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHungUpInfo) {
            Log.e(TAG, "对方挂断");
            ToastUtils.getInstance().showGlobalLong("对方已取消视频");
            finish();
        }
    };
    /**
     * Registered in onCreate and removed in onDestroy; on timeout it reports to VideoCallManager
     * and closes the screen.
     */
    Observer<Integer> timeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            ToastUtils.getInstance().showGlobalLong("请求视频超时");
            VideoCallManager.getInstance().receiveTimeout();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_coming);
        // Turns the screen on, dismisses the keyguard, shows over the lock screen and keeps the
        // screen on, so the call UI appears even on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, true, true);

        initView();
        initListener();
    }

    private void initView() {
        mIvAvat = findViewById(R.id.head);
        nickname = findViewById(R.id.nickname);
        account = findViewById(R.id.account);
        inviteTips = findViewById(R.id.invite_tips);

        btnReceive = findViewById(R.id.receive);
        btnHangup = findViewById(R.id.hangup);

        // regisid is a String, so String.valueOf maps null to the text "null" when no contact
        // matched.
        account.setText(String.valueOf(regisid));
        nickname.setText(nickName);

        Log.d(TAG, "talkSize : " + talkSize);
        String aHangup = "邀请你视频通话";
        // For example, a call size of 3 shows the multi-person text, while 2 keeps the one-to-one
        // text.
        if (talkSize > 2) {
            aHangup = "邀请你多人视频通话";
        }

        String hangup = aHangup;
        inviteTips.setText(hangup);

        // Glide accepts either a URL string or a drawable resource id, so an empty avatar falls
        // back to the gray user icon.
        Object url;
        if(!TextUtils.isEmpty(avat)){
            url = avat;
        }else {
            url = R.drawable.yunxin_icon_user_cover_gray;
        }

        GlideApp.with(this).load(url).circleCrop().into(mIvAvat);
    }


    private void initListener() {
        btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recieveCall sets isReceive before finish, so onDestroy leaves the chatting state
                // set for the call screen.
                recieveCall();
                finish();
                UMengStatisticsManager.getInstance().callWaitClick(context,"接听");
            }
        });
        btnHangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refusedCall(mavChatData);
                UMengStatisticsManager.getInstance().callWaitClick(context,"挂断");
            }
        });


        // Marks a call as in progress; refusedCall clears it, and so does onDestroy when the call
        // was not accepted.
        AVChatState.getInstance().setAVChatting(true);
        // Registers this screen so that hangupFromOther closes it when the caller hangs up.
        VideoCallManager.getInstance().setComingHangUpFromOther(this);
    }


    /**
     * 接收到来电
     */
    public static void receive(Context context, AVChatData avChatData) {
        // Must run after setCallUserInfo has filled the statics, because notifier.init reads
        // regisid and nickName.
        mavChatData = avChatData;
        notifier = new VideoCallNotification(context);
        notifier.init(String.valueOf(regisid), nickName);

        // In the background no activity is started: only the notification appears, and
        // backTimeoutObserver clears it on timeout.
        if (AppProcessUtil.isBackground(context)) {
            Log.e(TAG, "isBackground");
            AVChatTimeoutObserver.getInstance().observeTimeoutNotification(backTimeoutObserver, true, true);
            notifier.activeCallNotification(true);
        } else {

            // 响铃和震动
            VideoCallSoundPlayer.instance().play(VideoCallSoundPlayer.RingerTypeEnum.RING);

            // The timing array and flag go to ShakeController; onDestroy and cancelCallNotifier
            // both stop it.
            ShakeController.getInstance().Vibrate(AppContext.getContext(), new long[]{800, 1000, 800, 1000, 800, 1000}, true);
            Log.e("CallComingActivity", nickName + regisid);
            Log.e(TAG, nickName + regisid);

            // 界面
            Intent intent = new Intent(context, CallComingActivity.class);
            // NEW_TASK allows starting from a non-activity context, and SINGLE_TOP reuses an
            // instance already on top instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the screen is visible the notification is hidden; onStop shows it again so the
        // call stays reachable after leaving the screen.
        notifier.activeCallNotification(false);
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void onStop() {
        super.onStop();
        notifier.activeCallNotification(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!isReceive) {
            AVChatState.getInstance().setAVChatting(false);
        }

        // Stops the timeout callback from firing after the screen is gone.
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, false, false);

        // Stops ringing, vibration and the notification whichever way the screen closes.
        VideoCallSoundPlayer.instance().stop();
        ShakeController.getInstance().stop();
        notifier.activeCallNotification(false);
    }

    @Override
    public void onBackPressed() {
        // Back rejects the call instead of only closing the screen, since super is not called.
        refusedCall(mavChatData);
    }

    private void recieveCall() {
        isReceive = true;
        MeetingCallActivity.acceptCall(this);
    }

    private void refusedCall(AVChatData data) {
        if(isRefused) {
            return;
        }
        Log.d(TAG, "refusedCall");
        Toast.makeText(this, "已经拒接", Toast.LENGTH_SHORT).show();

        VideoCallSoundPlayer.instance().stop();
        AVChatState.getInstance().setAVChatting(false);
        // Rejects through VideoCallManager with the signed-in user's info.
        VideoCallManager.getInstance().reject(UserInfoCenter.getInstance().getYunXinUserInfo());
        isRefused = true;
        isReceive = false;

        finish();
    }

    /**
     * Entry point for an incoming call. The contact list is fetched asynchronously, and in this
     * code receive is called only from onSuccess.
     */
    public static void setCallUserInfo(final Context context, final AVChatData avChatData, final int callSize) {
        String token = UserInfoCenter.getInstance().getAccessToken();

        Repository.get(VideoCallRepository.class).getContactsList(token)
                .setCallback(new BaseRepositoryCallback<List<ContactsResp>>() {
                    @Override
                    public void onSuccess(List<ContactsResp> data) {
                        nickName = null;
                        regisid = null;
                        avat = null;
                        // talkSize is set to callSize whether or not a contact matches.
                        talkSize = callSize;
                        for (ContactsResp contactsResp : data) {
                            // The contact's yxOpenId is turned into text with String.valueOf and
                            // compared to the call's account string.
                            if (!avChatData.getAccount().equals(String.valueOf(contactsResp.yxOpenId))) {
                                continue;
                            }
                            nickName = String.valueOf(contactsResp.friendRemark);
                            regisid = contactsResp.yxRegisterCode;
                            avat = contactsResp.yxAvatar;
                            talkSize = callSize;
                            // The first matching contact wins.
                            break;
                        }
                        // Runs even when nothing matched, so the screen then shows empty or "null"
                        // caller fields.
                        receive(context, avChatData);
                    }
                });
    }

    //通知取消
    public static void cancelCallNotifier() {
        // Does nothing until receive has created a notifier.
        if (notifier != null) {
            notifier.activeCallNotification(false);
            VideoCallSoundPlayer.instance().stop();
            ShakeController.getInstance().stop();
        }
    }

    @Override
    public void hangupFromOther() {
        // Only finishes; the sound, vibration, notification and observer cleanup happens in
        // onDestroy.
        finish();
    }
}
