package veldatia.runtime.base;

import android.content.Intent;

import veldatia.runtime.Applet;

/**
 * Marks an intent as an applet start: the applet's id, type and name go along as extras.
 */
public class AppletActivity {
    public static final String EXTRA_APPLET_ID = "applet.id";
    public static final String EXTRA_APPLET_TYPE = "applet.type";
    public static final String EXTRA_APPLET_NAME = "applet.name";

    public static Intent appendApplet(Intent intent, Applet applet) {
        intent.putExtra(EXTRA_APPLET_ID, applet.getId());
        intent.putExtra(EXTRA_APPLET_TYPE, applet.getType());
        intent.putExtra(EXTRA_APPLET_NAME, applet.getName());
        return intent;
    }
}
