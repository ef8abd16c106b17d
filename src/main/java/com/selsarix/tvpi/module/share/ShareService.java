/*
 * Service whose onBind returns null, so binding clients receive no interface from it.
 */
package com.selsarix.tvpi.module.share;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class ShareService extends Service {
    public ShareService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
