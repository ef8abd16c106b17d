/*
 * Loads cloud file lists and tracks incremental sync times. Each server or database task runs on
 * one background thread while the calling worker thread blocks on its result. Server entries pass
 * through fillFileData, which copies metadata into display fields and merges the locally stored
 * record of the same file. On the first page, local database records are placed in front of the
 * server results. Sync times live in FileSharedPrefs under a key built from category, account
 * mobile and API environment.
 */
package com.selsarix.tvpi.module.cloud.filesync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.context.AppContext;

import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.cloud.FileList;
import com.selsarix.smartscreen.data.cloud.FileMetaData;
import com.selsarix.smartscreen.data.local.WebRecordBean;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartscreen.utils.DebugLog;
import com.selsarix.tvpi.module.cloud.callable.CloudSearchCallable;
import com.selsarix.tvpi.module.cloud.callable.FileDbQueryCallable;
import com.selsarix.tvpi.module.cloud.callable.FileDiffCallable;
import com.selsarix.tvpi.module.cloud.callable.FileDiffResult;
import com.selsarix.tvpi.module.cloud.callable.FileServerCallable;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.cloud.filecache.FileSharedPrefs;
import com.selsarix.tvpi.module.local.document.DocumentUtils;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.util.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class FileSyncHelper {

    /**
     * Single thread, so submitted tasks run one at a time in submission order; a first page's
     * database query starts only after the server task queued before it has finished.
     */
    private final ExecutorService executor;
    private Context context;

    private static class InstanceHolder {
        private static final FileSyncHelper instance = new FileSyncHelper();
    }

    public static final FileSyncHelper getInstance() {
        return FileSyncHelper.InstanceHolder.instance;
    }

    private FileSyncHelper() {
        this.executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "FileSyncHelper");
            }
        });
        // Application context, captured once when the singleton is first used.
        this.context = AppContext.getContext();
    }

    /**
     * Loads a page of files from the server; on the first page the local records are put in front.
     */
    @WorkerThread
    public void loadFileList(final String fileCategory, final int page, final int pageSize,final String extra, final FileListCallback callback) {
        List<FileData> list = new ArrayList<>();
        boolean isNetError = false;
        boolean hasNext = false;
        FileServerCallable serverCallable = new FileServerCallable(fileCategory, page, pageSize,extra);
        Future<FileList> future = executor.submit(serverCallable);
        try {
            // Waits at most 10 seconds; a timeout or any failure of the call lands in the catch
            // and counts as a network error.
            FileList fileList = future.get(10, TimeUnit.SECONDS);
            if (fileList != null) {
                isNetError = fileList.isNetError;
                hasNext = fileList.hasNext;
            }
            if (fileList != null) {
                if (fileList.list != null && !fileList.list.isEmpty()) {
                    for (FileData data : fileList.list) {
                        // Runs on the calling thread and looks up each entry's local record.
                        fillFileData(data, fileCategory);
                    }
                    list.addAll(fileList.list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isNetError = true;
        }

        // Only page 0 merges local records; later pages contain server entries only.
        if (page == 0) {
            FileDbQueryCallable dbCallable = new FileDbQueryCallable(fileCategory, isNetError);
            Future<List<FileData>> dbFuture = executor.submit(dbCallable);
            try {
                // No timeout here, unlike the server call; it waits until the query completes.
                List<FileData> dataList = dbFuture.get();
                if (!dataList.isEmpty()) {
                    // Inserted at index 0: with 2 local records and 20 server entries, the
                    // callback sees the 2 local ones first, then the 20.
                    list.addAll(0, dataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            // Called even when both loads failed, then with an empty list and hasNext false.
            callback.onFilesLoaded(list, hasNext);
        }
    }

    public long getSyncTime(String fileCategory){
        SelsarixUserInfo userInfo = LoginManager2.getInstance().getUserInfo();
        // Stays 0 when no user is logged in or no time was stored.
        long syncTime = 0;
        if (userInfo!=null){
            // Key is category + "_sync_time_" + mobile + "_" + environment name, so category c,
            // mobile m and environment E give c_sync_time_m_E.
            syncTime = FileSharedPrefs.getLong(context, fileCategory + "_sync_time_" +userInfo.mobile+"_"+ ApiEnvProvider.getInstance().getEnv().name(), 0);
        }
        Log.d("FileSync", "getSyncTime: category = "+fileCategory + "time = "+syncTime);
        return syncTime;
    }

    @WorkerThread
    public void syncFromDiffServer(final String fileCategory) {
        Log.d("FileSync", "checkFileFromDiffServer start :"+fileCategory);
        long syncTime = getSyncTime(fileCategory);
        // Asks for page 0 with up to 200 changes since the stored sync time.
        FileDiffCallable diffCallable = new FileDiffCallable(fileCategory, 0, 200, syncTime);
        Future<FileDiffResult> future = executor.submit(diffCallable);
        try {
            // Waits at most 30 seconds; failures are only logged and leave the stored time
            // unchanged.
            FileDiffResult fileDiffResult = future.get(30, TimeUnit.SECONDS);
            if (fileDiffResult != null) {
                List<FileData> diffList = fileDiffResult.dataList;
                // The time advances to time_to only when the diff returned at least one file; an
                // empty diff keeps the old time, so the next call asks from the same point.
                if (diffList != null && !diffList.isEmpty()) {
                    saveSyncTime(fileCategory, fileDiffResult.time_to);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("FileSync", fileCategory + " ,getFileFromDiffServer e =" + e);
        }
    }

    @WorkerThread
    public void loadFileListPage(final String fileCategory,final String key, final int page, final PagedFileListCallback callback) {
        List<FileData> list = new ArrayList<>();
        int total = 0;
        boolean hasNext = false;
        CloudSearchCallable serverCallable = new CloudSearchCallable(fileCategory, key, page);
        Future<FileList> future = executor.submit(serverCallable);
        try {
            // Unlike loadFileList this wait has no timeout, and a failure only logs, leaving total
            // 0 and hasNext false.
            FileList fileList = future.get();
            if (fileList != null) {
                total = fileList.total;
                hasNext = fileList.hasNext;
            }
            if (fileList != null) {
                if (fileList.list != null && !fileList.list.isEmpty()) {
                    for (FileData data : fileList.list) {
                        fillFileData(data, fileCategory);
                    }
                    list.addAll(fileList.list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (page == 0) {
            // The query gets the search key and a flag that is true when the server returned no
            // entries or failed.
            FileDbQueryCallable dbCallable = new FileDbQueryCallable(key, list.isEmpty());
            Future<List<FileData>> dbFuture = executor.submit(dbCallable);
            try {
                List<FileData> dataList = dbFuture.get();
                if (!dataList.isEmpty()) {
                    list.addAll(0, dataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            // Local records are in the list but not in total, which comes from the server alone.
            callback.onPageLoaded(list, total, hasNext);
        }
    }

    /**
     * Skipped without a logged-in user; uses the same key as getSyncTime, so the next
     * syncFromDiffServer for this category, account and environment starts from this time.
     */
    public void saveSyncTime(String fileCategory, long syncTime) {
        Log.d("FileSync", "saveSyncTime: category = "+fileCategory + "time = "+syncTime);
        SelsarixUserInfo userInfo = LoginManager2.getInstance().getUserInfo();
        if (userInfo!=null){
            FileSharedPrefs.putLong(context, fileCategory + "_sync_time_" +userInfo.mobile+"_"+ ApiEnvProvider.getInstance().getEnv().name(), syncTime);
        }
    }

    public void clearSyncTimes() {
        // Clears the whole preferences file, so sync times of every category, account and
        // environment are lost and the next diff starts from 0.
        FileSharedPrefs.clearPrefs(context);
    }


    /**
     * Mutates data in place: copies metadata into display fields, sets category-specific fields,
     * then overlays path, id, syncState and lastPushTime from the local record with the same
     * fileId.
     */
    private void fillFileData(FileData data, String fileCategory) {
        FileMetaData fileMetaData = data.getMetaData();
        data.fileCategory = fileCategory;
        data.fileId = fileMetaData.fileid;
        data.fileName = fileMetaData.filename;
        data.addTime = fileMetaData.addtime;
        data.md5 = fileMetaData.md5;
        // Size comes from the entry's own file_size, not from the metadata.
        data.size = data.file_size;
        data.title = fileMetaData.title;

        FileCategory category = FileCategory.getFileCategory(fileCategory);
        if (category == FileCategory.DOC) {
            String suffix = DocumentUtils.getFileSuffix(data.fileName);
            FormatEnum format = FormatEnum.getFormat(suffix);
            data.suffix = suffix;
            data.format = format.type;
        }
        if (category == FileCategory.IMAGE) {
            data.cover = fileMetaData.tn_320x320;
        }
        if (category == FileCategory.VIDEO) {
            data.cover = fileMetaData.tn_320x320;
            // Duration is scaled by 1000 and truncated to long: 12.5 becomes 12500.
            data.duration = (long) (fileMetaData.duration * 1000.0F);
        }
        if(category == FileCategory.URL) {
            data.webUrl = fileMetaData.url;
            data.mainUrl = WebRecordBean.subWebUrl(data.webUrl);
        }
        // merge with the locally stored record of the same file
        FileData historyFileData = CloudDbManager.getInstance().findFileById(data.fileId);
        if (historyFileData == null) {
            Log.d("APP","find data = "+data);
            // Files with no local record get syncState 3, the same value used when a recorded
            // local file is missing.
            data.syncState = 3;
        } else {
            data.path = historyFileData.path;
            data.id = historyFileData.id;
            data.syncState = historyFileData.syncState;
            data.lastPushTime = historyFileData.lastPushTime;
            // When the recorded local file still exists it replaces the server thumbnail as cover;
            // if it is gone, syncState becomes 3 while the stored path is kept.
            if (!TextUtils.isEmpty(data.path)) {
                File coverFile = new File(data.path);
                if (coverFile.exists()) {
                    data.cover = data.path;
                } else {
                    data.syncState = 3;
                }

                DebugLog.debug("FileSync", "buildFileData update cover to local path: " + data.cover);
            }
            // A missing server md5 is filled by hashing the local file, only if that file exists.
            if (TextUtils.isEmpty(data.md5) && !TextUtils.isEmpty(data.path)) {
                File file = new File(data.path);
                if (file.exists()) {
                    data.md5 = Md5Util.getFileMd5(file);
                }
            }
            // State 4 survives only if the file check above did not reset it to 3; then URL
            // entries take the local title, other categories keep the server title.
            if (data.syncState == 4){
                if(data.getFileCategory() == FileCategory.URL){
                    data.title = historyFileData.title;
                }
                Log.d("PPP","本地有后修改的文件名,恢复修改文件名");
            }
        }
    }
}
