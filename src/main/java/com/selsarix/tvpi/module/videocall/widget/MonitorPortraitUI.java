/*
 * Binds the portrait layout of the home-monitor screen: it looks up the views once, sizes the
 * video container, and forwards taps to HomeMonitorActivity, which carries out hang-up, mute,
 * audio, landscape switching and camera tilt. The activity in turn calls the public setters to
 * attach or detach the video renderer, show loading, swap icons, set tip text and toggle the lock
 * overlay. View lookups happen in initView, run from the constructor before listeners are set, so
 * setListener can rely on every field being assigned. Only setRootVisibility checks isInitView;
 * the other setters assume the lookups found their views.
 */
package com.selsarix.tvpi.module.videocall.widget;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.publib.utils.DimensUtils;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.tvpi.module.videocall.HomeMonitorActivity;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpi.view.CommonDialog;
import com.selsarix.tvpilib.R;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

public class MonitorPortraitUI {
    private static final String TAG = MonitorPortraitUI.class.getSimpleName();

    /**
     * 16 over 16 is 1.0, so the container height equals the device width; a width of 1080 gives a
     * 1080 by 1080 container.
     */
    private static final float SCREEN_RATIO = 16.f / 16.f;
    private HomeMonitorActivity homeMonitorActivity;
    private CommonDialog exitDialog;

    /**
     * Account id handed to takeSnapshot once storage permission is granted.
     */
    private String yxOpenId;

    private View root;

    private View portraitLayoutRoot;
    //用于小屏显示
    private FrameLayout surfaceContainer;

    private RelativeLayout loadingLayout;

    private ImageView ivBack;
    private ImageView ivMute;
    private ImageView ivFullScreen;
    private ImageView ivScreenshot;
    private ImageView ivAudio;
    private ImageView ivDown, ivUp;
    private LinearLayout controlTVCameraLayout;
    private View overlay;
    private TextView tvTipLine1, tvTipLine2;

    /**
     * Makes initView run at most once and lets setRootVisibility ignore calls made before the
     * lookups.
     */
    private boolean isInitView = false;

    public MonitorPortraitUI(View root, String yxOpenId, HomeMonitorActivity monitorActivity) {
        this.root = root;
        this.yxOpenId = yxOpenId;
        this.homeMonitorActivity = monitorActivity;

        initView();
        setListener();
    }

    private void initView() {

        if (isInitView) {
            return;
        }

        // Child lookups are scoped to the portrait root, so a view with the same id elsewhere
        // under root is never picked up.
        portraitLayoutRoot = root.findViewById(R.id.home_monitor_portrait);
        surfaceContainer = portraitLayoutRoot.findViewById(R.id.small_surface_container);
        loadingLayout = portraitLayoutRoot.findViewById(R.id.loading_layout);
        ivBack = portraitLayoutRoot.findViewById(R.id.iv_back);
        ivMute = portraitLayoutRoot.findViewById(R.id.iv_mute);
        ivFullScreen = portraitLayoutRoot.findViewById(R.id.iv_fullscreen);
        ivScreenshot = portraitLayoutRoot.findViewById(R.id.iv_screenshot);

        ivAudio = portraitLayoutRoot.findViewById(R.id.iv_audio);
        controlTVCameraLayout = portraitLayoutRoot.findViewById(R.id.camera_control_layout);
        // Camera tilt controls start hidden; the activity reveals them through
        // setCameraRotateControlLayoutVisible.
        controlTVCameraLayout.setVisibility(View.GONE);

        ivUp = portraitLayoutRoot.findViewById(R.id.iv_up);
        ivDown = portraitLayoutRoot.findViewById(R.id.iv_down);

        overlay = portraitLayoutRoot.findViewById(R.id.view_overlay_portrait);

        tvTipLine1 = portraitLayoutRoot.findViewById(R.id.tv_tip_line1);
        tvTipLine2 = portraitLayoutRoot.findViewById(R.id.tv_tip_line2);


        int deviceWidth = DimensUtils.getDeviceWidth(homeMonitorActivity);

        // The existing params object is edited in place rather than replaced, so the new size
        // applies at the container's next layout pass.
        ViewGroup.LayoutParams lp = surfaceContainer.getLayoutParams();
        lp.width = deviceWidth;
        lp.height = (int) (deviceWidth / SCREEN_RATIO);
        isInitView = true;
    }

