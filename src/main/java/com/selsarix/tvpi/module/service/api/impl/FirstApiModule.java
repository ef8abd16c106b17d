package com.selsarix.tvpi.module.service.api.impl;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.selsarix.tvpi.module.service.api.ApiModule;

/**
 * The first module of SmartApiService (type 1). No client names an interface for it: its binder
 * only tells a bound client that the app's service is up, while the user and the log go through
 * types 2 and 3.
 */
public class FirstApiModule implements ApiModule {

    private Binder binder;

    @Override
    public void attach(Context context) {
        binder = new Binder();
    }

    @Override
    public IBinder getBinder() {
        return binder;
    }

    @Override
    public void destroy() {
        binder = null;
    }
}
