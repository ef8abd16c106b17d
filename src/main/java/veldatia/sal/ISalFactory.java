package veldatia.sal;

import android.content.Context;

import java.util.Set;

/**
 * Makes the modules of one platform's system abstraction layer.
 */
public interface ISalFactory {
    IModule getModule(Context context, Class<? extends IModule> clazz);

    Set<Class<? extends IModule>> getSupportModules(Context context);
}
