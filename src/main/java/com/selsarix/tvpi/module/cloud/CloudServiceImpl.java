/*
 * Coordinates the current user's cloud disk. It keeps the storage figures and the temporary
 * storage token fresh, and turns lists of FileData into downloads, uploads, renames and remote
 * deletes through the helpers built in the constructor. Data enters through searchFiles, which
 * loads the local file list, hands it to the caller and then passes a cleaned copy to
 * startSyncTask. startSyncTask waits for CloudSpaceManager to finish its token setup before it
 * dispatches each item by its syncState. Token refresh starts on a login event, on a regained
 * network connection and on a fixed 30-minute schedule, and network and database work runs through
 * ThreadUtils background tasks.
 */
package com.selsarix.tvpi.module.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import app.context.AppContext;
import app.storage.ContentCache;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.utils.ClassNameUtils;
import com.selsarix.tvpi.broadcast.NetWorkStateReceiver;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.event.UserLoginEvent;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.cloud.filesync.FileListCallback;
import com.selsarix.tvpi.module.cloud.filesync.FileSyncHelper;
import com.selsarix.tvpi.module.cloud.filesync.PagedFileListCallback;
import com.selsarix.tvpi.module.local.document.DocumentUtils;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.util.Md5Util;
import com.selsarix.tvpi.util.NetUtils2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudServiceImpl implements CloudService {

    /**
     * Set true when a login event starts a full refresh and false on logout; in this class it is
     * only read for logging.
     */
    private final AtomicBoolean fetchingAll = new AtomicBoolean(false);
    /**
     * Four core threads; in this class it only runs tokenRefreshTask, scheduled in the
     * constructor.
     */
    private final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(4);
    /**
     * Reacts only to connectivity broadcasts. When a network is connected, it drops any copy of
     * tokenRefreshTask queued on the main thread and runs the task in the background, so a
     * reconnect refreshes the token and resyncs the categories.
     */
    private final NetWorkStateReceiver networkReceiver = new NetWorkStateReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !TextUtils.equals(intent.getAction(),
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            Log.d("SmartCloud", "onReceive : " + ConnectivityManager.CONNECTIVITY_ACTION);
            if (NetUtils2.isNetworkConnected(context)) {
                // 刷新token
                ThreadUtils.removeFromMainThread(tokenRefreshTask);
                ThreadUtils.runInBackground(tokenRefreshTask);
            }
        }
    };
    /**
     * Read at field initialisation, so it is already set when the constructor builds the helpers
     * and registers the receiver.
     */
    private final Context context = AppContext.getContext();
    private final FileDownloadHelper downloadHelper;
    /**
     * Shared with the download helper as its storage provider and with the upload manager as its
     * session, so both use the token and bucket this manager holds.
     */
    private CloudSpaceManager cloudSpaceManager;
    private final SmartUploadManager uploadManager;
    private final FileDeleter fileOperator;
    private final FileUpdater fileUpdater;

    /**
     * Does nothing when nobody is logged in. Otherwise it refreshes space data and the temporary
     * token, then asks FileSyncHelper to sync each category except CLOUD and UNKNOWN.
     */
    private final Runnable tokenRefreshTask = () -> {
        if (LoginManager2.getInstance().getUserInfo() != null) {
            cloudSpaceManager.queryPersonalSpace(true, "refreshTokenTask");
            for (FileCategory fc : FileCategory.values()) {
                if (fc == FileCategory.CLOUD || fc == FileCategory.UNKNOWN) continue;
                FileSyncHelper.getInstance().syncFromDiffServer(fc.category_name);
            }
        }
    };

    @SuppressLint("CheckResult")
    public CloudServiceImpl() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        cloudSpaceManager = new CloudSpaceManager(context);
        downloadHelper = new FileDownloadHelper(context);
        // cloudSpaceManager is created first because the download helper and the upload manager
        // both receive it.
        downloadHelper.setCosProvider(cloudSpaceManager);
        uploadManager = new SmartUploadManager();
        uploadManager.setSession(cloudSpaceManager);
        fileOperator = new FileDeleter();
        fileUpdater = new FileUpdater();

        // When a user is already logged in at construction, space info and the token are fetched
        // at once instead of waiting for a login event or the 30-minute schedule.
        if (LoginManager2.getInstance().getUserInfo() != null) {
            ThreadUtils.runInBackground(() -> {
                // 把云空间的信息先初始化一下
                cloudSpaceManager.queryPersonalSpace(true, "constructor");
            });
        }

        // Connectivity broadcasts drive networkReceiver. The schedule that follows adds a refresh
        // 30 minutes after construction and every 30 minutes after that.
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // 周期性地刷新cos的token
        scheduler.scheduleAtFixedRate(tokenRefreshTask, 30, 30, TimeUnit.MINUTES);
    }

    /**
     * Meant for a background thread because isNetDiskActive may block up to 10 seconds on a
     * network call. An unknown status counts as active. When the disk is active, it refreshes
     * space and token and resyncs every category except CLOUD and UNKNOWN.
     */
    private final Runnable userChangedTask = () -> {
        final boolean isActivated = cloudSpaceManager.isNetDiskActive();
        Log.d("SmartCloud", " notifyUserChangedRunnable => " + isActivated + " getAllData = " + fetchingAll.get());
        if (isActivated) {
            initCloudWork();
            for (FileCategory fc : FileCategory.values()) {
                if (fc == FileCategory.CLOUD || fc == FileCategory.UNKNOWN) continue;
                FileSyncHelper.getInstance().syncFromDiffServer(fc.category_name);
            }
        }
    };

    /**
     * The space query with token creation goes to its own background task, so the category syncs
     * in userChangedTask start without waiting for it; callers of waitForInit block until it
     * releases them.
     */
    private void initCloudWork() {
        Log.d("SmartCloud", " start init work, process = ");
        ThreadUtils.runInBackground(() -> {
            cloudSpaceManager.queryPersonalSpace(true, "notifyUserChangedRunnable");
        });
    }

    /**
     * A blocking network call that returns {total, remaining} without creating a token. On
     * failure, the last known values come back, which are 20 GiB each by default.
     */
    @WorkerThread
    @Override
    public long[] getStorageUsage() {
        return cloudSpaceManager.queryPersonalSpace(false, "getNetDiskSpace");
    }

    /**
     * Clears the content cache in the background, cancels every running transfer through release,
     * then empties the upload and download task lists.
     */
    @Override
    public void clear() {
        // 把缓存相关数据也给干掉
        ThreadUtils.runInBackground(() -> {
            ContentCache.clearAll();
        });
        release();
        uploadManager.clearUploadTasks();
        downloadHelper.clearDownloadTasks();
    }

    /**
     * Delivered on the main thread. On login it marks a full refresh and moves userChangedTask to
     * the background, first removing any copy queued on the main thread. On logout it cancels a
     * queued copy and clears the cached disk status, so the next isNetDiskActive call asks the
     * server again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoginEvent event) {
        Log.d("SmartCloud", "onEvent: " + event);
        if (event == null) return;
        Log.d("SmartCloud", "on user changed, isLogin=" + event.isLogin);

        if (event.isLogin) {
            // 表示正在全量更新数据
            fetchingAll.set(true);
            ThreadUtils.removeFromMainThread(userChangedTask);
            ThreadUtils.runInBackground(userChangedTask);
        } else {
            fetchingAll.set(false);
            ThreadUtils.removeFromMainThread(userChangedTask);
            cloudSpaceManager.setNetDiskStatus(null);
        }
    }

    /**
     * Dispatches items by syncState on a background thread. State 3 is downloaded, state 2 is
     * collected for one batch upload, and state 4 is renamed using the title for URL files and the
     * file name otherwise. Nothing happens when the disk is inactive or the list is null or empty,
     * and waitForInit blocks until a token setup has finished.
     */
    final void startSyncTask(final List<FileData> dataList,
                             final String caller,
                             final boolean immediate,
                             final boolean forceDownload,
                             final Callback2<List<FileData>> callback) {
        Log.d("SmartCloud", caller + " start startSyncTask ,immediate = " + immediate);
        Log.d("SmartCloud", caller + " dataList size = " +
                (dataList == null ? 0 : dataList.size()));
        Log.d("SmartCloud", "cos = "
                + cloudSpaceManager.getCosService()
                + " ,bucket = "
                + cloudSpaceManager.getBucketInfo());

        ThreadUtils.runInBackground(() -> {
            if (!cloudSpaceManager.isNetDiskActive()) {
                // 用户并未开通网盘功能
                Log.d("SmartCloud", "The user has not activated the function");
                return;
            }
            if (dataList == null || dataList.isEmpty()) return;
            cloudSpaceManager.waitForInit("startSyncTask" + " & " + caller);

            final Map<String, FileData> uploadMap = new HashMap<>();

            final Iterator<FileData> iterator = dataList.iterator();

            // The lock is on the class, so sync passes from all instances run one at a time and
            // their download, rename and upload requests do not interleave.
            synchronized (CloudServiceImpl.class) {
                while (iterator.hasNext()) {
                    final FileData fileData = iterator.next();
                    if (fileData == null) continue;
                    Log.d("SmartCloud", fileData.file_key + ",data.title = " + fileData.title
                            + ",data.filename = " + fileData.fileName + " ,state = " + fileData.syncState + " .forceDownload = " + forceDownload);

                    // On a mobile connection where getNetworkType returns 0, files larger than 50
                    // * 1024 * 1024 = 52,428,800 are downloaded only when forceDownload is set. A
                    // 60 MB file reached through searchFiles is skipped, while the same file
                    // reached through uploadFileAsync is downloaded. On Wi-Fi the size is not
                    // checked.
                    if (fileData.syncState == 3) {
                        if (NetUtils2.isMobileConnected(AppContext.getContext())) {
                            if (NetUtils2.getNetworkType(AppContext.getContext()) == 0) {
                                // 超过50M的文件只在强制下载时同步
                                if (fileData.size > 50 * 1024 * 1024 && !forceDownload) {
                                    Log.d("SmartCloud", "pause dowload data.size = " +
                                            DocumentUtils.formatSize(fileData.size));
                                } else {
                                    downloadHelper.downloadFile(fileData, immediate, callback);
                                }
                            }
                        }
                        if (NetUtils2.isWifiConnected(AppContext.getContext())) {
                            downloadHelper.downloadFile(fileData, immediate, callback);
                        }
                    }
                    // 本地文件, 需要上传到远程服务上去的
                    if (fileData.syncState == 2) {
                        // Keyed by the URL-encoded file name, so two items with the same name
                        // collapse into one upload and the later item wins.
                        uploadMap.put(CloudRequestUtils.urlEncode(fileData.fileName), fileData);
                    }
                    // 文件的重命名请求
                    if (fileData.syncState == 4) {
                        // The rename is sent with a null callback, so the caller's callback is not
                        // told about it.
                        renameFile(fileData, fileData.getFileCategory() ==
                                FileCategory.URL ? fileData.title : fileData.fileName, null);
                    }
                }
                Log.d("SmartCloud", caller + " ,upload size = " + uploadMap.size());
                // All collected uploads go out as one batch after the loop, tagged with the caller
                // name.
                if (context != null && uploadMap.size() > 0)
                    this.uploadManager.uploadFiles(caller, uploadMap, callback);
            }
        });
    }

    /**
     * Prefers file_key. Without one, the name is URL-encoded as UTF-8 and '+' becomes %20, so "my
     * doc.pdf" becomes "my%20doc.pdf". Items with neither, or whose encoding fails, are left out,
     * so the result can be shorter than the input.
     */
    private List<String> buildDeleteKeys(final List<FileData> fileDataList) {
        final List<String> keys = new ArrayList<>();
        // 没有file_key时使用编码后的文件名
        for (FileData temp : fileDataList) {
            String fileKey = temp.file_key;
            if (!TextUtils.isEmpty(fileKey)) {
                keys.add(fileKey);
            } else {
                String fileName = temp.fileName;
                if (!TextUtils.isEmpty(fileName)) {
                    try {
                        keys.add(URLEncoder.encode(fileName, "utf-8").replaceAll("\\+", "%20"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Log.d("SmartCloud", "delfiles keys = " + keys);
        return keys;
    }

    /**
     * onStart fires on the calling thread before any work starts. The loaded list is posted to the
     * callback on the main thread with a null Uri. A separate copy is then cleaned and synced,
     * with immediate taken from fromUser and no forced download.
     */
    @Override
    public void searchFiles(final String categoryName,
                            final int page, final int size,
                            final String insensitiveKeyword,
                            final boolean fromUser,
                            final Callback2<List<FileData>> callback) {
        if (callback != null) callback.onStart();
        ThreadUtils.runInBackground(() -> {
            // firstly,捞取本地的数据
            FileSyncHelper.getInstance().loadFileList(categoryName, page, size,
                    insensitiveKeyword, new FileListCallback() {
                        @Override
                        public void onFilesLoaded(List<FileData> list, boolean invalidate) {
                            Log.d("SmartCloud", categoryName + " , onSuccess data size = "
                                    + (list == null ? 0 : list.size()));

                            Log.d("FileDBCallable", categoryName + " , onSuccess data size = "
                                    + (list == null ? 0 : list.size()));

                            MainThreadExecutor.execute(() -> {
                                if (callback != null)
                                    callback.onSuccessWithUri(list == null ?
                                            new LinkedList<>() :
                                            new LinkedList<>
                                                    (list), null);
                            });
                            FileCategory fileCategory = FileCategory.getFileCategory(categoryName);
                            // The copy lets the cleanup below remove entries without touching the
                            // list already posted to the callback.
                            List<FileData> filteredList = Collections.synchronizedList(
                                    list == null ? new LinkedList<>() : new LinkedList<>(list));

                            if (fileCategory == FileCategory.URL) {
                                // 对链接进行兼容处理
                                processLinkFiles(filteredList);
                            }

                            if (fileCategory == FileCategory.DOC) {
                                // doc需要排除不需要展示的文档
                                removeUnsupported(filteredList);
                            }

                            startSyncTask(filteredList, categoryName,
                                    fromUser, false, callback);
                        }
                    });
        });
    }

    /**
     * Drops entries whose name, mapped through ClassNameUtils.getSimpleName and
     * FormatEnum.getFormat, gives a type that FormatEnum.contains rejects. Entries with an empty
     * name are kept, and removal goes through the iterator to change the list in place.
     */
    private void removeUnsupported(List<FileData> filteredList) {
        if (filteredList == null) return;
        Iterator<FileData> it = filteredList.iterator();
        FileData temp;
        while (it.hasNext()) {
            temp = it.next();
            if (!TextUtils.isEmpty(temp.fileName) &&
                    !FormatEnum.contains(FormatEnum.getFormat(ClassNameUtils.getSimpleName(temp.fileName)).type)) {
                Log.d("SmartCloud", "unsupported ================> ");
                it.remove();
            }
        }
    }

    /**
     * Starts a sync pass for the given items. Every category except VIDEO is marked immediate, and
     * downloads are never forced.
     */
    @Override
    public void moveFilesAsync(final List<FileData> paths,
                               final String type,
                               final Callback2<List<FileData>> callback) {
        ThreadUtils.runInBackground(() -> {
            FileCategory fileCategory = FileCategory.getFileCategory(type);
            startSyncTask(paths,
                    type,
                    fileCategory != FileCategory.VIDEO,
                    false, callback);
        });
    }

    /**
     * Passes a paged list load for the given type and key to FileSyncHelper on a background
     * thread; the callback gets whatever that load delivers.
     */
    @Override
    public void requestFileAction(String fileType, String dataKey,
                                  int page, PagedFileListCallback callback) {
        ThreadUtils.runInBackground(() -> {
            FileSyncHelper.getInstance().loadFileListPage(fileType, dataKey, page, callback);
        });
    }

    /**
     * A null file is reported through onError at once. Otherwise other downloads are paused in
     * favour of this file, and it is synced as immediate and forced, so the mobile size limit does
     * not apply.
     */
    @Override
    public void uploadFileAsync(FileData file, final Callback2<List<FileData>> callback) {
        if (file == null) {
            if (callback != null) callback.onError(new Exception("data is null"));
            return;
        }

        List<FileData> fileDataList = new ArrayList<>();
        fileDataList.add(file);
        if (downloadHelper != null)
            downloadHelper.pauseOtherDownloads(file.fileId);
        ThreadUtils.runInBackground(() ->
                startSyncTask(fileDataList, file.fileCategory, true, true, callback));
    }

    /**
     * Cancels queued downloads and uploads for the keys, then asks the deleter to remove them
     * remotely. Only the keys and category are sent in the request map, with no FileData list.
     */
    @Override
    public void downloadFiles(final List<String> fileKeys, final String fileCategory,
                              final Callback2<String> callback) {
        final Map<String, Object> rawMap = new HashMap<>();
        rawMap.put("file_keys", fileKeys);
        rawMap.put("file_category", fileCategory);

        // 删除相应的本地数据,或者各种队列中的数据
        downloadHelper.cancelDownloads(fileKeys);
        uploadManager.cancelUploadsByKeys(fileKeys);

        fileOperator.deleteRemoteFiles(null, rawMap, callback);
    }

    /**
     * Cancels the key in both the download and the upload queue, download first.
     */
    @Override
    public void cancelUploadTask(String key) {
        if (downloadHelper != null)
            downloadHelper.cancelDownload(key);
        if (uploadManager != null)
            uploadManager.cancelUpload(key);
    }

    /**
     * 兼容处理链接数据: 移除link.bkp文件, 对于缺少file_name的需要由webUrl生成file_name
     */
    private void processLinkFiles(List<FileData> list) {
        // Entries whose name contains link.bkp leave both the list and the database; a database
        // failure is only logged, and the entry is still dropped from the list. Entries with no
        // name but a web URL get the MD5 of the URL plus ".link" as their name, and those entries
        // are saved back in one addFiles call.
        if (list == null) return;
        Iterator<FileData> it = list.iterator();
        final List<FileData> tempList = new LinkedList<>();
        while (it.hasNext()) {
            final FileData fileData = it.next();
            if (fileData == null) continue;
            if (fileData.fileName != null && fileData.fileName.contains("link.bkp")) {
                it.remove();
                try {
                    // remove from db
                    CloudDbManager.getInstance().removeFile(fileData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                continue;
            }

            if (TextUtils.isEmpty(fileData.fileName) && !TextUtils.isEmpty(fileData.webUrl)) {
                fileData.fileName = Md5Util.md5(fileData.webUrl) + ".link";
                tempList.add(fileData);
            }
        }
        if (tempList.size() > 0) {
            CloudDbManager.getInstance().addFiles(tempList);
        }
    }

    /**
     * Returns a presigned download URL from the download helper, or an empty string when the
     * helper is null.
     */
    @Override
    public String resolvePath(String fileKey) {
        if (downloadHelper != null) return downloadHelper.getPresignedDownloadUrl(fileKey);
        return "";
    }

    @Override
    public void renameFile(FileData fd, String fileName, final Callback2<FileData> callback) {
        fileUpdater.updateFileName(fd, fileName, callback);
    }

    /**
     * Deletes the items remotely, with keys from buildDeleteKeys and the category from the first
     * item, so the list must hold at least one element. A null list returns without touching the
     * callback. Matching transfers are cancelled before the delete request is sent.
     */
    @Override
    public void shareFiles(final List<FileData> dataList, Callback2<String> callback) {
        if (dataList == null) return;
        Log.d("SmartCloud", "start delete files size = " + dataList.size());
        ThreadUtils.runInBackground(() -> {
            final List<String> fileKeys = buildDeleteKeys(dataList);
            final Map<String, Object> rawMap = new HashMap<>();
            rawMap.put("file_keys", fileKeys);
            rawMap.put("file_category", dataList.get(0).fileCategory);

            // 删除相应的本地数据,或者各种队列中的数据
            downloadHelper.cancelDownloads(fileKeys);
            uploadManager.cancelUploadsByKeys(fileKeys);
            fileOperator.deleteRemoteFiles(dataList, rawMap, callback);
        });
    }

    /**
     * Cancels every upload and download; clear calls this before it empties the task lists.
     */
    @Override
    public void release() {
        if (uploadManager != null) uploadManager.cancelAllUploads();
        if (downloadHelper != null) downloadHelper.cancelAllDownloads();
    }

    /**
     * Delegates the busy check to CloudServiceUtils.isSyncing with this instance.
     */
    @Override
    public boolean isBusy() {
        return CloudServiceUtils.isSyncing(this);
    }
}
