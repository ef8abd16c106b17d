package com.selsarix.tvpi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selsarix.smartscreen.data.function.FunctionBean;

/**
 * Opens the targets of the server-driven entries (home blocks, banners, tools, the mine tab): an
 * applet uri such as "np://com.selsarix.smart.localpicture/index", or a web address. A uri is first
 * offered to this app's own screens; a web address that none of them takes opens in the browser.
 * The screens call it under several names, which all do this.
 */
public class RouteUtils {

    private static final String TAG = "RouteUtils";

    public static boolean route(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            Log.w(TAG, "route: nothing to open, uri = " + uri);
            return false;
        }
        Uri target = Uri.parse(uri.trim());
        Intent intent = new Intent(Intent.ACTION_VIEW, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            String scheme = target.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                Log.w(TAG, "route: no screen for " + uri);
                return false;
            }
            intent.setPackage(null);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "route: cannot open " + uri, e);
            return false;
        }
    }

    public static boolean open(Context context, String uri) {
        return route(context, uri);
    }

    public static boolean openUri(Context context, String uri) {
        return route(context, uri);
    }

    public static boolean openUrl(Context context, String url) {
        return route(context, url);
    }

    public static boolean navigate(Context context, String uri) {
        return route(context, uri);
    }

    public static boolean openFunction(Context context, FunctionBean function) {
        return function != null && route(context, function.uri());
    }
}
