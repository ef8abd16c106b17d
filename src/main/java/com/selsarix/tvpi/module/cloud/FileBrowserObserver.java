/*
 * Binds to a keep-alive service in this app's own package, found by an intent action, and relays
 * that service's callbacks to one FileChangeListener. init stores the application context and
 * listener once, then starts the bind. On connection the binder is wrapped as H5KeepAlive,
 * browserCallback is registered with it, and a death recipient is linked so that a dead service
 * process leads to an unlink and a fresh bind. remoteService is the shared state: set on connect,
 * cleared on disconnect or binder death. Callbacks reach the listener only after init has set it.
 */
package com.selsarix.tvpi.module.cloud;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.h5.callback.H5AliveListener;
import app.h5.callback.H5KeepAlive;

import com.selsarix.runtime.RuntimeManager;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.event.MediaDataPushEvent;

import java.util.LinkedList;
import java.util.List;

public class FileBrowserObserver {

    public interface FileChangeListener {
        void onRecordRemoveList(List<FileData> list);
        void onRecordAdd(FileData record);
        void onRecordRemove(FileData record);
        void onRecordChanged();
    }
    private static final String TAG = "FileOb";
    /**
     * Proxy to the bound service; null before the first connection and again after a disconnect or
     * binder death, which is why registerRecordListener checks it first.
     */
    private H5KeepAlive remoteService;
    /**
     * Application context kept so binderDied can bind again without holding the caller's context.
     */
    private Context appContext;
    private FileChangeListener listener;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "++ onServiceConnected : " + name);
            // Must be set before registerRecordListener runs, because that method returns early
            // while remoteService is null.
            remoteService = H5KeepAlive.Stub.asInterface(service);
            registerRecordListener(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "-- onServiceDisconnected : " + name);
            // Only clears the proxy; the rebind after process death is started by deathRecipient,
            // not here.
            remoteService = null;
        }
    };

    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(TAG, "H5AliveService died, try to re bind.");
            if (remoteService != null) {
                // Detaches this recipient from the dead binder and drops the proxy before binding
                // again, so a later connection starts from a null remoteService.
                remoteService.asBinder().unlinkToDeath(this, 0);
                remoteService = null;
            }
            // Uses appContext, which init sets, so this path only works once init has run.
            bindKeepAliveService(appContext);
        }
    };

    public void init(Context context, FileChangeListener listener) {
        // listener doubles as the initialized flag: a second call is ignored even with a different
        // listener, while passing a null listener leaves the object uninitialized so a later init
        // binds again.
        if (this.listener != null) {
            //已经初始化过了
            return;
        }
        Log.d(TAG, "init : " + context);
        this.appContext = context.getApplicationContext();
        this.listener = listener;
        // Binds with the caller's context; rebinds from binderDied use the stored application
        // context instead.
        bindKeepAliveService(context);
    }

    private void bindKeepAliveService(Context context) {
        Log.d(TAG, "init bind browser change listener.");
        Intent intent = new Intent();
        // Setting the package makes the intent explicit to this app, which bindService needs for
        // service intents on current Android versions.
        intent.setPackage(context.getPackageName());
        intent.setAction("selsarix.intent.action.virtualinput.keep_alive");

        try {
            // The boolean result is not checked; a thrown failure is printed and swallowed,
            // leaving remoteService null and no callbacks arriving.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the callback stub first, then links the death recipient on the same binder; a
     * failed registration is printed and the death link is still attempted.
     */
    private void registerRecordListener(IBinder binder) {
        if (remoteService == null) {
            return;
        }
        try {
            Log.d(TAG, "fileob add listener");
            remoteService.addAliveListener(browserCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            binder.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binder stub the service calls into; each method logs and forwards to listener only when one
     * is set.
     */
    private H5AliveListener.Stub browserCallback = new H5AliveListener.Stub() {

        @Override
        public void onFilesUpdated(List<FileData> onBrowserRecordRemoveList) throws RemoteException {
            Log.d(TAG, ">>>> receive onBrowserRecordRemoveList " + onBrowserRecordRemoveList);
            if (listener != null) {
                // Copies the incoming list into a LinkedList for the listener, and passes null
                // through unchanged when the service sends none.
                LinkedList<FileData> linkedList = null;
                if (onBrowserRecordRemoveList != null) {
                    linkedList = new LinkedList<>(onBrowserRecordRemoveList);
                }
                listener.onRecordRemoveList(linkedList);
            }
        }

        @Override
        public void onFileOpened(FileData record) throws RemoteException {
            Log.d(TAG, ">>>> receive onBrowserRecordAdd : " + record);
            if (listener != null) {
                listener.onRecordAdd(record);
            }
        }

        @Override
        public void onFileClosed(FileData record) throws RemoteException {
            Log.d(TAG, ">>>> receive onBrowserRecordRemove : " + record);
             if (listener != null) {
                listener.onRecordRemove(record);
            }
        }

        @Override
        public void onFileRemoved(FileData record) throws RemoteException {
            // Does not use listener: it posts a MediaDataPushEvent carrying the record, and only
            // when RuntimeManager reports the default process, so calls in other processes are
            // dropped.
            if (RuntimeManager.isDefaultProcess()) {
                Log.d(TAG, "observer >>>> receive onBrowserPushEvent :" + record);
                new MediaDataPushEvent(record).send();
            }
        }

        @Override
        public void onAlive() throws RemoteException {
            Log.d(TAG, ">>>> receive onBrowserRecordChanged");
            if (listener != null) {
                // onAlive from the service is surfaced as onRecordChanged.
                listener.onRecordChanged();
            }
        }
    };

}
