/*
 * Sets up NIM AVChat to render the contact's remote video, then asks the TV to start monitoring
 * through a custom notification and waits. EventBus delivers the TV's answer. A refusal closes the
 * screen. A camera-rotatable event ends the progress state and shows or hides the camera-turn
 * controls. The renderer moves between the portrait UI and a full-screen landscape container. The
 * mute and audio flags are kept here and mirrored to the SDK and to the icons. onDestroy undoes
 * what onCreate set up, in reverse order.
 */
package com.selsarix.tvpi.module.videocall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.tvpi.event.HomeMonitorRefusedEvent;
import com.selsarix.tvpi.event.TVCameraRotatableEvent;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.videocall.controll.NotificationManager;
import com.selsarix.tvpi.module.videocall.widget.MonitorPortraitUI;
import com.selsarix.yunxin.notification.NotificationContent;
import com.selsarix.tvpilib.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home monitor: watches a contact's TV camera. It asks the TV (a custom notification) and shows
 * the TV's video; the TV may refuse (HomeMonitorRefusedEvent) or say its camera turns
 * (TVCameraRotatableEvent). Mute silences the TV, audio opens the phone's microphone.
 */
public class HomeMonitorActivity extends BaseActivity {

    private static final String EXTRA_OPEN_ID = "yxOpenId";
    private static final String EXTRA_REGISTER_CODE = "yxRegisterCode";

    /** Notification types this screen sends: the monitor request and the camera turn ("1" up). */
    static final int TYPE_MONITOR_REQUEST = 12;
    static final int TYPE_CAMERA_CONTROL = 10;

    private String yxOpenId;
    private String registerCode;
    private MonitorPortraitUI portraitUI;
    private AVChatSurfaceViewRenderer renderer;
    private FrameLayout landscapeContainer;
    private boolean muted;
    private boolean audioOpen;

    public static void start(Context context, long yxOpenId, String yxRegisterCode) {
        Intent intent = new Intent(context, HomeMonitorActivity.class);
        // The open id arrives as a long and is kept as text, the form that the AVChat calls and
        // notifications here take.
        intent.putExtra(EXTRA_OPEN_ID, String.valueOf(yxOpenId));
        intent.putExtra(EXTRA_REGISTER_CODE, yxRegisterCode);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        yxOpenId = getIntent().getStringExtra(EXTRA_OPEN_ID);
        registerCode = getIntent().getStringExtra(EXTRA_REGISTER_CODE);
        setContentView(R.layout.activity_home_monitor);
        landscapeContainer = findViewById(R.id.large_surface_container);
        portraitUI = new MonitorPortraitUI(findViewById(R.id.home_monitor_root), yxOpenId, this);
        // Registration happens before the request is sent, so the TV's answer can reach the
        // subscribers below. It is undone in onDestroy.
        EventBus.getDefault().register(this);

        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        // The phone's microphone starts muted, matching audioOpen false, until toggleAudio opens
        // it.
        AVChatManager.getInstance().muteLocalAudio(true);
        renderer = new AVChatSurfaceViewRenderer(this);
        // The remote user is the contact, so the TV's stream is drawn into this renderer.
        AVChatManager.getInstance().setupRemoteVideoRender(yxOpenId, renderer, false, 0);
        portraitUI.attachSurfaceView(renderer);
        portraitUI.showProgress();
        // The request is sent last, once the renderer is attached and the progress is showing.
        sendNotification(TYPE_MONITOR_REQUEST, null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Teardown runs in the reverse order of onCreate: the renderer is cleared, then video is
        // turned off, then RTC is turned off.
        AVChatManager.getInstance().setupRemoteVideoRender(yxOpenId, null, false, 0);
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving, so leaving from full screen
        // takes two presses.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showPortraitUI();
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonitorRefused(HomeMonitorRefusedEvent event) {
        ToastUtils.getInstance().showGlobalShort("对方拒绝了家庭看护");
        hangUp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraRotatable(TVCameraRotatableEvent event) {
        portraitUI.dismissProgress();
        portraitUI.setImageEnable();
        portraitUI.setConnectedTip();
        portraitUI.setCameraRotateControlLayoutVisible(event.rotatable ? View.VISIBLE : View.GONE);
    }

    public void hangUp() {
        finish();
    }

    public void showLandscapeUI() {
        // The renderer must leave the portrait layout first, because a view that already has a
        // parent cannot be added to another.
        portraitUI.detachSurfaceView();
        portraitUI.setRootVisibility(View.GONE);
        landscapeContainer.setVisibility(View.VISIBLE);
        landscapeContainer.addView(renderer);
    }

    private void showPortraitUI() {
        landscapeContainer.removeAllViews();
        landscapeContainer.setVisibility(View.GONE);
        portraitUI.setRootVisibility(View.VISIBLE);
        portraitUI.attachSurfaceView(renderer);
    }

    public void toggleMute() {
        muted = !muted;
        // muteRemoteAudio silences the contact's sound on this phone. Because it toggles, two
        // calls restore the starting state.
        AVChatManager.getInstance().muteRemoteAudio(yxOpenId, muted);
        portraitUI.setMuteIconBackground(muted);
    }

    public void toggleAudio() {
        audioOpen = !audioOpen;
        // The flag is inverted here: audioOpen true means local audio is not muted.
        AVChatManager.getInstance().muteLocalAudio(!audioOpen);
        portraitUI.setAudioIconBackground(audioOpen);
    }

    public void sendTVCameraControlNotification(boolean up) {
        sendNotification(TYPE_CAMERA_CONTROL, up ? "1" : "0");
    }

    private void sendNotification(int type, String message) {
        YunXinUserInfo me = UserInfoCenter.getInstance().getYunXinUserInfo();
        // Without a signed-in user, the sender open id is null and the account id is 0. The
        // register code and the payload are sent either way.
        NotificationManager.getInstance().send(yxOpenId, new NotificationContent(type,
                me == null ? null : me.yxOpenId, me == null ? 0 : me.yxAccountId, registerCode, message));
    }
}
