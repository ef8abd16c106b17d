/*
 * Bound service that exposes applet launching over a remote binder interface. A URI is parsed into
 * an applet, the applet's type selects a starter, and the outcome comes back as an integer status
 * code.
 */
package veldatia.runtime.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import veldatia.runtime.Applet;
import veldatia.runtime.IAppletRuntimeService;
import veldatia.runtime.base.AppletStarter;
import veldatia.runtime.h5.H5AppletRunner;
import veldatia.runtime.np.NpAppletStarter;

public class AppletRuntimeService extends Service {
    private IAppletRuntimeService.Stub binder;
    @Override
    public void onCreate() {
        super.onCreate();
        // One binder, holding the application context, is created per service instance and
        // returned for every bind.
        binder = new RuntimeBinderStub(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static class RuntimeBinderStub extends IAppletRuntimeService.Stub {
        private Context context;
        public RuntimeBinderStub(Context context) {
            this.context = context;
        }

        @Override
        public int startApplet(Uri uri) throws RemoteException {
            return startAppletWithOptions(uri, null);
        }

        @Override
        public int startAppletWithOptions(Uri uri, Bundle bundle) throws RemoteException {
            Applet applet = Applet.UriParser.parse(uri);
            String type = applet.getType();
            // Status codes: -1 for a missing type, -2 for an unknown type, -3 when no starter
            // applies or the starter throws, and 0 on success.
            if(TextUtils.isEmpty(type)) {
                return -1;
            }

            AppletStarter runtime = null;
            // The APPLET_H type set is checked before the literal mp and np types.
            if(Applet.APPLET_H.contains(type)) {
                runtime = H5AppletRunner.get();
            } else if ("mp".equals(type)) {
                // no starter for mp applets
            } else if ("np".equals(type)) {
                runtime = NpAppletStarter.getInstance();
            } else {
                // Example: type mp gets through this chain with no starter and ends at -3, not -2.
                return -2;
            }
            if(runtime != null) {
                try {
                    runtime.start(context, applet, bundle);
                    return 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return -3;
                }
            }
            return -3;
        }
    }
}
