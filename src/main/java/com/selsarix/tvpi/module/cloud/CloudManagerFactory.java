/*
 * Hands out CloudService implementations by ICloudType and caches them in an ArrayMap; getDefault
 * asks for TENCENT. getManager checks the cache and falls back to createManager, which uses
 * double-checked locking on the single volatile instance field. Once any manager is built, later
 * createManager calls return that same object whatever type is passed. DefaultCloudManager
 * forwards each call to a CloudServiceUtils helper with itself as the first argument.
 */
package com.selsarix.tvpi.module.cloud;

import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.IntDef;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.filesync.PagedFileListCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CloudManagerFactory {

    /**
     * Cache keyed by cloud type; written only inside createManager's synchronized block and read
     * by getManager without locking.
     */
    static final ArrayMap<Integer, CloudService> instances = new ArrayMap<>();

    /**
     * volatile so the double-checked null test in createManager never sees a half-built manager.
     */
    static volatile CloudService instance;

    public static CloudService getDefault() {
        return getManager(ICloudType.TENCENT);
    }

    private static CloudService createManager(@ICloudType int type) {
        if (instance == null) {
            synchronized (CloudManagerFactory.class) {
                if (instance == null) {
                    // TENCENT (0) builds CloudServiceImpl; any other int falls to default and
                    // builds DefaultCloudManager. Listing the default label first does not change
                    // how cases match.
                    switch (type) {
                        default:
                            instance = new DefaultCloudManager();
                            break;
                        case ICloudType.TENCENT:
                            instance = new CloudServiceImpl();
                            break;
                    }
                    instances.put(type, instance);
                }
            }
        }
        return instance;
    }


    public static CloudService getManager(@ICloudType int type) {
        CloudService manager = instances.get(type);
        // A cache hit returns at once; a miss goes to createManager, so the first
        // getManager(TENCENT) builds and caches CloudServiceImpl, and later calls return it from
        // the cache.
        return manager == null ? createManager(type) : manager;
    }


    /**
     * Helper names differ from method names: renameFile calls downloadFile, shareFiles calls
     * uploadFiles, moveFilesAsync calls copyFiles, downloadFiles calls moveFiles and clear calls
     * refreshCloud.
     */
    static class DefaultCloudManager implements CloudService {

        @Override
        public void cancelUploadTask(String s) {
            // Ignores the task id and only logs.
            Log.d("CloudManagerFactory", "DefaultCloudManager onCancel");
        }

        @Override
        public String resolvePath(String url) {
            return CloudServiceUtils.resolveFilePath(this, url);
        }

        @Override
        public void release() {
            CloudServiceUtils.reset(this);
        }

        @Override
        public void uploadFileAsync(FileData data, Callback2<List<FileData>> callback) {
            CloudServiceUtils.uploadFile(this, data, callback);
        }

        @Override
        public void renameFile(FileData data, String target, Callback2<FileData> callback) {
            CloudServiceUtils.downloadFile(this, data, target, callback);
        }

        @Override
        public void searchFiles(String keyword, int offset, int limit, String sortBy, boolean sortAsc, Callback2<List<FileData>> callback) {
            CloudServiceUtils.listFiles(this, keyword, offset, limit, sortBy, sortAsc, callback);
        }

        @Override
        public void requestFileAction(String path, String token, int mode, PagedFileListCallback callback) {
            CloudServiceUtils.fetchFileInfo(this, path, token, mode, callback);
        }

        @Override
        public void shareFiles(List<FileData> data, Callback2<String> callback) {
            CloudServiceUtils.uploadFiles(this, data, callback);
        }

        @Override
        public void moveFilesAsync(List<FileData> data, String updatedSpaceId, Callback2<List<FileData>> callback) {
            CloudServiceUtils.copyFiles(this, data, updatedSpaceId, callback);
        }

        @Override
        public void downloadFiles(List<String> sourceFiles, String destFolder, Callback2<String> callback) {
            CloudServiceUtils.moveFiles(this, sourceFiles, destFolder, callback);
        }

        @Override
        public boolean isBusy() {
            return CloudServiceUtils.isSyncing(this);
        }

        @Override
        public long[] getStorageUsage() {
            return CloudServiceUtils.getStorageUsage(this);
        }

        @Override
        public void clear() {
            CloudServiceUtils.refreshCloud(this);
        }
    }

    @IntDef({
            ICloudType.TENCENT,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ICloudType {
        // Only value of this source-retained IntDef, so the annotation is checked by lint and
        // leaves no trace at run time.
        int TENCENT = 0;
    }
}
