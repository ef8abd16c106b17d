/*
 * Keeps a static map from interface class to implementation, filled once when the class loads;
 * getService looks up the entry and casts it.
 */
package app.service;

import app.service.api.AccountApi;

import com.selsarix.tvpi.module.login.LoginManager2;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's services by their interface.
 */
public class ServiceFactory {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AccountApi.class, LoginManager2.getInstance());
    }

    public static <T> T getService(Class<T> serviceClass) {
        // An unregistered class yields null, since cast passes null through.
        return serviceClass.cast(services.get(serviceClass));
    }
}