    /**
     * Both storage permissions must be granted before the snapshot is taken; on denial a toast is
     * shown and nothing is captured.
     */
    private void getPermission() {
        PermissionsUtil.getInstance().requestPermission(homeMonitorActivity, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                AVChatManager.getInstance().takeSnapshot(yxOpenId);
            }

            @Override
            public void permissionDenied(String[] permission) {
                ToastUtils.getInstance().showGlobalShort("需要读写内存权限才能截图");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void setListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early so a dialog is never built or shown on a missing or finishing
                // activity.
                if (homeMonitorActivity == null || homeMonitorActivity.isFinishing()) {
                    return;
                }

                // The dialog is built on the first tap and reused afterwards; its confirm button
                // ends the session through hangUp.
                if (exitDialog == null) {
                    exitDialog = new CommonDialog(homeMonitorActivity, "是否要退出家庭看护", "取消", "退出", new CommonDialog.OnSureButtonClick() {
                        @Override
                        public void onClick(View v) {
                            homeMonitorActivity.hangUp();
                        }
                    });
                }

                exitDialog.show();
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orientation is forced to landscape before showLandscapeUI so the activity can
                // switch to its landscape layout.
                homeMonitorActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                homeMonitorActivity.showLandscapeUI();
            }
        });

        ivScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermission();
            }
        });

        ivMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeMonitorActivity.toggleMute();
            }
        });

        ivAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeMonitorActivity.toggleAudio();
            }
        });

        // Press only swaps the pressed background; the tilt command is sent on finger lift, with
        // true meaning up. Returning true consumes the gesture so the matching up event is
        // delivered here.
        ivUp.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        controlTVCameraLayout.setBackgroundResource(R.drawable.home_monitor_bg_up_white);
                        break;
                    case MotionEvent.ACTION_UP:
                        controlTVCameraLayout.setBackgroundResource(R.drawable.home_monitor_bg_white);
                        homeMonitorActivity.sendTVCameraControlNotification(true);
                        break;
                }
                return true;
            }
        });

        // Mirrors the up button, sending false on finger lift for a downward tilt.
        ivDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        controlTVCameraLayout.setBackgroundResource(R.drawable.home_monitor_bg_down_white);
                        break;
                    case MotionEvent.ACTION_UP:
                        controlTVCameraLayout.setBackgroundResource(R.drawable.home_monitor_bg_white);
                        homeMonitorActivity.sendTVCameraControlNotification(false);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Ignored until initView has run, so early calls have no effect.
     */
    public void setRootVisibility(int visibility) {
        if (!isInitView) {
            return;
        }

        portraitLayoutRoot.setVisibility(visibility);
    }

    /**
     * Empties the container so the renderer can be moved to another parent.
     */
    public void detachSurfaceView() {
        surfaceContainer.removeAllViews();
    }

    public void attachSurfaceView(AVChatSurfaceViewRenderer avChatSurfaceViewRenderer) {
        // Clearing first keeps at most one renderer here; the renderer must not still belong to
        // another parent, because Android's addView throws IllegalStateException for a child that
        // already has one.
        surfaceContainer.removeAllViews();
        surfaceContainer.addView(avChatSurfaceViewRenderer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public void showProgress() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void dismissProgress() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void setCameraRotateControlLayoutVisible(int visible) {
        controlTVCameraLayout.setVisibility(visible);
    }

    /**
     * Puts the four buttons back to their default icons, with mute showing unmuted and audio
     * showing closed.
     */
    public void setImageEnable() {
        ivMute.setBackgroundResource(R.drawable.home_monitor_unmute);
        ivAudio.setBackgroundResource(R.drawable.home_monitor_audio_closed);
        ivFullScreen.setBackgroundResource(R.drawable.home_monitor_fullscreen);
        ivScreenshot.setBackgroundResource(R.drawable.home_monitor_screenshot);
    }

    //true 关闭状态 false 打开状态
    public void setMuteIconBackground(boolean isMuted) {
        Log.d(TAG, "setMuteIconBackground: " + isMuted);
        if (isMuted) {
            ivMute.setBackgroundResource(R.drawable.home_monitor_mute);
        } else {
            ivMute.setBackgroundResource(R.drawable.home_monitor_unmute);
        }
    }

    //true 打开 false 是关闭
    public void setAudioIconBackground(boolean isOpen) {
        Log.d(TAG, "setAudioIconBackground: " + isOpen);
        if (isOpen) {
            ivAudio.setBackgroundResource(R.drawable.home_monitor_audio_open);
        } else {
            ivAudio.setBackgroundResource(R.drawable.home_monitor_audio_closed);
        }
    }


    /**
     * Replaces the two-line waiting tip once authorization succeeds.
     */
    public void setConnectedTip() {
        tvTipLine1.setText("授权通过");
        tvTipLine2.setText("正在连接，请稍后...");
    }

    /**
     * When locked the video is INVISIBLE, so it keeps its space while the overlay covers it;
     * unlocking removes the overlay with GONE.
     */
    public void setLockState(boolean lock) {
        surfaceContainer.setVisibility(lock ? View.INVISIBLE : View.VISIBLE);
        overlay.setVisibility(lock ? View.VISIBLE : View.GONE);
    }
}
