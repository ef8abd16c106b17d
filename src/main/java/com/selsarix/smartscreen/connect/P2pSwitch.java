/*
 * Holds the P2P on/off flag in a static field. The field is read from shared preferences once,
 * defaulting to false. Setting the flag updates the field and also persists the new value.
 */
package com.selsarix.smartscreen.connect;

import app.context.AppContext;

import com.selsarix.smartscreen.utils.SuperPrefsUtil;

/**
 * P2P功能开关
 */
public class P2pSwitch {
    /**
     * Read only at class initialization, so preference changes made elsewhere later are not seen
     * here.
     */
    private static boolean p2pEnabled = loadP2pSwitch();

    private static boolean loadP2pSwitch() {
        return SuperPrefsUtil.getBoolean(AppContext.getContext(), "ss_p2p_config_switch", false);
    }

    public static boolean getP2pEnabled() {
        return p2pEnabled;
    }

    public static void setP2pEnabled(boolean enabled) {
        p2pEnabled = enabled;
        SuperPrefsUtil.putBoolean(AppContext.getContext(), "ss_p2p_config_switch", enabled);
    }
}
