/*
 * Passes every IPlatform call to a static method of SalPluginLoader, so the name, the support
 * check and the factory all come from the same installed plugin package.
 */
package veldatia.sal.platform;

import android.content.Context;

import veldatia.sal.ISalFactory;
import veldatia.sal.plugin.SalPluginLoader;

public class ThirdPluginPlatform implements IPlatform {

    @Override
    public String getName(Context context) {
        return SalPluginLoader.getPluginName(context);
    }

    @Override
    public ISalFactory getFactory(Context context) {
        return SalPluginLoader.loadSync(context);
    }

    @Override
    public boolean isSupport(Context context) {
        return SalPluginLoader.isSupport(context);
    }

}
