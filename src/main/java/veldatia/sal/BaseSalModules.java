/*
 * Base for a registry that maps module interface classes to their implementations, filled in by
 * subclasses during construction.
 */
package veldatia.sal;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import veldatia.utils.SystemUtils;

public abstract class BaseSalModules implements Serializable {
    protected Context context;
    protected final Map<Class<? extends IModule>, IModule> modules = new HashMap<>();

    public BaseSalModules(Context context) {
        if (SystemUtils.isEnabled()) {
            Log.d("SAL", "new sal modules, context=" + context + ", modules=" + this);
        }
        if (context == null) {
            throw new IllegalArgumentException("init sal context cannot be null.");
        }
        if (!(context instanceof Application)) {
            // A non-Application context is swapped for the application context, so the registry
            // does not hold on to an Activity or Service.
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
        // Runs inside the base constructor, before any subclass field initializers have executed.
        initModules(this.context);
    }

    protected abstract void initModules(Context context);

    public IModule getModule(Class<? extends IModule> key) {
        return modules.get(key);
    }

    public Set<Class<? extends IModule>> getModulesKeyset() {
        Set<Class<? extends IModule>> keySet = modules.keySet();
        return keySet;
    }

    protected final void register(Class<? extends IModule> clz, IModule module) {
        // Registering the same class again replaces the earlier module; getModule returns null for
        // classes never registered.
        modules.put(clz, module);
    }
}
