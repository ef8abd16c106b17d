package veldatia.runtime;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import veldatia.runtime.service.AppletRuntimeService;

/**
 * The phone side of the applet runtime: binds AppletRuntimeService and hands it the applet uris
 * to start. Uris opened before the service is bound are started once it is.
 */
public class AppletRuntime {
    private static final String TAG = "AppletRuntime";
    private static AppletRuntime instance;

    private final Context context;
    private final List<Uri> pending = new ArrayList<>();
    private IAppletRuntimeService service;
    private boolean binding;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            List<Uri> uris;
            synchronized (AppletRuntime.this) {
                service = IAppletRuntimeService.Stub.asInterface(binder);
                binding = false;
                uris = new ArrayList<>(pending);
                pending.clear();
            }
            for (Uri uri : uris) {
                start(uri);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (AppletRuntime.this) {
                service = null;
            }
        }
    };

    private AppletRuntime(Context context) {
        this.context = context;
    }

    public static synchronized AppletRuntime getInstance(Context context) {
        if (instance == null) {
            instance = new AppletRuntime(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Starts the applet that the uri names. False when the runtime refuses it (no type, a type it
     * does not run, or a start that failed) or the service cannot be bound.
     */
    public boolean openUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        synchronized (this) {
            if (service == null) {
                pending.add(uri);
                if (!binding) {
                    binding = context.bindService(new Intent(context, AppletRuntimeService.class), connection, Context.BIND_AUTO_CREATE);
                    if (!binding) {
                        pending.remove(uri);
                        return false;
                    }
                }
                return true;
            }
        }
        return start(uri);
    }

    private boolean start(Uri uri) {
        IAppletRuntimeService s = service;
        if (s == null) {
            return false;
        }
        try {
            int result = s.startApplet(uri);
            Log.d(TAG, "startApplet " + uri + " = " + result);
            return result == 0;
        } catch (Exception e) {
            Log.w(TAG, "startApplet " + uri, e);
            return false;
        }
    }
}
