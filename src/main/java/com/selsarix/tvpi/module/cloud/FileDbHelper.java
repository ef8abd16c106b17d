/*
 * Static helpers around the CloudDbManager singleton for file records. Lookups run on the caller's
 * thread and are marked @WorkerThread; delete and save take an async flag that either runs the
 * call inline or queues it on one shared "file-db" thread. Queued writes therefore run one at a
 * time in submission order, but have no ordering against inline calls made from other threads.
 */
package com.selsarix.tvpi.module.cloud;

import androidx.annotation.WorkerThread;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FileDbHelper {

    /**
     * Single thread named "file-db", created by the executor when the first task is queued and
     * kept for later tasks.
     */
    private static final Executor dbExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "file-db"));

    @WorkerThread
    public static FileData findFileByName(FileCategory fc, String fileName) {
        return CloudDbManager.getInstance().findFile(fc.category_name, fileName);
    }

    @WorkerThread
    public static FileData findFileById(String fileId) {
        return CloudDbManager.getInstance().findFileById(fileId);
    }

    public static void deleteFileById(String fileId, boolean async) {
        if (async) {
            dbExecutor.execute(() -> CloudDbManager.getInstance().deleteFileById(fileId));
        } else {
            CloudDbManager.getInstance().deleteFileById(fileId);
        }
    }

    public static void deleteFiles(List<FileData> fileDataList, boolean async) {
        if (async) {
            // The lambda holds the caller's list itself, so changes made to it before the task
            // runs are seen by removeFiles.
            dbExecutor.execute(() -> CloudDbManager.getInstance().removeFiles(fileDataList));
        } else {
            CloudDbManager.getInstance().removeFiles(fileDataList);
        }
    }

    public static void saveFile(FileData fileData, boolean async) {
        if (async) {
            dbExecutor.execute(() -> CloudDbManager.getInstance().updateFile(fileData));
        } else {
            CloudDbManager.getInstance().updateFile(fileData);
        }
    }
}
