/*
 * Starts COS downloads from FileData entries. downloadFile turns a FileData into a parameter map.
 * internalDownloadFiles creates the transfer task under a per-category folder. The task's progress
 * listener detects completion, runs insertFileData, and reports to the callback and EventBus.
 * downloadTasks and resultListeners hold per-fileId state that the pause, resume and cancel
 * methods act on. A static name-to-fileId map lets cancelDownloads work from file names. Finished
 * videos and images are also added to the Android media store.
 */
package com.selsarix.tvpi.module.cloud;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.selsarix.smartscreen.data.cloud.BucketInfo;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.cloud.FileMetaData;
import com.selsarix.smartscreen.utils.DebugLog;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.module.local.document.DocumentUtils;
import com.selsarix.tvpi.util.FileHelper;
import com.selsarix.tvpi.util.Md5Util;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.PresignedUrlRequest;
import com.tencent.cos.xml.transfer.COSXMLDownloadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Runs COS downloads of cloud files and records finished files in CloudDbManager. Each tracked
 * task is keyed by fileId. fileIdMap is static, so every instance shares it. setCosProvider must
 * be called before any download or presign call.
 */
public class FileDownloadHelper {
    private final Context context;
    /**
     * Live tasks keyed by fileId. A download with an empty fileId is never stored here, so it
     * cannot be paused, resumed or cancelled through this helper.
     */
    private final Map<String, COSXMLDownloadTask> downloadTasks = new ConcurrentHashMap<>();
    /**
     * The result listener each tracked task was created with. pauseOtherDownloads reads it so its
     * wrapper listener can forward results to it.
     */
    private final Map<String, CosXmlResultListener> resultListeners = new ConcurrentHashMap<>();
    /**
     * Maps a file name to the fileId of its latest download, so a newer download with the same
     * name overwrites the earlier entry.
     */
    private final static Map<String, String> fileIdMap = new HashMap<>();

    public FileDownloadHelper(Context context) {
        this.context = context;
    }

    private String stripQueryString(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String[] params = url.split("\\?");
        return params[0];
    }

    /**
     * Blocks in waitForInit until the provider is ready, then asks the COS service for a GET
     * presigned URL for cosPath. Returns an empty string when bucket info or the service is
     * missing, and null when the COS client throws.
     */
    @WorkerThread
    public String getPresignedDownloadUrl(String cosPath) {
        String result = "";
        try {
            Log.d("AOP", "cospath = " + cosPath);
            String downloadSigned = null;
            cosProvider.waitForInit("preDownloadSignedUrl");
            BucketInfo mBucketInfo = cosProvider.getBucketInfo();
            Log.d("SmartPre", "preDownloadSignedUrl get mBucketInfo = " + mBucketInfo);
            CosXmlService mCosXmlService = cosProvider.getCosService();
            if (mBucketInfo != null && mCosXmlService != null) {
                String bucket = cosProvider.getBucketInfo().bucket;
                Log.d("SmartPre", " bucket = " + bucket + " , cosPath = " + cosPath);
                PresignedUrlRequest presignedUrlRequest = new PresignedUrlRequest(bucket, cosPath);
                presignedUrlRequest.setRequestMethod("GET");
                downloadSigned = cosProvider.getCosService().getPresignedURL(presignedUrlRequest);
                Log.d("SmartPre", "urlWithSign = " + downloadSigned);
                // 使用 downloadSigned 访问 COS 资源
                result = downloadSigned;
            }
        } catch (CosXmlClientException e) {
            e.printStackTrace();
            Log.d("SmartDownload", "e = " + e.toString());
            return null;
        }
        return result;
    }

