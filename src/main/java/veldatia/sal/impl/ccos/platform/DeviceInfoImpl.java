/*
 * Reports device identity, read mostly from Android system properties. When a property is empty,
 * it falls back to SystemManagerApi or sysfs files. The system api handle is taken once, from the
 * application context, in the constructor. Some getters map free-form property values to fixed
 * categories: device form becomes TV, BOX or PAD, and the system scene becomes a pattern string.
 */
package veldatia.sal.impl.ccos.platform;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.api.SystemManagerApi;
import com.obbetia.os.BuildInfo;

import java.util.Locale;

import veldatia.sal.impl.ccos.utils.SystemManagerApiUtils;
import veldatia.sal.platform.BaseDeviceInfo;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.utils.SystemUtils;

public class DeviceInfoImpl extends BaseDeviceInfo {

    private Context mContext;
    private SystemManagerApi mSystemManagerApi;

    public DeviceInfoImpl(Context context) {
        mContext = context.getApplicationContext();
        mSystemManagerApi = SystemManagerApiUtils.getInstance(mContext);
    }

    @Override
    public String getBarCode() {
        // A non-empty override property wins, and only otherwise is the system api asked.
        String barcode = SystemProperties.get("persist.third.get.barcode");
        if (!TextUtils.isEmpty(barcode))
            return barcode;
        return mSystemManagerApi.getBarcode();
    }

    @Override
    public String getBrand() {
        return PlatformInfoUtils.getBrand();
    }

    @Override
    public String getChip() {
        return SystemProperties.get("ro.build.skymodel", "");
    }

    @Override
    public String getChipName() {
        return BuildInfo.CHIP;
    }

    @Override
    public String getDeviceID() {
        String name = SystemProperties.get("third.get.cid");
        // A blank property falls back to the eMMC cid file. Either result is trimmed before
        // return.
        if (name.trim().isEmpty()) {
            name = SystemUtils.readTextFile("/sys/block/mmcblk0/device/cid");
        }
        return name.trim();
    }

    @Override
    public String getDeviceName() {
        return SystemProperties.get("ro.product.device");
    }

    @Override
    public IDeviceInfo.DEVICE_TYPE getDeviceType() {
        // Unset defaults to "tv", and the comparison ignores case by lowercasing. Any other value,
        // such as "projector", also yields TV.
        String form = SystemProperties.get("ro.build.skyform", "tv");
        if (form.toLowerCase().equals("box")) {
            return IDeviceInfo.DEVICE_TYPE.BOX;
        } else if (form.toLowerCase().equals("pad")) {
            return IDeviceInfo.DEVICE_TYPE.PAD;
        }
        return IDeviceInfo.DEVICE_TYPE.TV;
    }

    // properties first, then the system api, then the interface address files
    @Override
    public String getMac() {
        // The persistent property is tried before the non-persistent one.
        String mac = SystemProperties.get("persist.third.get.mac");
        if (mac.isEmpty()) {
            mac = SystemProperties.get("third.get.mac");
        }
        if (mac.isEmpty()) {
            mac = mSystemManagerApi.getMacAddress();
            // The wlan0 file is read only when eth0 also gave an empty string.
            if (mac.isEmpty()) {
                mac = SystemUtils.readTextFile("/sys/class/net/eth0/address");
                if (SystemUtils.isEnabled())
                    Log.d("sal-wrapper", "eth0 mac ===>" + mac);
            }
            if (mac.isEmpty()) {
                mac = SystemUtils.readTextFile("/sys/class/net/wlan0/address");
                if (SystemUtils.isEnabled())
                    Log.d("sal-wrapper", "wlan0 mac ===>" + mac);
            }

            // Normalisation runs only on this fallback branch, so values taken from the properties
            // come back unchanged. For example, "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff".
            if (mac != null && !mac.isEmpty()) {
                mac = mac.replace(":", "");
                mac = mac.toLowerCase(Locale.getDefault());
            }
            if (SystemUtils.isEnabled())
                Log.d("sal-wrapper", "getMac ===>" + mac);
        }

        return mac;
    }

    @Override
    public String getModel() {
        return SystemProperties.get("ro.build.skytype", "");
    }

    @Override
    public String getPattern() {
        // Empty gives "normal". A scene containing "child" gives "child" before "aged" is tested,
        // so "child_aged" yields "child". Any other non-empty scene is returned verbatim.
        String scene = SystemProperties.get("third.get.system.scene");
        String pattern = "normal";
        if (scene != null && !scene.isEmpty()) {
            pattern = scene;
            if (scene.contains("child")) {
                pattern = "child";
            } else if (scene.contains("aged")) {
                pattern = "aged";
            }
        }
        return pattern;
    }

    @Override
    public String getSn() {
        // From API 26, Build.SERIAL is replaced by Build.getSerial().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Build.getSerial();
        }
        return Build.SERIAL;
    }
}
