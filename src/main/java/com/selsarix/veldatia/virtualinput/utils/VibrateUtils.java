/*
 * Holds one Vibrator taken from the application context in init, and vibrateShort and vibrateLong
 * do nothing until init has run. It also builds an AccountInfo from the current user info in
 * SmartFacade, copying five fields when a user is present.
 */
package com.selsarix.veldatia.virtualinput.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.selsarix.smartsdk.object.IUserInfo;

import remote.api.SmartFacade;
import veldatia.sensor.data.AccountInfo;

public class VibrateUtils {
    /**
     * Durations are in milliseconds and are used as they stand: 100 for the short pulse, 40 for
     * the long one.
     */
    protected static long shortDuration = 100;
    protected static long longDuration = 40;
    protected static Vibrator vibrator = null;

    public static void init(Context context) {
        if (VibrateUtils.vibrator == null) {
            VibrateUtils.vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public static void vibrateShort() {
        if (vibrator != null) {
            vibrator.vibrate(shortDuration);
        }
    }

    public static void vibrateLong() {
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the pulse uses amplitude 10 on the 1 to 255 scale; older devices
                // vibrate at default strength for the same time.
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(longDuration, 10);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(longDuration);
            }
        }
    }

    /**
     * Always returns a new object; with no user info, its fields keep their defaults.
     */
    public static AccountInfo getAccountInfo() {
        AccountInfo accountInfo = new AccountInfo();
        IUserInfo userInfo = SmartFacade.getUserInfo();
        if(userInfo != null) {
            accountInfo.accessToken = userInfo.accessToken;
            accountInfo.avatar = userInfo.avatar;
            accountInfo.mobile = userInfo.mobile;
            accountInfo.open_id = userInfo.open_id;
            accountInfo.nickName = userInfo.nickName;
        }
        return accountInfo;
    }
}