    /**
     * Pauses every tracked task except fileId. When that one ends, success or failure, all tracked
     * tasks are resumed. Does nothing unless fileId is already tracked. The download's own result
     * listener is then called as well, so the caller still gets onError on failure.
     */
    public void pauseOtherDownloads(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        if (downloadTasks.containsKey(fileId)) {
            for (Map.Entry<String, COSXMLDownloadTask> entry : downloadTasks.entrySet()) {
                if (!TextUtils.equals(entry.getKey(), fileId)) {
                    entry.getValue().pause();
                } else {
                    // The listener stored at creation is captured here so the replacement listener
                    // can still forward results to it after swapping it out.
                    final CosXmlResultListener original = resultListeners.get(fileId);
                    entry.getValue().setCosXmlResultListener(new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest cosXmlRequest,
                                              CosXmlResult result) {
                            Log.d("SmartDownload", "downloa success onResumeAllDownloadTask");
                            // On success the finished task is removed before resuming, so
                            // resumeAllDownloads only touches the other tasks. The onFail branch
                            // resumes without removing it first.
                            downloadTasks.remove(fileId);
                            resumeAllDownloads();
                            if (original != null) {
                                original.onSuccess(cosXmlRequest, result);
                            }
                        }

                        @Override
                        public void onFail(CosXmlRequest cosXmlRequest,
                                           CosXmlClientException clientException,
                                           CosXmlServiceException serviceException) {
                            Log.d("SmartDownload", "downloa onFail onResumeAllDownloadTask");
                            resumeAllDownloads();
                            if (original != null) {
                                original.onFail(cosXmlRequest, clientException, serviceException);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Builds the parameter map that internalDownloadFiles reads by key. Returns without
     * downloading when the FileData has no metadata or no cos_file_key.
     */
    public void downloadFile(FileData fileData, boolean immediate, CloudService.Callback2<List<FileData>> callback) {
        Log.d("SmartDownload", "start downloadFile fileData -> " + fileData + " ,immediate = " + immediate);
        FileMetaData metaData = fileData.getMetaData();
        String fileKey = metaData == null ? "" : metaData.cos_file_key;
        if (TextUtils.isEmpty(fileKey)) {
            Log.e("SmartDownload", "metaData = " + metaData + " ,fileKey = " + fileKey);
            return;
        }
        if (metaData == null) {
            metaData = new FileMetaData();
        }
        Map<String, Object> data = new HashMap<>();
        String cloudData = metaData.filename;
        Log.d("SmartDownload", "internalDownloadFiles cloudData = " + cloudData);
        data.put("file_name", cloudData);
        data.put("cos_file_key", fileKey);
        data.put("file_category", fileData.fileCategory);
        data.put("data", fileData);
        String fileId = fileData.fileId;
        // The FileData's own fileId takes precedence; the metadata fileid is used only when it is
        // empty.
        data.put("fileId", TextUtils.isEmpty(fileId) ? metaData.fileid : fileId);
        Log.d("SmartDownload", "downloadFile map => " + data.toString());

        // Only immediate requests start a download; with immediate false the method returns after
        // building the map.
        if (immediate) {
            internalDownloadFiles(data, callback);
        }
    }

    /**
     * 继续所有的下载任务
     */
    public void resumeAllDownloads() {
        for (Map.Entry<String, COSXMLDownloadTask> entry : downloadTasks.entrySet()) {
            COSXMLDownloadTask downloadTask = entry.getValue();
            if (downloadTask != null) {
                downloadTask.resume();
            }
        }
    }

    /**
     * 取消所有下载任务
     */
    public void cancelAllDownloads() {
        // Cancelled tasks stay in downloadTasks; clearDownloadTasks is what empties the maps.
        for (Map.Entry<String, COSXMLDownloadTask> entry : downloadTasks.entrySet()) {
            COSXMLDownloadTask downloadTask = entry.getValue();
            if (downloadTask != null) {
                downloadTask.cancel();
            }
        }
    }

    /**
     * Needs the provider's bucket info and COS service. Without either, it returns with no
     * callback.
     */
    private void internalDownloadFiles(Map<String, Object> map, CloudService.Callback2<List<FileData>> callback) {
        Log.d("SmartDownload", " mBucketInfo = " + cosProvider.getBucketInfo() + " ,COS = " + cosProvider.getCosService());
        BucketInfo bucketInfo = cosProvider.getBucketInfo();
        if (bucketInfo == null || cosProvider.getCosService() == null) {
            Log.d("SmartDownload", "downloadFiles mBucketInfo == null");
            return;
        }
        String fileCategory = (String) map.get("file_category");
        cosProvider.waitForInit("downloadFiles & " + fileCategory);

        String fileKey = (String) map.get("cos_file_key");
        String filename = map.get("file_name") != null ? (String) map.get("file_name") : "";
        // test save path
        Log.e("SmartDownload", "test download start filename = " + filename + " map = " + map);
        if (TextUtils.isEmpty(filename)) {
            Log.e("SmartDownload", "filename is null");
            return;
        }
        //multiple download
        String fileId = (String) map.get("fileId");
        // Recorded before the duplicate check, so the name maps to this fileId even when an
        // existing task is reused.
        fileIdMap.put(filename, fileId);
        COSXMLDownloadTask cosxmlTask = null;
        if (TextUtils.isEmpty(fileId)) {
            cosxmlTask = null;
        } else {
            // A tracked task with the same fileId means the download is already running, so no
            // second task is started for it.
            cosxmlTask = downloadTasks.get(fileId);
        }
        if (cosxmlTask != null) {
            Log.d("SmartDownload", "download task in progress : " + filename);
            return;
        }

        //传输配置选项
        TransferConfig transferConfig =
                new TransferConfig.Builder()
                        .build();
        // TransferManager 的初始化
        TransferManager transferManager = new TransferManager(cosProvider.getCosService(), transferConfig);

        String bucket = cosProvider.getBucketInfo().bucket;
        // Files are saved under the cloud directory in a subfolder named after the category
        // string, for example <cloudDir>/VIDEO.
        File dir = new File(FileHelper.getCloudDirPath(context) + File.separator + fileCategory);
        if (!dir.exists()) {
            boolean create = dir.mkdirs();
            Log.d("SmartDownload", "dirs created = " + create);
        }
        String savePathDir = dir.getAbsolutePath();
        Log.e("SmartDownload", "savePathDir = " + savePathDir + " filename = " + filename);
        // Rejects names that resolve outside the save directory. With dir /x/VIDEO and name
        // "../a.mp4", the canonical target is /x/a.mp4, which does not start with "/x/VIDEO/", so
        // the download is refused.
        if (!isInsideDir(dir, filename)) {
            Log.e("SmartDownload", "filename resolves outside of save dir: " + filename);
            return;
        }
        final COSXMLDownloadTask cosxmlTaskLocal = transferManager.download(context, bucket, fileKey, savePathDir, filename);
        //设置下载进度回调
        final FileEvent mFileEvent = new FileEvent();
        mFileEvent.localPath = savePathDir + File.separator + filename;
        mFileEvent.eventType = FileEvent.EVENT_DOWNLOAD;
        mFileEvent.state = cosxmlTaskLocal.getTaskState();
        mFileEvent.key = fileId;
        mFileEvent.mFileCategory = FileCategory.getFileCategory(fileCategory);
        FileData finalFileData = (FileData) map.get("data");
        if (!TextUtils.isEmpty(fileId)) {
            // Registered before listeners are attached, so pause and cancel calls can find the
            // task as soon as it exists.
            downloadTasks.put(fileId, cosxmlTaskLocal);
        }

        cosxmlTaskLocal.setCosXmlProgressListener((complete, target) -> {
            if (callback != null) {
                callback.onProgress(complete, target);
            }
            // Fraction done, for example 512 of 2048 bytes gives 0.25.
            float progress = 1.0f * complete / target;
            mFileEvent.progress = progress;

            // Completion is detected here, when complete equals target. The database insert and
            // onFinish happen in this branch; the result listener's onSuccess only logs.
            if (complete == target) {
                mFileEvent.state = TransferState.COMPLETED;

                if (!TextUtils.isEmpty(fileId)) {
                    downloadTasks.remove(fileId);
                    resultListeners.remove(fileId);
                }

                File savedFile = null;
                try {
                    savedFile = new File(savePathDir, Objects.requireNonNull(filename));
                    Log.d("SmartDownload", "download onSuccess  " + finalFileData);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("SmartDownload", "onSuccess ->" + e.toString());
                }
                // 更新数据库
                FileData updateData = insertFileData(savedFile, finalFileData);
                mFileEvent.fileData = updateData;
                Log.d("SmartDownload", "mFileEvent.FileData = " + mFileEvent.fileData);
                // 下载完成
                // Each completion gets its own list, holding at most the one file that just finished.
                List<FileData> finishedFiles = new ArrayList<>();
                if (finalFileData != null) {
                    finishedFiles.add(mFileEvent.fileData);
                }
                if (mFileEvent.state != TransferState.COMPLETED) {
                    mFileEvent.state = TransferState.COMPLETED;
                    EventBus.getDefault().post(mFileEvent);
                }
                if (!TextUtils.isEmpty(fileId)) {
                    downloadTasks.remove(fileId);
                }
                if (callback != null) {
                    callback.onFinish(finishedFiles);
                }
            }
            // Every tick, including the final one, passes the same mFileEvent instance to
            // EventBus.getDefault().post.
            EventBus.getDefault().post(mFileEvent);
        });
        String finalFilename = filename;
        // Only failures are acted on here. The client exception is preferred, with the service
        // exception used when it is null. Tracking for the fileId is dropped so a later call with
        // the same fileId can start a fresh task.
        CosXmlResultListener resultListener = new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLDownloadTask.COSXMLDownloadTaskResult downloadResult = (COSXMLDownloadTask.COSXMLDownloadTaskResult) result;
                Log.e("SmartDownload", "download onSuccess headers = " + downloadResult.headers + " ,filename = " + finalFilename + " ,result = " + downloadResult.printResult());
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                Exception failException = clientException;
                if (failException == null) {
                    failException = serviceException;
                }
                Log.d("SmartDownload", "download onFail = " + failException + "filename = " + fileId);
                if (!TextUtils.isEmpty(fileId)) {
                    downloadTasks.remove(fileId);
                    resultListeners.remove(fileId);
                }
                if (callback != null) {
                    callback.onError(failException);
                }

            }
        };
        cosxmlTaskLocal.setCosXmlResultListener(resultListener);
        if (!TextUtils.isEmpty(fileId)) {
            // Stored so pauseOtherDownloads can wrap this listener and still forward to it.
            resultListeners.put(fileId, resultListener);
        }
        cosxmlTaskLocal.setTransferStateListener(state -> {
            Log.d("SmartDownload", "download onStateChanged = " + state + " ,filename = " + finalFilename);
        });
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The separator suffix rejects a name equal to the directory itself and sibling folders
     * sharing a prefix, such as VIDEO2 beside VIDEO. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, String name) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Fills the FileData from the saved file and metadata, adds media files to the media store,
     * and then updates the database row when the fileId is already known or adds a new one
     * otherwise. Returns null only when the file is absent.
     */
    private FileData insertFileData(File savedFile, FileData finalFileData) {
        if (savedFile == null || !savedFile.exists()) {
            Log.d("SmartDownload", "insertFileData file is null");
            return null;
        }
        FileCategory type = finalFileData.getFileCategory();
        String savePath = savedFile.getAbsolutePath();
        Log.d("SmartDownload", "file path = " + savePath);
        // A size of 0 is taken to mean unknown, and is replaced by the length on disk.
        if (finalFileData.size == 0) {
            finalFileData.size = savedFile.length();
        }
        finalFileData.path = savePath;
        // 如果本地文件存在, 直接使用本地文件路径作为封面
        if (!TextUtils.isEmpty(finalFileData.path) && new File(finalFileData.path).exists()) {
            finalFileData.cover = finalFileData.path;
            DebugLog.debug("SmartDownload", "insert data : update cover to local path: " + finalFileData.cover);
        }
        finalFileData.md5 = finalFileData.getMetaData().md5;
        if (TextUtils.isEmpty(finalFileData.md5)) {
            finalFileData.md5 = Md5Util.getFileMd5(savedFile);
        }
        // The metadata fileid overrides the FileData's own fileId. When it is empty, a random UUID
        // is used, so findFileById finds no row and a new one is added.
        finalFileData.fileId = finalFileData.getMetaData().fileid;
        if (TextUtils.isEmpty(finalFileData.fileId)) {
            finalFileData.fileId = UUID.randomUUID().toString();
        }
        finalFileData.syncState = 1;

        // Each category adds its own fields. VIDEO gets duration and a video media-store entry;
        // IMAGE gets an image entry; URL copies the web URL, its query-free main URL and the
        // title; DOC derives suffix and format from the path. Other categories add nothing.
        switch (type) {
            case VIDEO:
                VideoInfo videoInfo = getVideoInfo(Uri.parse("file://" + savedFile.getAbsolutePath()));
                finalFileData.duration = videoInfo.duration;
                insertMediaStore(savedFile, videoInfo);
                break;
            case IMAGE:
                insertMediaStore(savedFile, null);
                break;
            case URL:
                finalFileData.webUrl = finalFileData.getMetaData().url;
                finalFileData.mainUrl = stripQueryString(finalFileData.webUrl);
                finalFileData.title = finalFileData.getMetaData().title;
                break;
            case DOC:
                finalFileData.suffix = DocumentUtils.getSuffix(savePath);
                finalFileData.format = FormatEnum.getFormat(finalFileData.suffix).type;
                break;
            default:
                break;
        }

        // 判断是否已经存在
        FileData existData = CloudDbManager.getInstance().findFileById(finalFileData.fileId);
        if (existData != null) {
            Log.d("ABC", "update FileData = " + finalFileData);
            CloudDbManager.getInstance().updateFile(finalFileData);
        } else {
            Log.d("ABC", "add FileData = " + finalFileData);
            CloudDbManager.getInstance().addFile(finalFileData);
        }
        return finalFileData;
    }

    /**
     * All three values are parsed in one try, in order. A failure on duration leaves width and
     * height at 0 too, and insertMediaStore then skips those columns.
     */
    private VideoInfo getVideoInfo(Uri uri) {
        VideoInfo videoInfo = new VideoInfo();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(context, uri);
            videoInfo.duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoInfo.w = Float.parseFloat(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoInfo.h = Float.parseFloat(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("SmartDownload", uri + " getVideoInfo info = " + videoInfo);
        return videoInfo;
    }

    /**
     * Supplies bucket info and the COS service to every download and presign method, so
     * setCosProvider must run before them.
     */
    private CloudSpaceManager cosProvider;

    public void setCosProvider(CloudSpaceManager cosProvider) {
        this.cosProvider = cosProvider;
    }

    /**
     * A non-null videoInfo selects a video entry, and null selects an image entry. Dates added and
     * modified are in seconds and date taken in milliseconds, so 5,999 ms is stored as 5 and 5999.
     * A media-scanner broadcast follows the insert. Errors are logged and swallowed.
     */
    private void insertMediaStore(File savedFile, VideoInfo videoInfo) {
        try {
            ContentValues cv = new ContentValues();
            boolean isVideo = videoInfo != null;
            String name = savedFile.getName();
            String savePath = savedFile.getPath();
            long time = System.currentTimeMillis();
            cv.put(MediaStore.MediaColumns.DATE_ADDED, time / 1000);
            cv.put(MediaStore.MediaColumns.DATE_MODIFIED, time / 1000);
            cv.put(MediaStore.MediaColumns.DATE_TAKEN, time);
            if (isVideo) {
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "video/*");
                // BUCKET_DISPLAY_NAME is exposed in MediaColumns only from Android Q, so it is set
                // only there.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    cv.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "cache");
                }
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                cv.put(MediaStore.MediaColumns.TITLE, name);
                cv.put(MediaStore.MediaColumns.DATA, savePath);
                cv.put(MediaStore.MediaColumns.SIZE, savedFile.length());
                if (videoInfo.w > 0) {
                    cv.put(MediaStore.MediaColumns.WIDTH, videoInfo.w);
                }
                if (videoInfo.h > 0) {
                    cv.put(MediaStore.MediaColumns.HEIGHT, videoInfo.h);
                }
                context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv);
            } else {
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    cv.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "cache");
                }
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                cv.put(MediaStore.MediaColumns.TITLE, name);
                cv.put(MediaStore.MediaColumns.DATA, savePath);
                cv.put(MediaStore.MediaColumns.SIZE, savedFile.length());
                cv.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            }
            Log.d("SmartInsert", "insert cv = " + cv.toString());
            Uri data = Uri.parse("file://" + savePath);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SmartInsert", "insert err= " + e);
        }
    }

    /**
     * Resolves each name through the static fileIdMap. Only tasks in IN_PROGRESS are cancelled and
     * dropped from both maps; a task in any other state stays tracked. The name mapping is removed
     * in every case once a fileId was found.
     */
    public void cancelDownloads(List<String> filenames) {
        if (filenames == null) {
            return;
        }
        for (String name : filenames) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            String fileId = fileIdMap.get(name);
            if (TextUtils.isEmpty(fileId)) {
                continue;
            }
            COSXMLDownloadTask task = downloadTasks.get(fileId);
            if (task != null) {
                if (task.getTaskState() == TransferState.IN_PROGRESS) {
                    try {
                        task.cancel();
                        downloadTasks.remove(fileId);
                        resultListeners.remove(fileId);
                        Log.d("SmartDel", "mDownloadTaskMap remove download -> ");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            fileIdMap.remove(name);
        }
    }

    /**
     * Cancels the tracked task but leaves its entries in downloadTasks and resultListeners.
     */
    public void cancelDownload(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        COSXMLDownloadTask task = downloadTasks.get(fileId);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Width and height come from metadata strings as floats; any field stays 0 when parsing fails.
     */
    static class VideoInfo implements Serializable {
        public float w;
        public float h;
        public long duration;

        @NotNull
        @Override
        public String toString() {
            return "VideoInfo{" +
                    "w=" + w +
                    ", h=" + h +
                    ", duration=" + duration +
                    '}';
        }
    }

    /**
     * Forgets all tracked tasks and listeners without pausing or cancelling them. fileIdMap is
     * left unchanged.
     */
    public void clearDownloadTasks() {
        downloadTasks.clear();
        resultListeners.clear();
    }
}
