/*
 * Finds a plugin package by a fixed package name and checks that it is installed, carries the
 * system signature and is a system app. It then loads a fixed factory class from that package's
 * APK through a new PathClassLoader. loadSync returns the instance only when it implements
 * ISalFactory. Any lookup, load or instantiation failure returns null rather than throwing.
 */
package veldatia.sal.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import dalvik.system.PathClassLoader;

import veldatia.sal.ISalFactory;
import veldatia.sal.SAL;
import veldatia.utils.SystemUtils;

/**
 * Loads the SAL factory implementation from an installed plugin package.
 */
public class SalPluginLoader {
    private static final String PKG_NAME = "veldatia.sal.platform";

    private static final String CLASS_NAME = "veldatia.sal.platform.SalFactoryImpl";

    public SalPluginLoader() {
    }

    /**
     * Returns the package's display label, or an empty string when the package is missing or the
     * lookup throws.
     */
    public static String getPluginName(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(PKG_NAME, PackageManager.GET_META_DATA).loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The checks short-circuit from left to right, so the signature and system-app checks run only
     * for an installed package.
     */
    public static boolean isSupport(Context context) {
        return SystemUtils.isPackageInstalled(context, PKG_NAME) && SystemUtils.hasSystemSignature(context, PKG_NAME) && SystemUtils.isSystemApp(context, PKG_NAME);
    }

    /**
     * Synchronized on the class, so concurrent loads never build class loaders in parallel. The
     * app's own class loader is the parent, so the plugin resolves shared types such as
     * ISalFactory through it. A new loader and a new instance are created on every call.
     */
    private static synchronized <T> T loadInstalledPkgClass(Context context, String pkgName, String className, Class<T> clazz) {
        PackageManager pkm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pkm.getApplicationInfo(pkgName, 0);
            if (appInfo == null) {
                return null;
            } else {
                ClassLoader loader = new PathClassLoader(appInfo.sourceDir, appInfo.nativeLibraryDir, context.getClassLoader());
                Class<?> localClass = loader.loadClass(className);
                // newInstance needs a no-argument constructor that the caller can access; without
                // one the call fails, falls into the catch and returns null.
                Object obj = localClass.newInstance();
                if (obj != null && clazz.isInstance(obj)) {
                    return clazz.cast(obj);
                } else {
                    Log.d("SALPlugin", "load class: " + className + ", from pkg: " + pkgName + ", success.");
                    return null;
                }
            }
        } catch (Exception ex) {
            if (SAL.isDebugMode()) {
                Log.d("SAL", "load sal plugin impl error : " + ex.toString());
            }

            return null;
        }
    }

    public static ISalFactory loadSync(Context context) {
        return loadInstalledPkgClass(context, PKG_NAME, CLASS_NAME, ISalFactory.class);
    }
}
