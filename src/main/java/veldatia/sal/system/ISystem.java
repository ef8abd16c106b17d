/*
 * Declares the contract of the system module, an IModule. It covers system properties, the device
 * name, file copy and delete, power and standby, launch shortcuts, key injection, brightness,
 * timed power-off, keep-alive services, screenshots and volume stream priority. Results come back
 * as return values or through the listener interfaces it names. All methods are implicitly public
 * and abstract, so an implementation must supply every one.
 */
package veldatia.sal.system;

import android.content.ComponentName;
import android.content.Context;

import veldatia.sal.IModule;

public interface ISystem extends IModule {
    boolean setContentSceneMode(int type);

    /**
     * device system property
     */
    long getPropertyLong(String key, long def);

    /**
     * Like getPropertyLong, this takes a fallback value def; BaseSystem throws instead of
     * returning it.
     */
    int getPropertyInt(String key, int def);

    boolean getPropertyBoolean(String key, boolean def);

    /**
     * device system property
     */
    String getProperty(String key, String def);

    void setProperty(String key, String value);

    /**
     * device product name
     */
    String getDeviceName();

    void setDeviceName(String name);

    /**
     * Registers the nested SystemDeviceNameListener, whose single callback receives the changed
     * name.
     */
    void setDeviceNameListener(SystemDeviceNameListener l);

    /**
     * delete file or folder
     */
    boolean deleteFile(String filePath);

    /**
     * copy folder to where
     *
     * @param from directory
     * @param to   target directory
     */
    boolean copyFile(String from, String to, ICopyFileListener l);


    boolean clearStack();

    boolean toStandby();
    boolean powerOffPageFinish();

    void reboot();

    void setAIScreenMode(boolean isOpen);

    int getStandbyAIState();

    void launchUsuallySetting();

    void setBootSourceHome(boolean boot);

    boolean isBootStartHomePage();

    void setNewEyeProtectMode(boolean enable);

    boolean getNewEyeProtectMode();

    boolean getSportMode();

    void setAudioOnlyMode(boolean enable);

    long getAppVersionCode();

    String getOtaSavePath();

    /**
     * The isSupport queries pair with the actions declared around them, for example
     * isSupportSportMode with setSportMode and getSportMode.
     */
    boolean isSupportNewEyeProtect();

    boolean isSupportTvmanager();

    boolean isSupportTvPie();

    boolean isSingleKeyEnable();

    boolean isSupportLaunchUsuallySetting();

    boolean isSupportLaunchAirplay();

    boolean isSupportSportMode();

    boolean isSupportSetAudioOnlyMode();

    boolean isSupportLaunchTaskManager();

    boolean isSupportLaunchAboutNative();

    boolean isSupportLaunchLocalMedia();

    boolean isSupportOneKeyDirect();

    boolean launchTaskManager();

    boolean launchLocalMedia();

    void launchAboutNative();

    void launchAirplay();

    /**
     * Both key methods take a raw int code, and this interface defines no mapping for it.
     */
    void invokeKey(int code);

    void invokeSelsaRixKey(int code);

    boolean setSportMode(boolean enable);

    /**
     * This interface does not fix the meaning of the returned int.
     */
    int exeCommand(String cmd);

    boolean isSupportDistanceRemind();

    void setChildDistanceRemind(boolean on);

    boolean getChildDistanceRemindStatus();

    int getBrightness();

    /**
     * 设置屏幕亮度
     */
    void setBrightness(int brightness);

    ComponentName getHomePackageName();

    /**
     * 设置定时关机
     *
     * @param minutes 分钟
     */
    void regPowerTimeEvent(int minutes);

    /**
     * 取消已设置的定时关机
     */
    void unRegPowerTimeEvent(int flag);

    /**
     * 设置自启动
     *
     * @param actionName 对应的action：<action android:name="" />
     * @param restartMins 拉活时间设置，单位分钟
     */
    void registerKeepAliveServiceByAction(String actionName, String serviceName, int restartMins);

    /**
     * 设置拉活
     */
    void registerKeepAliveServiceByAction(String actionName, String serviceName, boolean onBoot);

    /**
     * 取消设置
     */
    void unRegisterKeepAliveServiceByAction(String actionName);

    String getActiveId();

    String getSystemSessionId();

    /**
     * The only method here that takes a Context from the caller, so an implementation works with
     * the caller's context for this call.
     */
    void killCurrentRunningPackage(Context context, String packageName);

    /**
     * Returns void, so its result has to arrive through IScreenshotListener.
     */
    void screenShot(int width, int height, IScreenshotListener listener);

    /**
     * LED控制
     */
    void setVoiceLogoControl(int status, int colorValue);

    /**
     * 音量条调整优先级
     *
     * @return 0:system,1:call,2:ring,3:music,4:alarm,5:notification,8:voice_call,10:accessibility
     */
    int getStreamType();

    /**
     * Nested interfaces are implicitly static and public, so implementations name it
     * ISystem.SystemDeviceNameListener without needing an ISystem instance.
     */
    interface SystemDeviceNameListener {
        void onDeviceNameChanged(String name);
    }
}
