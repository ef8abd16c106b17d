/*
 * Module whose stub takes remote log calls. A plain call goes to LogDispatcher under the event,
 * while a tagged call goes to LogDispatcher under the name and to CcLogSubmitter with both event
 * and name. attach and destroy do nothing, so the stub exists from construction.
 */
package com.selsarix.tvpi.module.service.api.impl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.selsarix.tvpi.module.log.CcLogSubmitter;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.service.api.ApiModule;

import java.util.Map;

import remote.api.LogService;

public class LogModule implements ApiModule {

    private LogService.LogServiceStub logBinder = new LogService.LogServiceStub() {

        @Override
        public void log(String event, Map kv) throws RemoteException {
            Log.d("SmartApi", "submitLog : " + event);
            LogDispatcher.log(event, kv);
        }

        @Override
        public void logTagged(String event, String name, Map kv) throws RemoteException {
            Log.d("SmartApi", "submitLogWithTag : " + event + " : " + name);
            // Here the dispatcher gets the name rather than the event; only the submitter receives
            // the event.
            LogDispatcher.log(name, kv);
            CcLogSubmitter.submit(event, name, kv);
        }
    };

    /**
     * Nothing to set up; the stub needs no context.
     */
    @Override
    public void attach(Context context) {
    }

    @Override
    public IBinder getBinder() {
        return logBinder;
    }

    @Override
    public void destroy() {

    }
}
