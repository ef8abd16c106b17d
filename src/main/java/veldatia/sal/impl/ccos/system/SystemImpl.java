/*
 * Adapts the system interface to the TV platform by forwarding each call to one of several
 * backends. SystemManagerApi handles picture and mode settings, SystemApiClient and OldSystemApi
 * handle platform services, Android system properties supply device facts, and explicit intents
 * launch system screens. Key injection goes through an InputInjector when the platform supports
 * virtual input, otherwise through the VirtualInputLow7 command channel, and both paths are driven
 * by a key table built in the constructor. Several calls branch on CCOS version numbers to choose
 * an older or newer path. Device-name listeners live in a static list shared by every instance and
 * are fed by one broadcast receiver registered on first use.
 */
package veldatia.sal.impl.ccos.system;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;

import ccos.legacy.system.api.InputInjector;
import ccos.legacy.system.api.OldSystemApi;
import ccos.legacy.system.api.StandbyAiHelper;
import ccos.legacy.system.api.SystemApiClient;

import com.obbetia.api.SystemManagerApi;
import com.obbetia.framework.data.Mode;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;
import com.obbetia.framework.utils.internel.SystemUtil;
import com.obbetia.framework.virtualinput.ObbetiaKeyMap;
import com.tianci.system.callback.ScreenshotCallback;
import com.tianci.system.data.PowerTimeEvent;
import com.tianci.system.data.SkyScreenshotRetData;
import com.tianci.system.define.TCSystemConfigDefs;
import com.tianci.system.utils.SystemFeatureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import veldatia.sal.impl.ccos.CCOS;
import veldatia.sal.impl.ccos.platform.PlatformInfoUtils;
import veldatia.sal.impl.ccos.utils.ShortcutParseXmlHelper;
import veldatia.sal.impl.ccos.utils.SystemManagerApiUtils;
import veldatia.sal.system.BaseSystem;
import veldatia.sal.system.ICopyFileListener;
import veldatia.sal.system.IScreenshotListener;
import veldatia.sal.system.ISystem;
import veldatia.utils.SystemUtils;

public class SystemImpl extends BaseSystem {
    private final static String TAG = "SAL-Ccos-System";

    /**
     * Holds the application context, not an Activity, so every startActivity call in this class
     * sets FLAG_ACTIVITY_NEW_TASK, which Android requires when launching from a non-Activity
     * context.
     */
    private Context context;
    /**
     * Null when the platform lacks virtual input support; both key methods then fall back to
     * VirtualInputLow7.
     */
    private InputInjector mVirtualInput;
    /**
     * Stays null if its constructor throws; some methods use this field while others fetch
     * OldSystemApi.getInstance(context) instead.
     */
    private OldSystemApi oldSystemApi;
    private SystemManagerApi mSystemManagerApi;

    /**
     * Keyed by Android KeyEvent codes and valued by the platform key enum; invokeSelsaRixKey looks
     * keys up by the Android code, while invokeKey scans the values for a matching key_value().
     */
    private SparseArray<ObbetiaKeyMap.ObbetiaKey> keyMap;

    public SystemImpl(Context context) {
        // Keeping only the application context means this long-lived object does not retain the
        // caller's Activity.
        this.context = context.getApplicationContext();
        if (SystemFeatureUtils.supportsVirtualInput())
            mVirtualInput = new InputInjector(context);
        // Fetched once here; every brightness, sport-mode, scene-mode, reboot and stream-type call
        // goes through it.
        mSystemManagerApi = SystemManagerApiUtils.getInstance(this.context);
        try {
            // Receives the caller's context rather than the stored one, and a failure is only
            // logged, so construction still completes and the key map below is always built.
            oldSystemApi = new OldSystemApi(context);
        } catch (Exception e) {
            Log.e(TAG, "init TCSystemApi error : " + e.toString());
        }
        initKeyMap();
    }

