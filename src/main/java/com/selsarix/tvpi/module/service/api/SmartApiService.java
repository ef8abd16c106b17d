/*
 * Bound service that creates three ApiModule instances, attaches each to itself, and hands clients
 * one stub through which they fetch a module's binder by number. Modules are created in onCreate
 * before the stub can be bound, and are destroyed in the same order in onDestroy.
 */
package com.selsarix.tvpi.module.service.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import app.openapi.ipc.SmartBinder;

import com.selsarix.smartscreen.utils.AppInfoCache;
import com.selsarix.tvpi.module.service.api.impl.FirstApiModule;
import com.selsarix.tvpi.module.service.api.impl.LogModule;
import com.selsarix.tvpi.module.service.api.impl.UserApiImpl;

public class SmartApiService extends Service {
    String logTag = "SmartApi";

    private ApiModule primaryModule;
    private ApiModule secondaryModule;

    private ApiModule logModule;

    /**
     * One stub serves every client; onBind returns it and its getBinder is the route to the
     * modules.
     */
    private SmartBinder.Stub binder = new SmartBinder.Stub() {
        @Override
        public IBinder getBinder(int type) throws RemoteException {

            // the requested type picks the module whose binder is handed out
            IBinder ret = null;
            switch (type) {
                case 1:
                    ret = primaryModule.getBinder();
                    break;
                case 2:
                    ret = secondaryModule.getBinder();
                    break;
                case 3:
                    ret = logModule.getBinder();
                    break;
            }
            // A type other than 1, 2 or 3 matches no case, so ret stays null and is returned as
            // null, e.g. type=4 logs ret=null.
            Log.d(logTag, "getBinder, type=" + type + ", ret=" + ret);
            return ret;
        }
    };


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(logTag, "SmartApiService onBind ##");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getBinder reads these fields directly, so each module is created and attached here,
        // before onBind hands out the stub.
        primaryModule = new FirstApiModule();
        primaryModule.attach(this);
        secondaryModule = new UserApiImpl();
        secondaryModule.attach(this);

        logModule = new LogModule();
        logModule.attach(this);
        // The cache is initialised only after all three modules are attached.
        AppInfoCache.instance.init();

        Log.d(logTag, "SmartApiService onCreate ##");
    }


    @Override
    public void onDestroy() {
        Log.d(logTag, "SmartApiService onDestroy ##");
        // Each module gets its own destroy before the service's own teardown in super.onDestroy.
        primaryModule.destroy();
        secondaryModule.destroy();
        logModule.destroy();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "SmartApiService onStartCommand ##");
        // Start requests are only logged; the return value comes unchanged from Service.
        return super.onStartCommand(intent, flags, startId);
    }


}
