/*
 * Provides a baseline ISystem in which each call fails with SalNotImplementException. That
 * exception is unchecked, since no method declares it. A class that extends this one keeps that
 * failure for every method it does not override. Callers of any ISystem built this way must
 * therefore be ready to catch the exception, including on the isSupport probes and on getters that
 * take a default value.
 */
package veldatia.sal.system;

import android.content.ComponentName;
import android.content.Context;

import veldatia.sal.exception.SalNotImplementException;

/**
 * Default ISystem: every method throws SalNotImplementException,
 * except setDeviceNameListener, which does nothing.
 */

public class BaseSystem implements ISystem {
    @Override
    public boolean setContentSceneMode(int type) {
        throw new SalNotImplementException();
    }

    /**
     * The defaultValue argument is never used as a fallback: the call throws before any lookup, so
     * a caller that expects the default back on an unsupported platform gets the exception
     * instead.
     */
    @Override
    public long getPropertyLong(String key, long defaultValue) {
        throw new SalNotImplementException();
    }

    @Override
    public int getPropertyInt(String key, int defaultValue) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean getPropertyBoolean(String key, boolean defaultValue) {
        throw new SalNotImplementException();
    }

    @Override
    public String getProperty(String key, String defaultValue) {
        throw new SalNotImplementException();
    }

    /**
     * Nothing is written, so a later getProperty cannot see the value even if it were overridden
     * alone.
     */
    @Override
    public void setProperty(String key, String value) {
        throw new SalNotImplementException();
    }

    @Override
    public String getDeviceName() {
        throw new SalNotImplementException();
    }

    @Override
    public void setDeviceName(String name) {
        throw new SalNotImplementException();
    }

    /**
     * The listener is not stored, so onDeviceNameChanged is never called through this class.
     * setDeviceName, which throws, cannot trigger it either.
     */
    @Override
    public void setDeviceNameListener(SystemDeviceNameListener l) {

    }

    @Override
    public boolean deleteFile(String filePath) {
        throw new SalNotImplementException();
    }

    /**
     * Throws before touching the listener, so an ICopyFileListener passed here gets no callback of
     * any kind.
     */
    @Override
    public boolean copyFile(String from, String to, ICopyFileListener l) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean clearStack() {
        throw new SalNotImplementException();
    }

    /**
     * Both power-state calls report failure by throwing the exception, not by returning false.
     */
    @Override
    public boolean toStandby() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean powerOffPageFinish() {
        throw new SalNotImplementException();
    }

    /**
     * Void actions throw as well instead of returning silently, so even reboot cannot be called
     * unguarded on this class.
     */
    @Override
    public void reboot() {
        throw new SalNotImplementException();
    }

    @Override
    public void setAIScreenMode(boolean isOpen) {
        throw new SalNotImplementException();
    }

    @Override
    public int getStandbyAIState() {
        throw new SalNotImplementException();
    }

    @Override
    public void launchUsuallySetting() {
        throw new SalNotImplementException();
    }

    @Override
    public void setBootSourceHome(boolean boot) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isBootStartHomePage() {
        throw new SalNotImplementException();
    }

    @Override
    public void setNewEyeProtectMode(boolean enable) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean getNewEyeProtectMode() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean getSportMode() {
        throw new SalNotImplementException();
    }

    @Override
    public void setAudioOnlyMode(boolean enable) {
        throw new SalNotImplementException();
    }

    @Override
    public long getAppVersionCode() {
        throw new SalNotImplementException();
    }

    @Override
    public String getOtaSavePath() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean launchTaskManager() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean launchLocalMedia() {
        throw new SalNotImplementException();
    }

    @Override
    public void launchAboutNative() {
        throw new SalNotImplementException();
    }

    /**
     * Neither key method looks at code, so every value, valid or not, leads to the same exception.
     */
    @Override
    public void invokeKey(int code) {
        throw new SalNotImplementException();
    }

    @Override
    public void invokeSelsaRixKey(int code) {
        throw new SalNotImplementException();
    }

    @Override
    public void launchAirplay() {
        throw new SalNotImplementException();
    }

    /**
     * The isSupport probes throw instead of answering false. A caller that checks support before
     * acting must catch SalNotImplementException and treat it as unsupported.
     */
    @Override
    public boolean isSupportNewEyeProtect() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportTvmanager() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportTvPie() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSingleKeyEnable() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportLaunchUsuallySetting() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportLaunchAirplay() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportSportMode() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportSetAudioOnlyMode() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportLaunchTaskManager() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportLaunchAboutNative() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportLaunchLocalMedia() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportOneKeyDirect() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean setSportMode(boolean enable) {
        throw new SalNotImplementException();
    }

    /**
     * The command string is never run or parsed, and no int result is produced.
     */
    @Override
    public int exeCommand(String cmd) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportDistanceRemind() {
        throw new SalNotImplementException();
    }

    @Override
    public void setChildDistanceRemind(boolean on) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean getChildDistanceRemindStatus() {
        throw new SalNotImplementException();
    }

    @Override
    public int getBrightness() {
        throw new SalNotImplementException();
    }

    /**
     * No range check is done on brightness, because the call throws before reading it.
     */
    @Override
    public void setBrightness(int brightness) {
        throw new SalNotImplementException();
    }

    @Override
    public ComponentName getHomePackageName() {
        throw new SalNotImplementException();
    }

    /**
     * The minute argument is ignored, and unRegPowerTimeEvent below is equally unimplemented, so
     * this class never registers or clears a timer.
     */
    @Override
    public void regPowerTimeEvent(int minute) {
        throw new SalNotImplementException();
    }

    @Override
    public void unRegPowerTimeEvent(int minute) {
        throw new SalNotImplementException();
    }

    /**
     * The two keep-alive overloads differ only in the type of the third parameter, int or boolean.
     * Both throw, whichever one the caller's argument selects.
     */
    @Override
    public void registerKeepAliveServiceByAction(String actionName, String serviceName, int days) {
        throw new SalNotImplementException();
    }

    @Override
    public void registerKeepAliveServiceByAction(String actionName, String serviceName, boolean isReplace) {
        throw new SalNotImplementException();
    }

    @Override
    public void unRegisterKeepAliveServiceByAction(String actionName) {
        throw new SalNotImplementException();
    }

    @Override
    public String getActiveId() {
        throw new SalNotImplementException();
    }

    @Override
    public String getSystemSessionId() {
        throw new SalNotImplementException();
    }

    /**
     * The Context and the package name are not used, and nothing is stopped.
     */
    @Override
    public void killCurrentRunningPackage(Context context, String packageName) {
        throw new SalNotImplementException();
    }

    /**
     * Throws before width, height or the listener are read, so the listener gets neither an image
     * nor an error callback.
     */
    @Override
    public void screenShot(int width, int height, IScreenshotListener listener) {
        throw new SalNotImplementException();
    }

    @Override
    public void setVoiceLogoControl(int state, int position) {
        throw new SalNotImplementException();
    }

    /**
     * Returns no stream type, so callers that rely on the values listed on the ISystem declaration
     * get the exception.
     */
    @Override
    public int getStreamType() {
        throw new SalNotImplementException();
    }
}
