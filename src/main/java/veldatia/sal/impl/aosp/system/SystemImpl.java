/*
 * Implements ISystem on Android by handing each request to a framework service: Settings screens
 * are started with intents, system properties are read and written through SystemProperties,
 * reboot goes through PowerManager, the default home activity is resolved by the PackageManager,
 * and the Bluetooth adapter name serves as the device name. All calls share the application
 * context taken at construction. Key injection runs on ThreadPool's cached pool, and screenshots
 * go to ScreenShotUtil, which reports back through a listener on its own worker thread. Device
 * name changes reach a listener through a broadcast receiver that setDeviceNameListener registers
 * and unregisters.
 */
package veldatia.sal.impl.aosp.system;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import veldatia.sal.impl.aosp.system.utils.ScreenShotUtil;
import veldatia.sal.impl.aosp.system.utils.ThreadPool;
import veldatia.sal.system.ICopyFileListener;
import veldatia.sal.system.IScreenshotListener;
import veldatia.sal.system.ISystem;
import veldatia.utils.SystemUtils;

/**
 * {@link veldatia.sal.system.ISystem}
 *
 * system属性值,通用基础设置
 */
public class SystemImpl implements ISystem {
    /**
     * Holds the application context rather than the caller's context, so this object keeps no
     * reference to an Activity; every method that needs a context uses it.
     */
    private Context context;
    private static final String TAG = "SAL-Aosp-system";

    public SystemImpl(Context context) {
        // The argument must be non-null, since getApplicationContext is called on it directly.
        this.context = context.getApplicationContext();
    }