    private void initKeyMap() {
        // Covers navigation, volume, digit and a few TV keys; any key not put here is rejected by
        // invokeSelsaRixKey and never matched by invokeKey.
        keyMap = new SparseArray<>();
        // 系统按键
        keyMap.put(KeyEvent.KEYCODE_DPAD_UP, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_UP);
        keyMap.put(KeyEvent.KEYCODE_DPAD_DOWN, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_DOWN);
        keyMap.put(KeyEvent.KEYCODE_DPAD_LEFT, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_LEFT);
        keyMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_RIGHT);
        keyMap.put(KeyEvent.KEYCODE_DPAD_CENTER, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_CENTER);
        keyMap.put(KeyEvent.KEYCODE_BACK, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_BACK);
        keyMap.put(KeyEvent.KEYCODE_TV_INPUT, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_TV_INPUT);
        // 音量按键
        keyMap.put(KeyEvent.KEYCODE_VOLUME_DOWN, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_VOLUME_DOWN);
        keyMap.put(KeyEvent.KEYCODE_VOLUME_UP, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_VOLUME_UP);
        keyMap.put(KeyEvent.KEYCODE_VOLUME_MUTE, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_VOLUME_MUTE);
        // 数字按键
        keyMap.put(KeyEvent.KEYCODE_0, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_0);
        keyMap.put(KeyEvent.KEYCODE_1, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_1);
        keyMap.put(KeyEvent.KEYCODE_2, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_2);
        keyMap.put(KeyEvent.KEYCODE_3, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_3);
        keyMap.put(KeyEvent.KEYCODE_4, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_4);
        keyMap.put(KeyEvent.KEYCODE_5, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_5);
        keyMap.put(KeyEvent.KEYCODE_6, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_6);
        keyMap.put(KeyEvent.KEYCODE_7, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_7);
        keyMap.put(KeyEvent.KEYCODE_8, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_8);
        keyMap.put(KeyEvent.KEYCODE_9, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_9);
        // 其他按键
        keyMap.put(KeyEvent.KEYCODE_MENU, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_MENU);
        keyMap.put(KeyEvent.KEYCODE_HOME, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_HOME);
        keyMap.put(KeyEvent.KEYCODE_POWER, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_POWER);
        keyMap.put(KeyEvent.KEYCODE_CHANNEL_UP, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_CHANNEL_UP);
        keyMap.put(KeyEvent.KEYCODE_CHANNEL_DOWN, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_CHANNEL_DOWN);
    }

    /**
     * Takes a platform key value, not an Android code: each table entry whose key_value() equals
     * keyCode is injected. For example, passing SKY_KEY_UP's key_value() injects that key once,
     * and a value with no match does nothing and logs nothing.
     */
    @Override
    public void invokeKey(int keyCode) {
        for (int i = 0; i < keyMap.size(); i++) {
            int key = keyMap.keyAt(i);
            ObbetiaKeyMap.ObbetiaKey obbetiaKey = keyMap.get(key);
            if (obbetiaKey.key_value() == keyCode) {
                if (SystemUtils.isDebug()) {
                    Log.d(TAG, "clickKey keyCode=" + keyCode);
                }
                // The injector receives the numeric key value, while the fallback receives the
                // enum itself.
                if (mVirtualInput != null) {
                    mVirtualInput.injectKey(keyMap.get(key).key_value());
                } else {
                    VirtualInputLow7.getInstance().invokeKey(keyMap.get(key));
                }
            }
        }
    }

    /**
     * Takes an Android KeyEvent code such as KEYCODE_DPAD_UP and translates it through the table
     * before injecting; unmapped codes are logged and dropped.
     */
    @Override
    public void invokeSelsaRixKey(int keyCode) {
        ObbetiaKeyMap.ObbetiaKey key = keyMap.get(keyCode);
        if (key == null) {
            Log.e(TAG, "Illegal keycode, return. keyCode: " + keyCode);
            return;
        }
        if (mVirtualInput != null) {
            mVirtualInput.injectKey(key.key_value());
        } else {
            VirtualInputLow7.getInstance().invokeKey(key);
        }
    }

    @Override
    public void screenShot(final int width, final int height, final IScreenshotListener listener) {
        Log.i(TAG, "SystemImpl screenShot  start ");
        // Platform major version 4 and below uses the compatibility screenshot path and never
        // reaches SystemApiClient.
        if (CCOS.getVersion().getMajor() <= 4) {
            SysCompat.screenShot4(width, height, listener);
            return;
        }

        // The result arrives through the callback, so this method can return before the listener
        // hears anything.
        SystemApiClient.getInstance(context).screenShot(width, height, new ScreenshotCallback() {
            @Override
            public void onScreenShotCallback(SkyScreenshotRetData screenshotRetData) {
                Log.i(TAG, "SystemImpl screenShot  (listener != null): " + (listener != null));
                if (listener != null) {
                    // A capture that ignored the requested size still counts as success; the
                    // listener then gets the width and height from the result, which may differ
                    // from the arguments.
                    if (screenshotRetData != null && (screenshotRetData.getEvent() == TCSystemConfigDefs.ScreenshotEvent.EVENT_SCREENSHOT_SUCC || screenshotRetData.getEvent() == TCSystemConfigDefs.ScreenshotEvent.EVENT_SCREENSHOT_SUCC_BUT_NOT_SUPPORT_CUSTOM_SIZE)) {
                        listener.onScreenshotSuccess(screenshotRetData.getPath(), screenshotRetData.getWidth(), screenshotRetData.getHeight());
                    } else {
                        // Failure always reports code -1, with the event name as the message, or
                        // "failed" when no result object came back.
                        listener.onScreenshotFailed(-1, screenshotRetData != null ? screenshotRetData.getEvent().name() : "failed");
                    }
                }
            }
        });
    }

    @Override
    public boolean isSingleKeyEnable() {
        return PlatformInfoUtils.isSingleKeyEnable();
    }

    @Override
    public void launchAboutNative() {
        try {
            Intent intent = new Intent();
            // Major versions below 7 open the older About screen; 7 and up open the equipment-info
            // screen in the same settings package.
            if (CCOS.getVersion().getMajor() < 7)
                intent.setClassName("com.tianci.setting", "com.tianci.setting.activity.AboutTvSetting");
            else
                intent.setClassName("com.tianci.setting", "com.tianci.setting.abouttvsetting.EquipInfoActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only means startActivity did not throw, for example with ActivityNotFoundException when
     * the target package is absent; launchTaskManager returns its result the same way.
     */
    @Override
    public boolean launchLocalMedia() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.tianci.localmedia", "com.tianci.localmedia.MainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean launchTaskManager() {
        Intent intent = new Intent();
        // Launches by action rather than by component, so whichever app declares this recents
        // action receives it.
        intent.setAction("com.tianci.taskmanager.recent.action.TOGGLE_RECENTS");
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void launchUsuallySetting() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.GENERAL_SYSTEM_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setBrightness(int brightness) {
        mSystemManagerApi.setBacklight(brightness);

    }

    @Override
    public int getBrightness() {
        return mSystemManagerApi.getBacklight();
    }

    @Override
    public boolean getSportMode() {
        return mSystemManagerApi.getSportMode();
    }

    @Override
    public boolean setSportMode(boolean sportMode) {
        return mSystemManagerApi.setSportMode(sportMode);
    }

    @Override
    public void setVoiceLogoControl(int mode, int duration) {
        mSystemManagerApi.setVoiceLogoControl(mode, duration);
    }

    @Override
    public boolean setContentSceneMode(int state) {
        // The raw int is wrapped in the framework Mode type, which is what setContentSceneMode
        // accepts.
        Mode mode = new Mode(state);
        return mSystemManagerApi.setContentSceneMode(mode);
    }


    /**
     * True when ro.build.skyform equals BOX in any letter case, for example "box" or "Box"; an
     * empty or missing property means the device is not a box.
     */
    private boolean initSTBDevice() {
        String form = SystemProperties.get("ro.build.skyform");
        Log.d("HomeDevice", "get form prop , ro.build.skyform=" + form);
        if (!TextUtils.isEmpty(form)) {
            return "BOX".equals(form.toUpperCase());
        }

        return false;
    }

    /**
     * Case-insensitive match of the sales-area property against HK; an empty property gives false.
     */
    private boolean isHK() {
        String info = SystemProperties.get("ro.build.sales.area");
        return "HK".equalsIgnoreCase(info);
    }

    /**
     * Reads a boolean property, defaulting to false when it is unset.
     */
    private static boolean isHighestSecuritySystem() {
        return SystemProperties.getBoolean("ro.build.skysecurity", false);
    }

    private boolean isPanasonic() {
        String info = SystemProperties.get("ro.product.brand");
        return "Panasonic".equalsIgnoreCase(info);
    }

    @Override
    public void reboot() {
        mSystemManagerApi.reboot();
    }

    @Override
    public int getStreamType() {
        return mSystemManagerApi.getStreamType();
    }

    @Override
    public int getStandbyAIState() {
        return StandbyAiHelper.getInstance(context).getStandbyAIState();
    }

    @Override
    public void launchAirplay() {
        ComponentName componentName = new ComponentName("com.tianci.de", "com.tianci.de.skycast.StartUpPageActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupportDistanceRemind() {
        return OldSystemApi.getInstance(context).isSupportDistanceRemind(context);
    }

    @Override
    public void killCurrentRunningPackage(Context context, String packageName) {
        // Uses the context argument rather than the stored application context.
        SystemUtil.killCurrentRunningPackage(context, packageName);
    }

    /**
     * Prefers the home component pinned in the two persist.service.homepage properties, and both
     * must be non-empty. Otherwise it asks the package manager which activity handles the HOME
     * intent.
     */
    @Override
    public ComponentName getHomePackageName() {
        Log.i(TAG, " getLauncherComponentName : ");
        String pkg = SystemProperties.get("persist.service.homepage.pkg");
        String cls = SystemProperties.get("persist.service.homepage.cls");
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
            return new ComponentName(pkg, cls);
        }
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        ComponentName default_home = null;
        if (resolveInfo != null) {
            if (resolveInfo.activityInfo == null) {
                return null;
            }

            // A resolution into the android framework package, such as the system chooser, is
            // reported as null rather than as a home app.
            if (resolveInfo.activityInfo.packageName.equals("android")) {
                return null;
            }

            default_home = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        }

        // Also null when nothing resolves the HOME intent at all.
        return default_home;
    }

    @Override
    public String getActiveId() {
        // The property wins when set; the client is asked only when it is empty, and an exception
        // from the client yields an empty string.
        String ACTIVE_ID = SystemProperties.get("persist.sys.active_id");
        if (!TextUtils.isEmpty(ACTIVE_ID)) {
            return ACTIVE_ID;
        } else {
            try {
                return SystemApiClient.getInstance(context).getActiveId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * countFlag is passed through unchanged. Any exception from OldSystemApi, including one from a
     * field left null by a failed constructor, is logged rather than thrown.
     */
    @Override
    public void registerKeepAliveServiceByAction(String packageName, String action, int countFlag) {
        if (SystemUtils.isDebug()) {
            Log.d(TAG, "registerKeepAliveServiceByAction pkg=" + packageName + ", action=" + action
                    + ", flag=" + countFlag);
        }
        try {
            oldSystemApi.registerKeepAliveServiceByAction(packageName, action, countFlag);
        } catch (Exception e) {
            Log.e(TAG, "registerKeepAliveServiceByAction error, e=" + e.toString());
        }
    }

    @Override
    public void unRegisterKeepAliveServiceByAction(String action) {
        try {
            oldSystemApi.unRegisterKeepAliveServiceByAction(action);
        } catch (Exception e) {
            Log.e(TAG, "unRegisterKeepAliveServiceByAction error, e=" + e.toString());
        }
    }

    /**
     * Maps isKillProcess true to 1 and false to 0 and delegates to the int overload.
     */
    @Override
    public void registerKeepAliveServiceByAction(String packageName, String action, boolean isKillProcess) {
        registerKeepAliveServiceByAction(packageName, action, isKillProcess ? 1 : 0);
    }

    /**
     * Returns an empty string, not null, when the client throws; getDeviceName behaves the same
     * way.
     */
    @Override
    public String getSystemSessionId() {
        try {
            return SystemApiClient.getInstance(context).getSystemSessionId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getDeviceName() {
        try {
            return SystemApiClient.getInstance(context).getDeviceName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean isSupportTvmanager() {
        return true;
    }

    @Override
    public boolean clearStack() {
        return false;
    }

    @Override
    public void setAIScreenMode(boolean enable) {
        SystemApiClient.getInstance(context).setAIScreenMode(enable);
    }

    @Override
    public void setAudioOnlyMode(boolean enable) {
        // Version codes at or above 610170922 switch audio-only mode directly. Older systems only
        // open the audio-only settings screen, so enable is ignored on that path.
        if (CCOS.getVersion().getVersionCode() >= 610170922L) {
            SystemApiClient.getInstance(context).setAudioOnlyMode(enable);
        } else {
            Intent intent = new Intent("android.settings.SOUND_SETTINGS.AudioOnly");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean isSupportLaunchAboutNative() {
        return true;
    }

    @Override
    public boolean isSupportOneKeyDirect() {
        // start() runs before every query of this helper here, as it also does in
        // isSupportSportMode.
        ShortcutParseXmlHelper.INSTANCE.start();
        boolean result = ShortcutParseXmlHelper.INSTANCE.hasOneKeyDirect();
        Log.i(TAG, "isSupportOneKeyDirect(), result = " + result);
        return result;
    }

    /**
     * Checks run in order and the first one that fails returns false: HK or Panasonic devices,
     * then the high-security build, then a box without the com.selsarix.tvpitv app. For example, a
     * box with that app installed and neither flag set returns true, and a non-box device never
     * needs the app.
     */
    @Override
    public boolean isSupportTvPie() {
        if (isHK() || isPanasonic()) {
            if (SystemUtils.isDebug()) {
                Log.d(TAG, "is HK device or Panasonic, not support TvPie");
            }
            return false;
        }

        if (isHighestSecuritySystem()) {
            if (SystemUtils.isDebug()) {
                Log.d(TAG, "gaoan highest security system, not support TvPie");
            }
            return false;
        }

        if (initSTBDevice()) {
            if (!SystemUtils.isAppInstalled(context, "com.selsarix.tvpitv")) {
                if (SystemUtils.isDebug()) {
                    Log.d(TAG, "stb device, and com.selsarix.tvpitv not exist, not support TvPie");
                }
                return false;
            }
        }

        return true;
    }

    @Override
    public long getAppVersionCode() {
        return 0L;
    }

    @Override
    public boolean isSupportNewEyeProtect() {
        return OldSystemApi.getInstance(context).isSupportNewEyeProtect();
    }

    @Override
    public boolean getNewEyeProtectMode() {
        return OldSystemApi.getInstance(context).isNewEyeProtectMode();
    }

    @Override
    public void setNewEyeProtectMode(boolean enable) {
        OldSystemApi.getInstance(context).setNewEyeProtectMode(enable);
    }

    @Override
    public String getOtaSavePath() {
        return SkyGeneralProperties.getProperty("OTA_PATH");
    }

    @Override
    public boolean isSupportLaunchAirplay() {
        // Support depends only on whether the package that launchAirplay targets is installed.
        return SystemUtils.isAppInstalled(context, "com.tianci.de");
    }

    @Override
    public boolean isSupportLaunchTaskManager() {
        return true;
    }

    @Override
    public boolean isSupportLaunchLocalMedia() {
        return true;
    }

    @Override
    public boolean isSupportLaunchUsuallySetting() {
        return true;
    }

    @Override
    public boolean isBootStartHomePage() {
        return oldSystemApi.isBootStartHomePage();
    }

    @Override
    public void setBootSourceHome(boolean enable) {
        oldSystemApi.setBootSourceHome(enable);
    }

    @Override
    public void setDeviceName(String name) {
        SystemApiClient.getInstance(context).setDeviceName(name);
    }

    @Override
    public boolean isSupportSetAudioOnlyMode() {
        return true;
    }

    @Override
    public boolean copyFile(String srcPath, String descPath, ICopyFileListener listener) {
        return false;
    }

    @Override
    public boolean deleteFile(String filePath) {
        return false;
    }

    @Override
    public void setChildDistanceRemind(boolean isOpen) {
        OldSystemApi.getInstance(context).setChildDistanceRemind(context, isOpen);
    }

    @Override
    public boolean getChildDistanceRemindStatus() {
        String state = OldSystemApi.getInstance(context).getChildDistanceRemindState();
        // Only the exact string "1" means on; null or any other value reads as off.
        return "1".equals(state);
    }

    @Override
    public boolean toStandby() {
        // Returns false whatever the client call does; powerOffPageFinish behaves the same way.
        SystemApiClient.getInstance(context).toStandby();
        return false;
    }

    @Override
    public boolean powerOffPageFinish() {
        SystemApiClient.getInstance(context).powerOffPageFinish();
        return false;
    }

    @Override
    public void regPowerTimeEvent(int time) {
        // Builds the power-off ad event around the given time; unRegPowerTimeEvent constructs a
        // descriptor identical field for field, so both calls describe the same event and only the
        // client method differs.
        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "PowerOffAdEvent");
        PowerTimeEvent powerTimeEvent = new PowerTimeEvent(
                "regPowerOffAdEvent",
                2,
                false,
                "com.tianci.ad",
                time, 1,
                "com.tianci.ad.poweroff",
                map);
        SystemApiClient.getInstance(context).regPowerTimeEvent(powerTimeEvent);
    }

    @Override
    public void unRegPowerTimeEvent(int time) {
        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "PowerOffAdEvent");
        PowerTimeEvent powerTimeEvent = new PowerTimeEvent(
                "regPowerOffAdEvent",
                2,
                false,
                "com.tianci.ad",
                time, 1,
                "com.tianci.ad.poweroff",
                map);
        SystemApiClient.getInstance(context).unRegPowerTimeEvent(powerTimeEvent);
    }

    /**
     * Static, so listeners added through any instance are shared, and a single null call to
     * setDeviceNameListener clears them all.
     */
    private static List<ISystem.SystemDeviceNameListener> mDeviceListenerList = new ArrayList<>();

    /**
     * The two broadcasts carry the new name under different extra keys: "tvName" for this action
     * and "tvname" for the TV action.
     */
    private final String ACTION_DEVICE_NAME_CHANGED = "sky.intent.action.TV_NAME_CHANGED";
    private final String ACTION_DEVICE_NAME_CHANGED_TV = "TVNAME_CHANGE";

    private IntentFilter deviceChangeIntentFilter;
    private BroadcastReceiver deviceNameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent maps to an empty action, which matches neither branch.
            String action = intent == null ? "" : intent.getAction();
            if (ACTION_DEVICE_NAME_CHANGED.equals(action)) {
                String tvname = intent.getStringExtra("tvName");
                if (mDeviceListenerList != null) {
                    for (ISystem.SystemDeviceNameListener listener : mDeviceListenerList) {
                        listener.onDeviceNameChanged(tvname);
                    }
                }
            } else if (ACTION_DEVICE_NAME_CHANGED_TV.equals(action)) {
                String tvname = intent.getStringExtra("tvname");
                for (ISystem.SystemDeviceNameListener listener : mDeviceListenerList) {
                    listener.onDeviceNameChanged(tvname);
                }
            }
        }
    };

    /**
     * A non-null listener is appended, and the receiver is registered only the first time, while
     * the filter is still null; adding the same listener twice makes it fire twice. Null removes
     * every listener and unregisters the receiver. Exceptions are ignored, including the
     * IllegalArgumentException Android throws when unregistering a receiver that was never
     * registered.
     */
    @Override
    public void setDeviceNameListener(ISystem.SystemDeviceNameListener listener) {
        try {
            if (listener != null) {
                mDeviceListenerList.add(listener);
                if (deviceChangeIntentFilter == null) {
                    deviceChangeIntentFilter = new IntentFilter(ACTION_DEVICE_NAME_CHANGED);
                    deviceChangeIntentFilter.addAction(ACTION_DEVICE_NAME_CHANGED_TV);
                    context.registerReceiver(deviceNameReceiver, deviceChangeIntentFilter);
                }
            } else {
                mDeviceListenerList.clear();
                // Resetting the filter lets the next non-null listener register the receiver
                // again.
                deviceChangeIntentFilter = null;
                context.unregisterReceiver(deviceNameReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runtime.exec splits the string on whitespace and runs it without a shell, so pipes and
     * redirects are not interpreted. The result is whatever StreamGobbler.start() returns with a 5
     * second delay setting, and -1 means exec or the gobbler threw.
     */
    @Override
    public int exeCommand(String command) {
        Log.i(TAG, "exec command : " + command);
        try {
            Process process = Runtime.getRuntime().exec(command);
            StreamGobbler sg = new StreamGobbler(process);
            sg.setDelaySecond(5);
            return sg.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public boolean isSupportSportMode() {
        boolean result;
        // Version codes at or above 620000000 consult the shortcut XML: if the file exists, its
        // sport-mode entry decides, and if it is absent, support is assumed. Lower versions never
        // support sport mode.
        if (CCOS.getVersion().getVersionCode() >= 620000000L) {
            ShortcutParseXmlHelper.INSTANCE.start();
            if (ShortcutParseXmlHelper.INSTANCE.isXmlExist()) {
                result = ShortcutParseXmlHelper.INSTANCE.hasSportMode();
            } else {
                result = true;
            }
        } else {
            result = false;
            if (SystemUtils.isDebug()) {
                Log.d(TAG, "system version below 6.20, not support sport mode.");
            }
        }
        return result;
    }

}
