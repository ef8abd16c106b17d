/*
 * Reports the CCOS platform as supported only when the com.tianci.system package is installed and
 * SystemUtils returns a non-empty vendor version path. getFactory then returns a new
 * CcosSalFactory on each call.
 */
package veldatia.sal.platform;

import android.content.Context;

import veldatia.sal.ISalFactory;
import veldatia.sal.impl.ccos.CcosSalFactory;
import veldatia.utils.SystemUtils;

/**
 * Platform实现--CCOS
 */
public class CcosPlatform implements IPlatform {

    @Override
    public String getName(Context context) {
        return "CCOS";
    }

    @Override
    public ISalFactory getFactory(Context context) {
        return new CcosSalFactory();
    }

    @Override
    public boolean isSupport(Context context) {

        if (!SystemUtils.isPackageInstalled(context, "com.tianci.system")) {
            return false;
        }
        String path = SystemUtils.getVendorVersionPath();
        return !path.equals("");
    }

}
