/*
 * Contract for a service part that is attached, exposes a binder, then destroyed.
 */
package com.selsarix.tvpi.module.service.api;

import android.content.Context;
import android.os.IBinder;

public interface ApiModule {
    public void attach(Context context);

    public IBinder getBinder();

    public void destroy();
}
