/*
 * Static checks of device form and system switches. Each one reads a system property or config
 * value afresh on every call, with no caching. isSupportAudioAndPicture combines the pbs and box
 * checks, and PictureImpl uses it to gate every picture-mode call.
 */
package veldatia.sal.impl.ccos.platform;

import android.os.SystemProperties;
import android.util.Log;

import com.obbetia.framework.config.GeneralConfig;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

import veldatia.sal.impl.ccos.CCOS;

public class PlatformInfoUtils {

    private static final String TAG = "Sal-Ccos-" + PlatformInfoUtils.class.getSimpleName();

    public static String getBrand() {
        return SystemProperties.get("ro.product.brand", "");
    }

    public static boolean isStoreModeOn() {
        // Exact, case-sensitive match. An unset property reads as "" and gives false.
        return SystemProperties.get("persist.sys.sf_mode").equals("Other");
    }

    public static boolean isBox() {
        // Both form checks default to "tv" when unset, so a device whose form is "pad" is neither
        // box nor tv.
        return SystemProperties.get("ro.build.skyform", "tv").toLowerCase().equals("box");
    }

    public static boolean isTv() {
        return SystemProperties.get("ro.build.skyform", "tv").toLowerCase().equals("tv");
    }

    public static boolean isCustomMachine() {
        return SkyGeneralProperties.getBoolProperty(SkyGeneralProperties.GeneralPropKey.CUSTOM_MACHINE.toString());
    }

    public static boolean isPbsOpen() {
        // Only "1" counts as open. Any other value, including unset, gives false.
        return SystemProperties.get("persist.sys.pbsswitch").equalsIgnoreCase("1");
    }

    public static boolean isSingleKeyEnable() {
        return SystemProperties.getBoolean("third.get.facSingleKeyEnable", false);
    }

    public static boolean isSkySecurity() {
        return SystemProperties.getBoolean("ro.build.skysecurity", false);
    }

    // falls back to the OS version when the config flag is not set
    public static boolean isSupportScreenSaver() {
        // A true config value returns at once. The version check can only turn false into true,
        // never the reverse.
        boolean result = GeneralConfig.getBoolConfig("SUPPORT_SCREENSAVER", false);
        if (!result) {
            // Needs version 5.50 or later, so 5.50 and 6.0 give true and 5.49 gives false.
            if (CCOS.getVersion().getMajor() > 5
                    || (CCOS.getVersion().getMajor() == 5 && CCOS.getVersion().getMinor() >= 50)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    public static boolean isSupportAudioAndPicture() {
        // The pbs check runs before the box check. Either match logs at error level and returns
        // false.
        if (isPbsOpen()) {
            Log.e(TAG, "hotel machine , don't support audio and picture.");
            return false;
        }

        if (isBox()) {
            Log.e(TAG, "box machine, don't support audio and picture.");
            return false;
        }

        return true;
    }
}
