package veldatia.runtime.base;

import app.res.AnimRes;

/**
 * Applet transition animation ids by name. The numbers are those of the hand table app.res.AnimRes.
 */
public final class AppletAnimations {
    public static final int applet_in = AnimRes.applet_in;
    public static final int applet_launch = AnimRes.applet_launch;
    public static final int applet_stay = AnimRes.applet_stay;

    private AppletAnimations() {
    }
}
