/*
 * Keeps one static binding to the cloud service found by the action
 * selsarix.intent.action.cloudservice inside the app's own package, and relays calls and callbacks
 * between it and registered CloudListeners. init stores the application context and starts the
 * bind; onServiceConnected sets the shared service field, registers the callback stub, tells
 * listeners onBindSuccess and links a death recipient that clears service and rebinds. Each
 * request method reads service once into a local; if it is null, or the remote call throws
 * RemoteException, the method starts a bind and drops the request. Remote callbacks fan out to the
 * listener set while holding lock.
 */
package app.cloud;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.WorkerThread;

import cloud.velsania.CloudContent;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class CloudServiceConnector {

    /**
     * Registered listeners; the HashSet holds each one once by equals, and it is changed and
     * iterated only while holding lock.
     */
    private static Set<CloudListener> listeners = new HashSet<>();
    /**
     * Set by init; while it is null, bindService returns without doing anything.
     */
    private static Context appContext;
    private static final Object lock = new Object();
    private static String logTag = "SSCloud";

    //连接远端service
    public static CloudContent service;

    /**
     * Used by the death recipient to reconnect; like bindService, it does nothing while a service
     * is still recorded.
     */
    static void rebind() {
        bindService();
    }

    private static void bindService() {
        // While a bind is still pending, service is null, so each call made in that window calls
        // bindService again.
        if (service != null) {
            return;
        }
        if (appContext == null) {
            return;
        }

        // The intent is limited to this app's package and matched by action; BIND_AUTO_CREATE
        // creates the service if it is not already running.
        Intent intent = new Intent();
        intent.setPackage(appContext.getPackageName());
        intent.setAction("selsarix.intent.action.cloudservice");
        appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static boolean isConnected() {
        return service != null;
    }

    public static void init(Context context){
        //防内存泄漏，这边要注意下
        if (context instanceof Application) {
            appContext = context;
        } else {
            // appContext is static and outlives any Activity, so any other Context is swapped for
            // its application context.
            appContext = context.getApplicationContext();
        }
        bindService();
    }

    @WorkerThread
    public static void sendItem(FileData data) {
        // Copying service into a local means a disconnect that nulls the field between the check
        // and the call cannot cause a NullPointerException here; every request method repeats this
        // pattern.
        CloudContent remote = service;
        if (remote == null) {
            bindService();
        } else {
            try {
                remote.removeFile(data);
            } catch (RemoteException e) {
                // A RemoteException is treated as a lost binding, and the request is dropped.
                // bindService returns at once if service is still set, so the actual reconnect
                // waits for the death recipient or the disconnect callback.
                bindService();
                e.printStackTrace();
            }
        }
    }

    @WorkerThread
    public static void pushItems(List<FileData> list) {
        CloudContent remote = service;
        if (remote == null) {
            bindService();
        } else {
            try {
                remote.addFiles(list);
            } catch (RemoteException e) {
                bindService();
                e.printStackTrace();
            }
        }
    }

    public static void replaceItems(List<FileData> list) {
        CloudContent remote = service;
        if (remote == null) {
            bindService();
        } else {
            try {
                remote.removeFiles(list);
            } catch (RemoteException e) {
                bindService();
                e.printStackTrace();
            }
        }
    }

    /**
     * Binder stub registered with the remote service on each connect. It maps onFilesLoaded to
     * onItemsChanged, onFileAdded to onItemUpdated, onFileRemoved to onItemRemoved, onFailed to
     * onFailed and onFilesChanged to onItemsReceived.
     */
    static private cloud.velsania.CloudListener.Stub mFileQueryCallbackAdpater = new cloud.velsania.CloudListener.Stub() {
        @Override
        public void onFilesLoaded(List<FileData> list, boolean isPartOf) throws RemoteException {
            // Listeners are called on the thread that delivered the callback, not posted to the
            // main thread, and lock is held throughout.
            synchronized (lock) {
                for (CloudListener listener: listeners) {
                    listener.onItemsChanged(list, isPartOf);
                }
            }
        }

        @Override
        public void onFileAdded(FileData fileData) throws RemoteException {
            synchronized (lock) {
                for (CloudListener listener: listeners) {
                    listener.onItemUpdated(fileData);
                }
            }
        }

        @Override
        public void onFileRemoved(FileData fileData) throws RemoteException {
            synchronized (lock) {
                for (CloudListener listener: listeners) {
                    listener.onItemRemoved(fileData);
                }
            }
        }

        @Override
        public void onFailed(String str) throws RemoteException {
            synchronized (lock) {
                for (CloudListener listener: listeners) {
                    listener.onFailed(str);
                }
            }
        }

        @Override
        public void onFilesChanged(List<FileData> list) throws RemoteException {
            synchronized (lock) {
                for (CloudListener listener: listeners) {
                    listener.onItemsReceived(list);
                }
            }
        }
    };

    @WorkerThread
    public static void queryItems(int page, int pageSize, FileCategory category) {
        CloudContent remote = service;
        if (remote == null) {
            bindService();
        } else {
            try {
                // category must not be null; only its category_name string is sent to the remote
                // side.
                remote.query(page, pageSize, category.category_name);
            } catch (RemoteException e) {
                bindService();
                e.printStackTrace();
            }
        }
    }

    public static void removeListener(CloudListener listener) {
        // Removing a listener also starts a bind when none exists, although removal itself does
        // not need a connection.
        if (service == null) {
            bindService();
        }
        // A null listener is ignored, but only after that bind attempt.
        if (listener == null) return;
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    @WorkerThread
    public static void saveItemWithTag(FileData data, String newTag) {
        CloudContent remote = service;
        if (remote == null) {
            bindService();
        } else {
            try {
                remote.updateFile(data, newTag);
            } catch (RemoteException e) {
                bindService();
                e.printStackTrace();
            }
        }
    }

    @WorkerThread
    public static void saveItem(FileData data) {
        CloudContent remote = service;
        if (remote == null) {
            bindService();
        } else {
            try {
                remote.addFile(data);
            } catch (RemoteException e) {
                bindService();
                e.printStackTrace();
            }
        }
    }

    @WorkerThread
    public static void saveItemWithFlag(FileData data, boolean flag) {
        CloudContent remote = service;
        if (remote == null) {
            bindService();
        } else {
            try {
                remote.markFile(data, flag);
            } catch (RemoteException e) {
                bindService();
                e.printStackTrace();
            }
        }
    }

    private static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder os) {
            // For a service in this process, asInterface returns the local object directly;
            // otherwise it returns a proxy.
            service = CloudContent.Stub.asInterface(os);
            try {
                // The stub is registered again on every connect, including after a rebind, so
                // events keep arriving after the service restarts.
                service.registerListener(mFileQueryCallbackAdpater);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Listeners already registered learn of the connection here; listeners added later get
            // onBindSuccess from addListener instead.
            synchronized (lock) {
                for (CloudListener listener: listeners) {
                    listener.onBindSuccess();
                }
            }

            try {
                // Once linked, death of the service process reaches deathRecipient, which clears
                // service and rebinds.
                os.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only clears the field, so the next request or listener change finds service null and
            // starts a new bind.
            service = null;
        }
    };

    private static IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(logTag, "CloudService died, try to re bind.");
            // Unlinks only if a service is still recorded, because onServiceDisconnected may
            // already have nulled it; a rebind follows in either case.
            IInterface remote = service;
            if(remote != null) {
                remote.asBinder().unlinkToDeath(this, 0);
                service = null;
            }
            rebind();
        }
    };

    public static void addListener(CloudListener listener) {
        if (service == null) {
            bindService();
        }
        if (listener != null) {
            // isNew decides whether to notify; a listener that is already registered does not get
            // a second onBindSuccess.
            boolean isNew = false;
            synchronized (lock) {
                if (listeners.contains(listener)) {
                    //避免重复加入监听器
                } else {
                    listeners.add(listener);
                    isNew = true;
                }
            }
            if (isNew) {
                // When already bound, a new listener is told at once, outside the lock, because
                // onServiceConnected has already run; when a bind is pending, onServiceConnected
                // tells it later.
                if (service != null) {
                    listener.onBindSuccess();
                }
            }
        }

        Log.d(logTag, listener+" ,set size = "+listeners.size());
    }
}
