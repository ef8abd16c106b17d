/*
 * Lazily builds one BaseSalModules per factory instance through the subclass's newSalModules, then
 * answers module lookups and the supported-module set from it. Both public methods trigger
 * creation on first use, so the Context from whichever call comes first is the one used. Creation
 * is double-checked under a static lock shared by every factory.
 */
package veldatia;

import android.content.Context;

import java.util.Set;

import veldatia.sal.BaseSalModules;
import veldatia.sal.IModule;
import veldatia.sal.ISalFactory;

public abstract class BaseSalFactory implements ISalFactory {
    private static final Object lock = new Object();

    private void init(Context context) {
        if (impl == null) {
            synchronized (lock) {
                if (impl == null) {
                    impl = newSalModules(context);
                }
            }
        }
    }

    /**
     * volatile lets threads that skip the lock see the fully built modules.
     */
    volatile BaseSalModules impl;

    protected abstract BaseSalModules newSalModules(Context context);

    @Override
    public IModule getModule(Context context, Class<? extends IModule> clazz) {
        if (impl == null) {
            init(context);
        }
        return impl.getModule(clazz);
    }

    @Override
    public Set<Class<? extends IModule>> getSupportModules(Context context) {
        if (impl == null) {
            init(context);
        }
        return impl.getModulesKeyset();
    }
}
