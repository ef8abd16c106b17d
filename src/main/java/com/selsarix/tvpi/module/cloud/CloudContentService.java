/*
 * Bound Android service that gives clients a CloudContent binder: clients register CloudListener
 * callbacks, and the other binder calls forward to the default CloudService from
 * CloudManagerFactory, to CloudDbManager or to RecentManager. Results that come back through each
 * Callback2 are fanned out to every registered listener while the static lock is held, and that
 * lock guards the listener set. Database writes from addFile and from asynchronous markFile go to
 * one background thread, so they run one at a time in the order they were queued. Between onCreate
 * and onDestroy the service is also an EventBus subscriber and forwards finished upload events to
 * the listeners.
 */
package com.selsarix.tvpi.module.cloud;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import cloud.velsania.CloudContent;
import cloud.velsania.CloudListener;
import app.storage.RecentManager;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.util.ListUtils;
import com.tencent.cos.xml.transfer.TransferState;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:云端
 */

public class CloudContentService extends Service {
    /**
     * Static, so one lock is shared by every instance of this service; all access to listeners
     * holds it except the size check in onEvent.
     */
    private static final Object lock = new Object();
    /**
     * One worker thread named cloud-service; queued database writes from addFile and markFile run
     * strictly in submission order, never in parallel.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "cloud-service"));
    /**
     * Remote callbacks currently registered, guarded by lock. Registering the same remote callback
     * twice can leave two entries; unregisterListener removes every entry that shares its binder.
     */
    private Set<CloudListener> listeners = new HashSet<>();
    /**
     * AIDL stub returned by onBind; its methods are called on binder threads, possibly several at
     * once, which is why listener access is locked.
     */
    private final CloudContent.Stub binder = new CloudContent.Stub() {
        @Override
        public void unregisterListener(CloudListener listener) throws RemoteException {
            // A null listener is ignored rather than rejected.
            if (null != listener) {
                synchronized (lock) {
                    // Compares asBinder() instead of using equals, since two proxy objects can
                    // wrap the same remote callback; the iterator's remove lets matches be dropped
                    // mid-loop without a ConcurrentModificationException.
                    Iterator<CloudListener> it = listeners.iterator();
                    while (it.hasNext()) {
                        if (it.next().asBinder() == listener.asBinder()) {
                            it.remove();
                        }
                    }
                }
            }
        }

        @Override
        public void registerListener(CloudListener listener) throws RemoteException {
            if (null != listener) {
                // When the client process dies, this recipient drops the listener under the lock.
                // If the binder is already dead, linkToDeath throws RemoteException to the caller
                // before the listener is added.
                listener.asBinder().linkToDeath(() -> {
                    synchronized (lock) {
                        listeners.remove(listener);
                    }
                }, 0);
                synchronized (lock) {
                    listeners.add(listener);
                }
            }
        }

        @Override
        public void removeFiles(List<FileData> fileDataList) throws RemoteException {
            // Returns with no callback and no listener call when ListUtils.isEmpty reports the
            // list empty.
            if (ListUtils.isEmpty(fileDataList)) return;
            // Only the first file's category is read, and it is passed for the whole list; with
            // [image a, video b] both files go with a's category.
            FileData first = fileDataList.get(0);
            String category = first.fileCategory;
            CloudManagerFactory.getDefault().moveFilesAsync(fileDataList, category, new CloudService.Callback2<List<FileData>>() {

                @Override
                public void onSuccessWithUri(List<FileData> datas, Uri uri) {
                    onFilesUploaded(datas, uri);
                }

                public void onFilesUploaded(List<FileData> files, Uri uri) {
                    // Each file is sent to each listener as onFileAdded, so three files and two
                    // listeners make six calls. Only RemoteException is caught per listener, so
                    // one failing client does not stop the others.
                    for (FileData data : files) {
                        Log.d("SmartUrl", "uploadFileData = " + data);
                        synchronized (lock) {
                            for (CloudListener listener : listeners) {
                                Log.d("SSCloud", "listener = " + listener);
                                try {
                                    listener.onFileAdded(data);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(List<FileData> datas) {
                    CallbackUtils.notifyComplete(this, datas);
                }

                @Override
                public void onError(Throwable e) {
                    // Only the message reaches listeners, through notifyFailed; getMessage() may
                    // be null and is then passed on as null.
                    notifyFailed(e.getMessage());
                }

                @Override
                public void onFinish(List<FileData> datas) {
                    CallbackUtils.notifySuccess(this, datas);
                }


                @Override
                public void onProgress(long total, long complete) {
                    CallbackUtils.notifyProgress(this, total, complete);
                }

                @Override
                public void onStart() {
                    CallbackUtils.notifyStart(this);
                }
            });
        }

        @Override
        public void addFiles(List<FileData> dataList) throws RemoteException {
            // Listeners are told with the same dataList the client sent: onFilesLoaded(dataList,
            // true) on onSuccessWithUri and onFilesLoaded(dataList, false) on onError. The result
            // string and uri are only logged.
            CloudManagerFactory.getDefault().shareFiles(dataList, new CloudService.Callback2<String>() {

                @Override
                public void onSuccessWithUri(String datas, Uri uri) {
                    onDeleteSuccess(datas, uri);
                }


                public void onDeleteSuccess(String result, Uri uri) {
                    Log.d("SSCloud", "deleteData onSuccess : " + result + ", uri=" + uri);
                    synchronized (lock) {
                        for (CloudListener listener : listeners) {
                            try {
                                listener.onFilesLoaded(dataList, true);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(String result) {
                    CallbackUtils.notifyComplete(this, result);
                }

                @Override
                public void onError(Throwable e) {
                    Log.d("SSCloud", "deleteData onFail : " + e);
                    synchronized (lock) {
                        for (CloudListener listener : listeners) {
                            try {
                                listener.onFilesLoaded(dataList, false);
                            } catch (RemoteException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFinish(String o) {
                    CallbackUtils.notifySuccess(this, o);
                }


                @Override
                public void onProgress(long total, long complete) {
                    CallbackUtils.notifyProgress(this, total, complete);
                }

                @Override
                public void onStart() {
                    CallbackUtils.notifyStart(this);
                }
            });
        }

        @Override
        public void removeFile(FileData deletedFile) throws RemoteException {
            // Only records the file through RecentManager.addRecent with true; no cloud call is
            // made and no listener is notified.
            RecentManager.addRecent(deletedFile, true);
        }

        @Override
        public void query(int offset, int limit, String category) throws RemoteException {

            Log.d("SSCloud", "start getFileData data = ");
            // The binder's (offset, limit, category) become searchFiles(category, offset, limit,
            // ...), with an empty sortBy and ascending order; for example query(0, 20, category)
            // asks for 20 files from the start.
            CloudManagerFactory.getDefault().searchFiles(category, offset, limit, "", true, new CloudService.Callback2<List<FileData>>() {

                @Override
                public void onSuccessWithUri(List<FileData> fileData, Uri uri) {
                    onFilesFetched(fileData, uri);
                }

                public void onFilesFetched(List<FileData> data, Uri uri) {
                    Log.d("SSCloud", "getFileData data = " + data);
                    synchronized (lock) {
                        for (CloudListener listener : listeners) {
                            Log.d("SSCloud", "listener = " + listener);
                            try {
                                // Every listener gets the whole fetched list in one onFilesChanged
                                // call.
                                listener.onFilesChanged(data);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(List<FileData> datas) {
                    CallbackUtils.notifyComplete(this, datas);
                }

                @Override
                public void onError(Throwable e) {
                    Log.d("SSCloud", "getFileFromDB failed reason = " + e);
                    synchronized (lock) {
                        for (CloudListener listener : listeners) {
                            try {
                                // Fallback on failure: for the URL category each listener gets the
                                // URL files cached in CloudDbManager, read once per listener while
                                // the lock is held; for any other category listeners get
                                // onFilesChanged(null) and must accept null.
                                FileCategory fileCategory = FileCategory.getFileCategory(category);
                                if (fileCategory == FileCategory.URL) {
                                    List<FileData> fileDataList = CloudDbManager.getInstance().listFilesByCategory(FileCategory.URL.category_name);
                                    Log.d("SSCloud", "getFileFromDB failed db data  = " + (null == fileDataList ? 0 : fileDataList.size()));
                                    // A null database result becomes an empty LinkedList, so URL
                                    // listeners never receive null here.
                                    listener.onFilesChanged(null != fileDataList ? new LinkedList<>(fileDataList) : new LinkedList<>());
                                } else {
                                    listener.onFilesChanged(null);
                                }

                            } catch (RemoteException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFinish(List<FileData> o) {
                    CallbackUtils.notifySuccess(this, o);
                }


                @Override
                public void onProgress(long total, long complete) {
                    CallbackUtils.notifyProgress(this, total, complete);
                }

                @Override
                public void onStart() {
                    CallbackUtils.notifyStart(this);
                }
            });
        }

        @Override
        public void updateFile(FileData data, String param) throws RemoteException {
            // param is passed to renameFile as its target; on success listeners receive the
            // returned FileData through onFileRemoved, and on failure they receive only the
            // message through notifyFailed.
            CloudManagerFactory.getDefault().renameFile(data, param, new CloudService.Callback2<FileData>() {
                @Override
                public void onSuccessWithUri(FileData result, Uri uri) {
                    onFileRenamed(result, uri);
                }


                public void onFileRenamed(FileData result, Uri uri) {
                    Log.d("SSCloud", "updateFileName onSuccess : " + result);
                    synchronized (lock) {
                        for (CloudListener listener : listeners) {
                            try {
                                listener.onFileRemoved(result);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(FileData result) {
                    CallbackUtils.notifyComplete(this, result);
                }

                @Override
                public void onError(Throwable e) {
                    Log.d("SSCloud", "updateFileName onFail : " + e);
                    notifyFailed(e.getMessage());
                }

                @Override
                public void onFinish(FileData o) {
                    CallbackUtils.notifySuccess(this, o);
                }

                @Override
                public void onProgress(long total, long complete) {
                    CallbackUtils.notifyProgress(this, total, complete);
                }

                @Override
                public void onStart() {
                    CallbackUtils.notifyStart(this);
                }
            });
        }

        @Override
        public void addFile(FileData data) throws RemoteException {
            // Returns to the client at once; the write runs later on the executor, after any
            // writes already queued.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Log.d("DBManager", "Service add = " + String.valueOf(data));
                    CloudDbManager.getInstance().addFile(data);
                }
            });

        }

        @Override
        public void markFile(FileData data, boolean isAsync) throws RemoteException {
            // isAsync true queues the update behind earlier executor writes; false writes on the
            // calling binder thread and blocks that client until done, then re-reads the URL list
            // just to log it. A synchronous update is not ordered against writes still waiting in
            // the queue.
            if (isAsync) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        CloudDbManager.getInstance().updateFile(data);
                    }
                });
            } else {
                Log.d("SSCloud", "recv data = " + data);
                CloudDbManager.getInstance().updateFile(data);
                Log.d("SSCloud", "data list = " + CloudDbManager.getInstance().listFilesByCategory(FileCategory.URL.category_name));
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder object, so all clients share one listener set.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The isRegistered check avoids the exception EventBus throws when an object is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate so this instance stops receiving events once destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on an EventBus background thread. Only upload-mode events whose state is COMPLETED
     * are forwarded, as onFileAdded with event.fileData; the size check outside the lock is only
     * an early exit.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(FileEvent event){
        if(listeners.size()>0 && event.isUploadMode() && event.state == TransferState.COMPLETED){
            synchronized (lock) {
                for (CloudListener listener : listeners) {
                    try {
                        listener.onFileAdded(event.fileData);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Tells every registered listener of a failure. This catch takes any Exception, so a failure
     * in one listener's onFailed does not stop delivery to the rest.
     */
    private void notifyFailed(String message) {
        synchronized (lock) {
            for (CloudListener listener : listeners) {
                try {
                    listener.onFailed(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returns the default from Service, which is false, so onRebind is not called on later
        // binds.
        return super.onUnbind(intent);
    }
}
