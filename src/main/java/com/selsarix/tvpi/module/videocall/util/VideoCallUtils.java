/*
 * Static helpers that run the AVChat engine through a call's life and build the SDK start-up
 * options. A call is expected to run enableRtc, then preRoomCall to set parameters and start the
 * local camera preview, and finally handleClose to stop the preview and shut the engine down. The
 * static destroyRTC flag and the shared videoCapturer link these steps: handleClose sets the flag
 * and clears the capturer, and only enableRtc clears the flag again. getSDKOptions assembles
 * notification and push settings, and the other methods supply login info, random ids and the
 * device's audio output sample rate.
 */
package com.selsarix.tvpi.module.videocall.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.context.AppContext;
import com.selsarix.tvpi.module.videocall.MeetingCallActivity;
import com.selsarix.tvpi.module.videocall.controll.VideoCallSoundPlayer;
import com.selsarix.tvpilib.R;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;

import java.io.IOException;
import java.util.UUID;

public class VideoCallUtils {

    public static final String TAG = VideoCallUtils.class.getSimpleName();
    /**
     * Set by handleClose and cleared by enableRtc; while it is true, the texture-view preRoomCall
     * returns without touching the engine.
     */
    private static boolean destroyRTC = false;

    // 摄像头采集对象
    public static AVChatCameraCapturer videoCapturer = null;

    /**
     * 启用RTC引擎及视频
     */
    public static void enableRtc() {
        // The flag is cleared before enabling, so a preview can be set up again after an earlier
        // handleClose. RTC is enabled before video, the reverse of handleClose, which disables
        // video before RTC.
        destroyRTC = false;
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
    }

