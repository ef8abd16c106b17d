/*
 * Keeps one replaceable static AppChecker. Its default treats a package as installed when the
 * package manager returns info for it, and it hands uris straight to RouteUtils.route.
 */
package com.selsarix.veldatia.virtualinput.appcheck;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selsarix.tvpi.util.RouteUtils;

public class AppCheckHolder {
    /**
     * Shared checker: asks the package manager, and opens uris through the app's router.
     */
    public static AppChecker checker = new AppChecker() {
        @Override
        public boolean isInstalled(Context context, String pkgName) {
            try {
                // Flags 0 asks for no extra info, since only whether the lookup succeeds matters;
                // NameNotFoundException means the package is not installed.
                context.getPackageManager().getPackageInfo(pkgName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public void openUri(Context context, String uri) {
            RouteUtils.route(context, uri);
        }
    };
}
