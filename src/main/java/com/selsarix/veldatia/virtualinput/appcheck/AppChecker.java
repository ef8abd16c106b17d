package com.selsarix.veldatia.virtualinput.appcheck;

import android.content.Context;

/**
 * 检查APP是否安装
 */
public interface AppChecker {

    /**
     * pkgName is the Android package name being looked up.
     */
    boolean isInstalled(Context context, String pkgName);

    /**
     * Opens an applet uri or address.
     */
    void openUri(Context context, String uri);
}
