/*
 * Saves and loads the NIM StatusBarNotificationConfig as one fastjson string stored under a single
 * key in the private "Notification" SharedPreferences file. setStatusConfig writes every field
 * under the key constants, and getStatusConfig rebuilds a new config from the same keys, so both
 * directions must keep the keys matching.
 */
package com.selsarix.tvpi.module.videocall.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import app.context.AppContext;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 配置保存与读取
 */
public class NotificationPreferences {

    /******************************** 配置项key *******************************************/
    public static final String HIDE_CONTENT = "hideContent";
    public static final String RING = "ring";
    public static final String VIBRATE = "vibrate";
    public static final String NOTIFICATION_SMALL_ICON_ID = "notificationSmallIconId";
    public static final String NOTIFICATION_SOUND = "notificationSound";
    public static final String LEDARGB = "ledargb";
    public static final String LEDONMS = "ledonms";
    public static final String LEDOFFMS = "ledoffms";
    public static final String DOWN_TIME_TOGGLE = "downTimeToggle";
    public static final String DOWN_TIME_BEGIN = "downTimeBegin";
    public static final String DOWN_TIME_END = "downTimeEnd";
    public static final String DOWN_TIME_ENABLE_NOTIFICATION = "downTimeEnableNotification";
    public static final String TITLE_ONLY_SHOW_APP_NAME = "titleOnlyShowAppName";
    public static final String NOTIFICATION_FOLDED = "notificationFolded";
    public static final String NOTIFICATION_ENTRANCE = "notificationEntrance";
    public static final String NOTIFICATION_COLOR = "notificationColor";

    /**
     * The only preferences key in use; the other constants are JSON field names inside its value.
     */
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";


    public static StatusBarNotificationConfig getStatusConfig() {
        // May return null when the stored value does not parse into a JSON object.
        return getConfig(KEY_STATUS_BAR_NOTIFICATION_CONFIG);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        saveStatusBarNotificationConfig(KEY_STATUS_BAR_NOTIFICATION_CONFIG, config);
    }

    private static StatusBarNotificationConfig getConfig(String key) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // An empty string is the fallback when nothing has been saved yet.
        String json = getSharedPreferences().getString(key, "");
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            if (jsonObject == null) {
                return null;
            }
            config.downTimeBegin = jsonObject.getString(DOWN_TIME_BEGIN);
            config.downTimeEnd = jsonObject.getString(DOWN_TIME_END);
            config.downTimeToggle = jsonObject.getBoolean(DOWN_TIME_TOGGLE);
            Boolean downTimeEnableNotification = jsonObject.getBoolean(DOWN_TIME_ENABLE_NOTIFICATION);
            // When this key is absent, the value defaults to true; ring, vibrate and
            // notificationFolded use the same rule.
            config.downTimeEnableNotification = downTimeEnableNotification != null ? downTimeEnableNotification : true;
            Boolean ring = jsonObject.getBoolean(RING);
            config.ring = ring != null ? ring : true;
            Boolean vibrate = jsonObject.getBoolean(VIBRATE);
            config.vibrate = vibrate != null ? vibrate : true;
            // getIntValue and getBooleanValue turn missing keys into 0 and false.
            config.notificationSmallIconId = jsonObject.getIntValue(NOTIFICATION_SMALL_ICON_ID);
            config.notificationSound = jsonObject.getString(NOTIFICATION_SOUND);
            config.hideContent = jsonObject.getBooleanValue(HIDE_CONTENT);
            config.ledARGB = jsonObject.getIntValue(LEDARGB);
            config.ledOnMs = jsonObject.getIntValue(LEDONMS);
            config.ledOffMs = jsonObject.getIntValue(LEDOFFMS);
            config.titleOnlyShowAppName = jsonObject.getBooleanValue(TITLE_ONLY_SHOW_APP_NAME);
            Boolean notificationFolded = jsonObject.getBoolean(NOTIFICATION_FOLDED);
            config.notificationFolded = (notificationFolded != null ? notificationFolded : true);
            // Loads the entrance activity from the class name written by getName on save.
            config.notificationEntrance = (Class<? extends Activity>) Class.forName(jsonObject.getString(NOTIFICATION_ENTRANCE));
            config.notificationColor = (int)jsonObject.getInteger(NOTIFICATION_COLOR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }

    /**
     * Writes every field in the same order; a throw stops filling the JSON, but what was collected
     * so far is still saved.
     */
    private static void saveStatusBarNotificationConfig(String key, StatusBarNotificationConfig config) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DOWN_TIME_BEGIN, config.downTimeBegin);
            jsonObject.put(DOWN_TIME_END, config.downTimeEnd);
            jsonObject.put(DOWN_TIME_TOGGLE, config.downTimeToggle);
            jsonObject.put(DOWN_TIME_ENABLE_NOTIFICATION, config.downTimeEnableNotification);
            jsonObject.put(RING, config.ring);
            jsonObject.put(VIBRATE, config.vibrate);
            jsonObject.put(NOTIFICATION_SMALL_ICON_ID, config.notificationSmallIconId);
            jsonObject.put(NOTIFICATION_SOUND, config.notificationSound);
            jsonObject.put(HIDE_CONTENT, config.hideContent);
            jsonObject.put(LEDARGB, config.ledARGB);
            jsonObject.put(LEDONMS, config.ledOnMs);
            jsonObject.put(LEDOFFMS, config.ledOffMs);
            jsonObject.put(TITLE_ONLY_SHOW_APP_NAME, config.titleOnlyShowAppName);
            jsonObject.put(NOTIFICATION_FOLDED, config.notificationFolded);
            jsonObject.put(NOTIFICATION_ENTRANCE, config.notificationEntrance.getName());
            jsonObject.put(NOTIFICATION_COLOR, config.notificationColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString(key, jsonObject.toString());
        // commit writes synchronously and returns only once the write has finished.
        editor.commit();
    }

    /**
     * Package-private; every read and write goes through this one private-mode file.
     */
    static SharedPreferences getSharedPreferences() {
        return AppContext.getContext().getSharedPreferences("Notification", Context.MODE_PRIVATE);
    }
}