    @Override
    public void launchAboutNative() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_DEVICE_INFO_SETTINGS);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it startActivity throws instead of opening the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (null != context) {
            context.startActivity(intent);
        }
    }

    @Override
    public void launchUsuallySetting() {
        Intent intent = new Intent();
        // This is the action string of the main Settings screen, the same value as
        // Settings.ACTION_SETTINGS.
        intent.setAction("android.settings.SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        if (null != context) {
            context.startActivity(intent);
        }
    }

    @Override
    public boolean isSupportLaunchUsuallySetting() {
        // Support is judged only by whether the settings package is installed, not by whether the
        // intent actually resolves; the About check below uses the same test.
        return SystemUtils.isPackageInstalled(context, "com.android.settings");
    }

    @Override
    public boolean isSupportLaunchAboutNative() {
        return SystemUtils.isPackageInstalled(context, "com.android.settings");
    }

    @Override
    public boolean launchTaskManager() {
        return false;
    }

    @Override
    public boolean isSupportLaunchTaskManager() {
        return false;
    }

    @Override
    public boolean launchLocalMedia() {
        return false;
    }

    @Override
    public boolean isSupportLaunchLocalMedia() {
        return false;
    }

    @Override
    public void launchAirplay() {

    }

    @Override
    public boolean isSupportLaunchAirplay() {
        return false;
    }

    @Override
    public boolean clearStack() {
        return false;
    }

    @Override
    public void killCurrentRunningPackage(Context context, String packageName) {

    }

    @Override
    public boolean toStandby() {
        return false;
    }

    @Override
    public String getActiveId() {
        // An unset property comes back as an empty string, and isEmpty also covers null, so
        // callers always get a non-null string.
        String activeId = SystemProperties.get("persist.sys.active_id");
        if (!TextUtils.isEmpty(activeId)) {
            return activeId;
        }
        return "";
    }

    @Override
    public String getSystemSessionId() {
        return "";
    }

    @Override
    public long getAppVersionCode() {
        return 0;
    }

    @Override
    public boolean isSupportTvmanager() {
        return false;
    }

    @Override
    public void reboot() {
        // Rebooting through PowerManager needs the REBOOT permission in the calling process; the
        // empty string is the reason passed to the reboot.
        PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        pManager.reboot("");
    }

    /**
     * Asks the PackageManager which activity handles MAIN with the HOME category; for a chosen
     * launcher it returns that launcher's package and activity class. It returns null when nothing
     * resolves or the match has no activity info, and also in the case noted below.
     */
    @Override
    public ComponentName getHomePackageName() {
        Log.i(TAG, " getLauncherComponentName : ");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        ComponentName name = null;
        if (info != null) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo == null) {
                return null;
            }
            // "android" means no default launcher is set (resolver chooser)
            if (activityInfo.packageName.equals("android")) {
                return null;
            }
            name = new ComponentName(activityInfo.packageName, activityInfo.name);
        }
        return name;
    }

    @Override
    public String getProperty(String key, String def) {
        // The default is returned when the key is unset; the typed getters below also fall back to
        // their default when the value cannot be parsed.
        return SystemProperties.get(key, def);
    }

    @Override
    public void setProperty(String key, String value) {
        SystemProperties.set(key, value);
    }

    @Override
    public boolean getPropertyBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }

    @Override
    public int getPropertyInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    @Override
    public long getPropertyLong(String key, long def) {
        return SystemProperties.getLong(key, def);
    }

    @Override
    public void regPowerTimeEvent(int type) {

    }

    @Override
    public void unRegPowerTimeEvent(int type) {

    }

    @Override
    public int exeCommand(String command) {
        return -1;
    }

    @Override
    public String getDeviceName() {
        // getDefaultAdapter returns null on a device without Bluetooth, so callers receive null
        // rather than a name.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getName();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void setDeviceName(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the new name is dropped silently.
        if (adapter != null) {
            adapter.setName(name);
        }
    }

    @Override
    public boolean isSingleKeyEnable() {
        return false;
    }

    @Override
    public void invokeKey(int keyCode) {
        // sendKeyDownUpSync blocks until the key events are injected, so it runs on a pooled
        // thread and invokeKey returns at once; keyCode is captured by the anonymous Runnable.
        ThreadPool.getInstance().run(new Runnable() {
            @Override
            public void run() {
                Instrumentation mInstrumentation = new Instrumentation();
                mInstrumentation.sendKeyDownUpSync(keyCode);

                Log.e(TAG, "invokeKey keyCode: " + keyCode);
            }
        });
    }

    @Override
    public void invokeSelsaRixKey(int keyCode) {

    }

    /**
     * On a local name change the receiver reads the current name from the adapter and passes it
     * on; events that arrive while no listener is set are ignored through the null check.
     */
    private BroadcastReceiver mDeviceNameChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED.equals(intent.getAction())) {
                final String name = BluetoothAdapter.getDefaultAdapter().getName();
                if (mDeviceNameChangedListener != null)
                    mDeviceNameChangedListener.onDeviceNameChanged(name);
            }
        }
    };
    /**
     * Non-null exactly while the receiver is registered through setDeviceNameListener.
     */
    private IntentFilter mDeviceChangedFilter;
    /**
     * Set by setDeviceNameListener and read on the main thread by the receiver.
     */
    private ISystem.SystemDeviceNameListener mDeviceNameChangedListener;

    /**
     * Trace: the first call with a listener registers the receiver; a later non-null listener only
     * replaces the reference; a null listener then unregisters and clears the filter. A first call
     * with null still registers, and the receiver then ignores events until a listener is set.
     */
    @Override
    public void setDeviceNameListener(ISystem.SystemDeviceNameListener listener) {
        mDeviceNameChangedListener = listener;
        // mDeviceChangedFilter also marks registration: it is created when the receiver is
        // registered and cleared when a null listener unregisters it.
        if (mDeviceChangedFilter == null) {
            mDeviceChangedFilter = new IntentFilter();
            mDeviceChangedFilter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
            context.registerReceiver(mDeviceNameChangedReceiver, mDeviceChangedFilter);
        } else if (listener == null) {
            context.unregisterReceiver(mDeviceNameChangedReceiver);
            mDeviceChangedFilter = null;
        }
    }

    @Override
    public boolean isSupportDistanceRemind() {
        return false;
    }

    @Override
    public boolean getChildDistanceRemindStatus() {
        return false;
    }

    @Override
    public void setChildDistanceRemind(boolean value) {

    }

    @Override
    public boolean isSupportTvPie() {
        return false;
    }

    @Override
    public void setBootSourceHome(boolean value) {

    }

    @Override
    public boolean isBootStartHomePage() {
        return false;
    }

    @Override
    public boolean powerOffPageFinish() {
        return false;
    }

    @Override
    public void screenShot(int outW, int outH, IScreenshotListener listener) {
        // Returns at once; success or failure arrives later through the listener.
        ScreenShotUtil.screenShot(context, outW, outH, listener);
    }

    @Override
    public void setAudioOnlyMode(boolean value) {

    }

    @Override
    public int getBrightness() {
        return -1;
    }

    @Override
    public void setBrightness(int progress) {
    }

    @Override
    public boolean setSportMode(boolean enable) {
        return false;
    }

    @Override
    public boolean getSportMode() {
        return false;
    }

    @Override
    public boolean isSupportSportMode() {
        return false;
    }

    @Override
    public void registerKeepAliveServiceByAction(String action, String packageName, boolean isForeground) {

    }

    @Override
    public void registerKeepAliveServiceByAction(String action, String packageName, int id) {

    }

    @Override
    public void unRegisterKeepAliveServiceByAction(String action) {

    }

    @Override
    public int getStreamType() {
        return -1;
    }

    @Override
    public boolean isSupportSetAudioOnlyMode() {
        return false;
    }

    @Override
    public boolean setContentSceneMode(int scene) {
        return false;
    }

    @Override
    public boolean isSupportOneKeyDirect() {
        return false;
    }

    @Override
    public int getStandbyAIState() {
        return 0;
    }

    @Override
    public void setAIScreenMode(boolean enable) {

    }

    @Override
    public void setNewEyeProtectMode(boolean enable) {

    }

    @Override
    public boolean getNewEyeProtectMode() {
        return false;
    }

    @Override
    public boolean isSupportNewEyeProtect() {
        return false;
    }

    @Override
    public void setVoiceLogoControl(int color, int light) {

    }

    @Override
    public boolean copyFile(String srcName, String destPath, ICopyFileListener listener) {
        return false;
    }

    @Override
    public boolean deleteFile(String srcName) {
        return false;
    }

    @Override
    public String getOtaSavePath() {

        return "";
    }
}
