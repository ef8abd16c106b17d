/*
 * Answers display capability questions from Android system properties and from the general PANEL
 * property, with one query to the system manager API. PANEL holds a list of features separated by
 * '|', matched without regard to case.
 */
package veldatia.sal.impl.ccos.hardware;

import android.content.Context;
import android.os.SystemProperties;

import com.obbetia.api.SystemManagerApi;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

import veldatia.sal.hardware.BaseScreen;
import veldatia.sal.impl.ccos.utils.SystemManagerApiUtils;

public class ScreenImpl extends BaseScreen {
    private static final String TAG = "SAL-Ccos-Screen";

    public ScreenImpl(Context context) {
        this.mContext = context.getApplicationContext();
        system = SystemManagerApiUtils.getInstance(mContext);
    }

    private Context mContext;
    SystemManagerApi system = null;

    @Override
    public boolean is4K() {
        // 4K is reported if PANEL lists it. Otherwise the answer comes from third.get.4k, which
        // defaults to true, so a device that sets neither still reports 4K.
        boolean isSpecified = isPanelFutureSpecified("4K");
        if (!isSpecified) {
            boolean flag = SystemProperties.getBoolean("third.get.4k", true);
            return flag;
        }
        return true;

    }

    @Override
    public boolean isAodTv() {
        return SystemProperties.getBoolean("ro.skyconfig.sw.aod", false);
    }

    /**
     * 判断特效属性 是否 符合某一项　例如 "4K|OLED"
     */
    private static boolean isPanelFutureSpecified(String key) {

        String value = SkyGeneralProperties.getProperty("PANEL");
        // A null key or a missing PANEL property gives false.
        if (key != null && value != null) {
            // The bar is escaped because split takes a regex and a bare | would split at every
            // position. For example, "4k|oled" with key "OLED" splits into ["4k","oled"], and the
            // second entry matches once both are uppercased.
            String[] ps = value.split("\\|");
            for (String p : ps) {
                if (p.toUpperCase().equals(key.toUpperCase())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isOLED() {
        return isPanelFutureSpecified("OLED") ? true : false;
    }

    @Override
    public int getOledScreenFixState() {
        return system.getOledScreenFixState();
    }

    @Override
    public boolean isTouchTv() {
        return SystemProperties.getBoolean("persist.sys.touchpanel", false);
    }

    @Override
    public String getPanelSize() {
        // get without a default returns an empty string when the property is unset.
        return SystemProperties.get("persist.sys.panel_size");
    }

    @Override
    public boolean isRotateScreen() {
        // Always false, and startRotateScreen does nothing.
        return false;
    }

    @Override
    public void startRotateScreen() {
    }
}
