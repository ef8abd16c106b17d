package com.selsarix.veldatia.virtualinput.action;

import android.content.Context;

import com.selsarix.tvpi.util.RouteUtils;

/**
 * Opens an applet uri or address for the virtual-input controls; by default through the app's
 * own router.
 */
public class GlobalAction {

    public interface Action {
        void startActivity(Context context, String uri);
    }

    public static Action action = new Action() {
        @Override
        public void startActivity(Context context, String uri) {
            RouteUtils.route(context, uri);
        }
    };
}
