package com.selsarix.tvpi.module.remote.helper;

import android.app.Activity;

import com.selsarix.tvpi.module.remote.RemoteControlEntry;

/**
 * Keeps the remote-control entry out of the way while a screen is in edit mode.
 */
public class RemoteViewHelper {

    public static void onEditModeEnter(Activity activity) {
        RemoteControlEntry.instance.hide(activity);
    }

    public static void onEditModeExit(Activity activity) {
        RemoteControlEntry.instance.show(activity);
    }
}
