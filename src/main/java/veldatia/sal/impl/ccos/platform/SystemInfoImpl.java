/*
 * Exposes system version and mode switches, mostly by delegating to CCOS, PlatformInfoUtils,
 * system properties and general properties. Version code and version name are both derived through
 * getVersion, which is synchronized on this instance. The static getSetData reads a setting
 * through TCSetUtils, independent of any instance.
 */
package veldatia.sal.impl.ccos.platform;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.lib.api.system.SystemFeatureApi;

import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;
import com.tianci.system.data.TCInfoSetData;
import com.tianci.system.data.TCSetData;
import com.tianci.system.utils.TCSetUtils;

import veldatia.sal.impl.ccos.CCOS;
import veldatia.sal.impl.ccos.utils.SystemManagerApiUtils;
import veldatia.sal.platform.BaseSystemInfo;
import veldatia.sal.platform.systeminfo.Version;

public class SystemInfoImpl extends BaseSystemInfo {

    private Context context;

    public SystemInfoImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getChannel() {
        return SystemProperties.get("ro.skyserver.address", "");
    }

    @Override
    public synchronized Version getVersion() {
        return CCOS.getVersion();
    }

    @Override
    public long getVersionCode() {
        return getVersion().getVersionCode();
    }

    @Override
    public String getVersionName() {
        return getVersion().getVersionName();
    }

    @Override
    public boolean isAIStandByOn() {
        final String aiMode = SystemProperties.get("third.get.aistandbymode");
        // True for any non-empty value other than "0", such as "1" or "on". An unset property
        // reads as "" and gives false.
        return aiMode != null && !TextUtils.isEmpty(aiMode) && !aiMode.equals("0");
    }

    @Override
    public boolean isArtistModeOn() {
        return SkyGeneralProperties.getBoolProperty("ARTIST_MODE");
    }

    @Override
    public boolean isCloseScreen() {
        // Defaults to false when the property is unset.
        boolean closeScreen = SystemProperties.getBoolean("third.get.wakelock", false);
        return closeScreen;
    }

    @Override
    public boolean isCustomMachine() {
        return PlatformInfoUtils.isCustomMachine();
    }

    @Override
    public boolean isDebugMode() {
        return PlatformInfoUtils.isSingleKeyEnable();
    }

    @Override
    public boolean isPbsOpen() {
        return PlatformInfoUtils.isPbsOpen();
    }

    @Override
    public boolean isQuickDemoModeOn() {
        // The system api instance is looked up again on each call instead of being kept in a
        // field.
        return SystemManagerApiUtils.getInstance(context.getApplicationContext()).getQuickDemoMode();
    }

    @Override
    public boolean isSupportScreenshot() {
        return SystemFeatureApi.getInstance(context).isScreenshotSupported();
    }

    @Override
    public boolean isSkySecurity() {
        return PlatformInfoUtils.isSkySecurity();
    }

    @Override
    public boolean isStoreModeOn() {
        return PlatformInfoUtils.isStoreModeOn();
    }

    @Override
    public boolean isSupportAIStandBy() {
        // Putting the constant first keeps a null property value from throwing; null simply gives
        // false.
        if ("standby_AI".equals(SkyGeneralProperties.getProperty("STANDBY_TV_STYLE"))) {
            return true;
        }
        return false;
    }

    // current value of a system setting, or "" when it is not found
    public static String getSetData(String key) {
        TCSetData data = TCSetUtils.read(key);
        if (data != null) {
            // Assumes every non-null setting read is a TCInfoSetData; any other subtype would
            // throw ClassCastException here.
            TCInfoSetData infoSetData = (TCInfoSetData) data;
            return infoSetData.getCurrent();
        }
        return "";
    }


}
