/*
 * Builds a device id once and keeps it in PrefsUtil under "ss_unique_did". init must run first: it
 * keeps the application context and loads any saved id, and only when no id is saved does it
 * gather the Android ID and build serial into deviceInfo. getUniqueDid then returns the cached id,
 * or builds a UUID from two hashes and saves it. If getUniqueDid runs before init, deviceInfo is
 * still "unknown" and nothing is saved.
 */
package com.selsarix.smartscreen.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.UUID;

public class DeviceIdUtil {

    private static Context appContext;
    private static String uniqueDid;
    private static String deviceInfo = "unknown";

    public static void init(Context context) {
        if (appContext == null) {
            if (context instanceof Application) appContext = context;
            else appContext = context.getApplicationContext();
        }

        if (appContext != null) {
            uniqueDid = PrefsUtil.getString(appContext, "ss_unique_did");
            Log.d("SmartDid", "last saved uniqueDid=" + uniqueDid+"");
            String id = UUID.randomUUID().toString();
            Log.d("SmartDid", "randomUUID=" + id+"");

            // An empty value, including the "" that PrefsUtil returns for a missing key, means no
            // id is saved yet.
            if (TextUtils.isEmpty(uniqueDid)) {
                collectDeviceInfo();
            }
        }
    }

    private static void collectDeviceInfo() {
        String androidId = "androidId";
        String serial = "unknown";
        try {
            androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

            // This fixed ANDROID_ID value is replaced by a random UUID, so an id built from it
            // differs on each fresh collection.
            if (TextUtils.equals("9774d56d682e549c", androidId)) {
                androidId = UUID.randomUUID().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Field field = Build.class.getField("SERIAL");
            Object obj = field.get(null);
            // If SERIAL can't be read, serial keeps "unknown" and the error is only printed.
            serial = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String nanoTime = "nanoTime";
        Log.d("SmartDid", "androidId=" + androidId + ", serialId=" + serial + ", savedNanoTime=" + nanoTime+"");
        deviceInfo = androidId + serial + nanoTime;
    }

    public static String getUniqueDid() {
        if(!TextUtils.isEmpty(uniqueDid)) return uniqueDid;

        // Each build field adds one digit, its length mod 10; for example, a BOARD of "msm8953" (7
        // chars) adds 7 after the leading "35".
        String m_szDevIDShort =
                "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                        + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                        + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                        + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                        + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                        + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                        + (Build.USER.length() % 10); //13 位
        Log.d("SmartDid","m_szDevIDShort="+m_szDevIDShort+", serial="+deviceInfo);
        // The short string's hash fills the high 64 bits and deviceInfo's hash the low 64 bits,
        // each an int sign-extended to long.
        uniqueDid = new UUID(m_szDevIDShort.hashCode(), deviceInfo.hashCode()).toString();
        Log.d("SmartDid","uniqueDid="+uniqueDid);
        if(appContext != null) {
            PrefsUtil.putString(appContext, "ss_unique_did", uniqueDid);
        }
        return uniqueDid;
    }
}