    /**
     * 配置参数与摄像头采集，开启本地视频预览；RTC已销毁时不做处理
     *
     * @param renderer 本地预览的渲染控件
     */
    public static void preRoomCall(AVChatTextureViewRenderer renderer) {
        if (destroyRTC) {
            Log.d(TAG, "rtc engine is destroy,can't preRoomCall");
            return;
        }
        // Quality, frame rate and orientation are applied before the capturer and renderer are
        // attached.
        initParameters();
        // The capturer is created and registered only once and then reused until handleClose nulls
        // it, so repeated previews don't register another camera.
        if (videoCapturer == null) {
            videoCapturer = AVChatVideoCapturerFactory.createCameraPolicyCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(videoCapturer);
        }
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 4);
        AVChatManager.getInstance().setupLocalVideoRender(renderer, false, 2);
        AVChatManager.getInstance().startVideoPreview();
    }


    /**
     * Works like the texture-view overload, but it always creates a new local capturer, leaves
     * videoCapturer and destroyRTC as they are, and does not call initParameters.
     */
    public static void preRoomCall(AVChatSurfaceViewRenderer renderer) {
        AVChatCameraCapturer capturer = AVChatVideoCapturerFactory.createCameraPolicyCapturer(true);
        AVChatManager.getInstance().setupVideoCapturer(capturer);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 4);
        AVChatManager.getInstance().setupLocalVideoRender(renderer, false, 2);
        AVChatManager.getInstance().startVideoPreview();
    }

    /**
     * 通话结束
     */
    public static void handleClose() {
        // Clearing the capturer lets the next texture-view preRoomCall create and register a new
        // one.
        videoCapturer = null;
        VideoCallSoundPlayer.instance().stop();
        // Teardown runs in the reverse order of setup: first the preview, then video, then the RTC
        // engine.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();

        // Set last, so the texture-view preRoomCall is refused until enableRtc runs again.
        destroyRTC = true;
    }

    public static void initNotRuntimeParamters() {

    }

    public static void initParameters() {
        // All values go into one parameter bundle, which setParameters applies at once at the end;
        // the maximum bitrate works out to 5 * 1024 * 1024 = 5,242,880.
        AVChatParameters parameters = new AVChatParameters();
        parameters.set(AVChatParameters.KEY_VIDEO_QUALITY, 7);
        parameters.set(AVChatParameters.KEY_VIDEO_PREVIEW_QUALITY, 7);
        parameters.set(AVChatParameters.KEY_VIDEO_FRAME_RATE, 30);
        parameters.set(AVChatParameters.KEY_VIDEO_MAX_BITRATE, 5 * 1024 * 1024);
        //  设置屏幕旋转方向
        parameters.set(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, 1);
        // 设置是否由RTC处理屏幕旋转
        parameters.set(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        AVChatManager.getInstance().setParameters(parameters);
    }


    /**
     * The context argument is not read; the notification and push configs come from the private
     * builders below.
     */
    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        options.statusBarNotificationConfig = buildStatusBarNotificationConfig();
        options.mixPushConfig = buildMixPushConfig();

        return options;
    }

    /**
     * 配置 APP 保存图片/语音/文件/log等数据的目录
     * 这里示例用SD卡的应用扩展存储目录
     */
    private static String getAppCacheDir(Context context) {
        // Stays null if there is no external cache dir or if resolving its canonical path throws
        // IOException; both cases fall through to the fallback below.
        String storageRootPath = null;
        try {
            // 优先保存到SD卡中
            if (context.getExternalCacheDir() != null) {
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(storageRootPath)) {
            // 缓存目录不可用，保存到外部存储根目录下以包名命名的目录
            storageRootPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName();
        }

        return storageRootPath;
    }

    /**
     * Returns null when either the id or the token is null or empty, so callers must check the
     * result before logging in; otherwise both are wrapped unchanged.
     */
    public static LoginInfo getLoginInfo(String yxOpenId, String yxThirdToken) {
        if (TextUtils.isEmpty(yxOpenId) || TextUtils.isEmpty(yxThirdToken)) {
            Log.d(TAG, "not auto login: yxOpenId" + yxOpenId);
            return null;
        }
        LoginInfo loginInfo = new LoginInfo(yxOpenId, yxThirdToken);
        Log.d(TAG, "auto login: " + yxOpenId);
        return loginInfo;
    }

    public static String get32UUID() {
        // The 36-character string of a random UUID, minus its four hyphens, leaves 32 hex
        // characters.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        return uuid;
    }

    /**
     * Cache for the queried rate. 0 means not yet known, so after a failed parse the next call
     * queries the AudioManager again.
     */
    private static int defaultAudioSampleRate = 0;
    public static int getAudioSampleRate(Context context) {
        if (defaultAudioSampleRate == 0) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            String sampleRate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            String frameSize = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            Log.d(TAG, "sampleRate:" + sampleRate + " PROPERTY_OUTPUT_FRAMES_PER_BUFFER:" + frameSize);
            try {
                // A null or non-numeric property makes Integer.valueOf throw, and the catch keeps
                // the cache at 0. For example, "44100" caches 44100, while a missing property
                // returns the 48000 default below.
                defaultAudioSampleRate = Integer.valueOf(sampleRate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultAudioSampleRate == 0 ? 48000 : defaultAudioSampleRate;
    }


    /**
     * Fills the third-party push configuration attached to SDKOptions; each push vendor has its
     * own id, key and certificate-name fields.
     */
    private static MixPushConfig buildMixPushConfig() {
        // 第三方推送配置
        MixPushConfig config = new MixPushConfig();

        // 小米推送
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "SmartScreenXMPush";

        // 魅族推送
        config.mzAppId = "YOUR_MEIZU_APP_ID";
        config.mzAppKey = "YOUR_MEIZU_APP_KEY";
        config.mzCertificateName = "SmartScreenMZPush";

        // vivo 推送
        config.vivoCertificateName = "SmartScreenVIVOPush";

        //OPPO推送
        config.oppoAppId = "YOUR_OPPO_APP_ID";
        config.oppoAppKey = "YOUR_OPPO_APP_KEY";
        config.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
        config.oppoCertificateName = "SmartScreenOPPOPush";

        return config;
    }

    private static StatusBarNotificationConfig buildStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        config.notificationEntrance = MeetingCallActivity.class;
        config.notificationSmallIconId = R.drawable.logo;

        // Resources come from the app's context, not from the context passed to
        // getSDKOptions.
        Resources resources = AppContext.getContext().getResources();
        config.notificationColor = resources.getColor(R.color.c_7);

        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.selsarix.tvpi/raw/msg";

        config.notificationFolded = true;
        config.downTimeEnableNotification = true;
        // The LED blinks green, on for 1000 ms and off for 1500 ms.
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        config.showBadge = true;

        // save cache
        NotificationPreferences.setStatusConfig(config);

        // The same config object is stored in NotificationPreferences before it is returned to
        // getSDKOptions.
        return config;
    }
}
