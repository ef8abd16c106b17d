/*
 * Uploads local files to Tencent COS in two phases. First, session.requestFilePreData asks the
 * backend to prepare the file keys that are not already uploading. Then, on a background thread,
 * each returned entry is handled in one of three ways: it is reported as already complete if the
 * server marks it duplicate, rejected if it is too large for the current network, or turned into a
 * COSXMLUploadTask carrying custom x-cos-meta headers. Progress and outcome reach listeners as a
 * single reused FileEvent posted on EventBus. On success, the file is saved through CloudDbManager
 * with syncState 1 and returned to the callback as a one-element list. uploadTasks, keyed by
 * fileId, blocks duplicate uploads and lets the cancel methods find running tasks. The static
 * encodedNameToFileId is shared by all instances and maps encoded names back to fileIds.
 * setSession must be called before uploadFiles.
 */
package com.selsarix.tvpi.module.cloud;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.core.platform.network.ApiCallback;

import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.cloud.FileMetaData;
import com.selsarix.smartscreen.data.cloud.FilePreData;
import com.selsarix.smartscreen.data.cloud.FilePreDataResp;
import com.selsarix.smartscreen.network.exception.ApiException;
import com.selsarix.smartscreen.utils.DebugLog;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.web.util.LinkFileHelper;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.util.FileHelper;
import com.selsarix.tvpi.util.Md5Util;
import com.selsarix.tvpi.util.NetUtils2;
import com.google.gson.Gson;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;

import app.context.AppContext;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SmartUploadManager {
    // key:encodedName，value:fileId
    private static final Map<String, String> encodedNameToFileId = Collections.synchronizedMap(new HashMap<>());

    /**
     * Dereferenced without a null check in uploadFiles and createUploadTask, so a
     * NullPointerException is thrown if setSession has not been called.
     */
    private CloudSpaceManager session;
    // 上传任务
    private final Map<String, COSXMLUploadTask> uploadTasks = new ConcurrentHashMap<>();

    // 上传文件
    public void uploadFiles(String fileCategory, Map<String, FileData> map, CloudService.Callback2<List<FileData>> callback) {
        // 调起上传文件接口
        HashMap<String, Object> map1 = new HashMap<>();
        // The map keys are sent to the server and are used again in uploadPreparedFiles to find
        // each FileData by the name part of the returned file_key. A key that does not match that
        // name is never uploaded.
        List<String> fileKeys = new ArrayList<>();
        for (Map.Entry<String, FileData> entry : map.entrySet()) {
            Log.d("SmartUpload", "key = " + entry.getKey() + " ,data = " + entry.getValue());
            FileData data = entry.getValue();
            // An entry with a null value is still sent. Only an entry whose fileId already has a
            // task is left out: for example, with {a.jpg → id X} while X is uploading, a.jpg is
            // not in file_keys.
            if (data != null && uploadTasks.containsKey(data.fileId)) {
                // 正在上传，直接跳过本次上传
                Log.d("SmartUpload", data.fileName + "uploading ");
            } else {
                // 把文件key传给服务器
                fileKeys.add(entry.getKey());
            }
        }

        // The request goes out even when every key was skipped and fileKeys is empty.
        map1.put("replace_flag", "1");
        map1.put("file_category", fileCategory);
        map1.put("file_keys", fileKeys);
        Log.d("SmartUpload", "uploadFiles: map = " + map1);
        session.requestFilePreData(map1, new ApiCallback<FilePreDataResp>() {
            @Override
            public void onNext(@NotNull FilePreDataResp data2) {
                Log.d("SmartUpload", "uploadFiles onNext: data = " + data2);
                // An empty response ends the call without notifying the callback, which then
                // receives neither onSuccess nor onError.
                if (data2.data == null || data2.data.isEmpty()) {
                    Log.d("SmartUpload", "preCreate data2 == null");
                    return;
                }

                // Only 460010 stops the upload here. Any other non-zero code, for example 5,
                // continues exactly like 0.
                if (data2.code != 0) {
                    // 0-成功，460010-文件空间不够
                    int code = data2.code;
                    if (code == 460010) {
                        // 弹出存储空间不足提示，不再继续执行后续上传操作
                        showStorageFullToast();
                        return;
                    }
                }

                Log.d("SmartUpload", "uploadFile start ：" + data2);
                // Preparation can hash files and create link files, so it runs on a background
                // thread rather than on the callback's thread.
                ThreadUtils.runInBackground(() -> {
                    // 执行上传操作
                    uploadPreparedFiles(data2, fileCategory, map, callback);
                });
            }

            @Override
            public void onError(Throwable e) {
                Log.d("SmartUpload", "onError: " + e.toString());
                // Only a storage-full error gives the user feedback; other errors are passed to the
                // callback.
                if (e instanceof ApiException) {
                    // The same 460010 check as in onNext, so storage-full shows the same toast
                    // whether it arrives as a response code or as an ApiException.
                    int code = ((ApiException) e).getCode();
                    if (code == 460010) {
                        showStorageFullToast();
                        return;
                    }
                }
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * The toast is posted to the main thread, and any exception it throws is only printed.
     */
    private void showStorageFullToast() {
        MainThreadExecutor.execute(() -> {
            try {
                ToastUtil.getInstance().showLong("「云存储空间不足，文件无法上传至云」");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void uploadPreparedFiles(@NotNull FilePreDataResp data2, String fileCategory, Map<String, FileData> map, CloudService.Callback2<List<FileData>> callback) {
        for (FilePreData data : data2.data) {
            // A duplicate posts a COMPLETED event carrying only its category (no key or fileData),
            // and the callback is not called for it.
            if (data.is_duplicate) {
                Log.d("SmartUpload", "duplicate file skip = " + data.cos_file_key);
                // 这个文件不需要上传，服务器已有
                FileEvent fileEvent = new FileEvent();
                fileEvent.mFileCategory = FileCategory.getFileCategory(fileCategory);
                fileEvent.state = TransferState.COMPLETED;
                fileEvent.eventType = "upload";
                EventBus.getDefault().post(fileEvent);
                continue;
            }

            String key = data.file_key;
            String filename = FileHelper.getFileName(key);
            Log.d("SmartUpload", "upload encode end filename = " + filename);
            // An entry whose file_key has no file name cannot be matched against the map, so it is
            // skipped.
            if (TextUtils.isEmpty(filename)) {
                continue;
            }

            // This can be null when no map key matches. A null FileData passes the size check
            // below and createUploadTask then returns without uploading.
            FileData fileData = map.get(filename);
            // 校验文件大小，过大则不上传
            if (fileData != null && !isFileSizeAllowed(fileData.size)) {

                // An oversized file gets a FAILED event keyed by its fileId, but callback.onError
                // is not called.
                Log.d("SmartUpload", "upload file size = " + fileData.size);
                FileEvent fileEvent = new FileEvent();
                fileEvent.mFileCategory = FileCategory.getFileCategory(fileCategory);
                fileEvent.state = TransferState.FAILED;
                fileEvent.eventType = "upload";
                fileEvent.key = fileData.fileId;
                EventBus.getDefault().post(fileEvent);
                continue;
            }

            createUploadTask(fileData, data, callback);
        }
    }

    private void createUploadTask(FileData fileData, FilePreData data, CloudService.Callback2<List<FileData>> callback) {
        // Missing data, bucket info or COS service ends the call silently: no event is posted and
        // no callback fires.
        if (fileData == null || session.getBucketInfo() == null || session.getCosService() == null) {
            Log.d("SmartUpload", "upload fileData == null");
            return;
        }
        session.waitForInit("createUploadTask");

        String bucket = session.getBucketInfo().bucket;
        String cosPath = data.cos_file_key;
        DebugLog.debug("SmartUpload", "data = " + fileData);
        if (fileData.getFileCategory() == FileCategory.URL) {
            String pathTmp = fileData.path;
            // A link file is regenerated when its path is empty or its file is gone, so srcPath
            // points at an existing local file.
            if (TextUtils.isEmpty(pathTmp) || !new File(pathTmp).exists()) {
                // 网页链接文件没有本地文件时，重新生成
                fileData.path = LinkFileHelper.createLinkFile(AppContext.getContext(), fileData);
            }
        }
        String srcPath = fileData.path;
        // md5 为空时根据源文件计算
        String md5 = fileData.md5;
        // MD5 is computed only when none is stored and the source exists. Otherwise it stays empty
        // and is still sent as a header and used as the name fallback.
        if (TextUtils.isEmpty(md5) && !TextUtils.isEmpty(srcPath) && new File(srcPath).exists()) {
            md5 = Md5Util.computeMd5(new File(srcPath));
        }
        String fileId = fileData.fileId;
        String title = fileData.title;
        if (!TextUtils.isEmpty(title)) {
            try {
                // URLEncoder turns spaces into '+', and the replace turns them into %20. For
                // example, "My File" becomes "My+File" and then "My%20File". If encoding throws,
                // the raw title is kept.
                title = URLEncoder.encode(title, "utf-8").replaceAll("\\+", "%20");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String url = "";
        // url stays "" for every category other than URL, so the url header is empty for ordinary
        // files.
        if (FileCategory.getFileCategory(fileData.fileCategory) == FileCategory.URL) {
            try {
                url = URLEncoder.encode(fileData.webUrl, "utf-8").replaceAll("\\+", "%20");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 使用fileData中记录的文件名，为空时使用md5
        String srcName = fileData.fileName;
        if (TextUtils.isEmpty(srcName)) {
            Log.d("SmartUpload", "filename is null");
            srcName = md5;
        }
        String encodeName = "";
        try {
            encodeName = URLEncoder.encode(srcName, "utf-8").replaceAll("\\+", "%20");

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // 使用encodeName当作key
        encodedNameToFileId.put(encodeName, fileId);
        // The name→fileId mapping is recorded before the duplicate check, so cancelUploadsByKeys
        // can find the fileId even when no new task is created below.
        Log.d("SmartUpload", " srcPath = " + srcPath + " ,filename = " + srcName + " ,md5 =" + md5);
        // 同一文件已有上传任务时不重复创建
        COSXMLUploadTask tmpTask = !TextUtils.isEmpty(fileId) ? uploadTasks.get(fileId) : null;
        // An empty fileId is never checked or stored in uploadTasks. Such uploads can be repeated
        // and cannot be cancelled by id.
        if (tmpTask != null) {
            Log.d("SmartUpload", "createUploadTask task in progress filename  = " + encodeName);
            return;
        }
        // addTime falls back to 0 and is sent as the string "0".
        long addTime = 0;
        try {
            addTime = fileData.addTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("SmartUpload", "createUploadTask bucket = " + bucket + " ,cosPath = " + cosPath + " ,srcPath = " + srcPath + " ,md5 = " + md5 + " ,add_time = " + addTime);
        // A new TransferManager with default configuration is built for each file.
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(session.getCosService(), transferConfig);
        // The object key is the server's cos_file_key, not the local file name.
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, srcPath);
        // If one header throws, the exception is logged and the headers after it are not set, but
        // the upload still proceeds.
        try {
            // 自定义元数据
            putObjectRequest.setRequestHeaders("x-cos-meta-md5", md5, false);
            putObjectRequest.setRequestHeaders("x-cos-meta-filename", encodeName, false);
            putObjectRequest.setRequestHeaders("x-cos-meta-addtime", addTime + "", false);
            putObjectRequest.setRequestHeaders("x-cos-meta-fileid", fileId + "", false);
            putObjectRequest.setRequestHeaders("x-cos-meta-url", url + "", false);
            putObjectRequest.setRequestHeaders("x-cos-meta-title", title + "", false);
            // An unknown or missing extension yields a null MIME type, which is passed to the
            // header as is.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(srcPath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            putObjectRequest.setRequestHeaders("x-cos-meta-mimetype", mimeType, false);
        } catch (CosXmlClientException e) {
            Log.e("SmartUpload", "createUploadTask err = " + e);
            e.printStackTrace();
        }

        COSXMLUploadTask cosXmlUploadTask = transferManager.upload(putObjectRequest, null);

        // 上传事件
        FileEvent fileEvent = new FileEvent();
        // file_key is copied so that event listeners and the database record carry the server key.
        fileData.file_key = data.file_key;
        fileEvent.fileData = fileData;
        fileEvent.state = TransferState.IN_PROGRESS;
        fileEvent.eventType = "upload";
        fileEvent.mFileCategory = fileData.getFileCategory();
        fileEvent.key = fileId;

        // 更新本地的meta data
        FileMetaData metaData = new FileMetaData();
        // The JSON meta_data lives only on fileData and is saved to the database only in
        // onSuccess.
        metaData.cos_file_key = data.cos_file_key;
        metaData.fileid = fileId;
        metaData.filename = srcName;
        metaData.md5 = md5;
        Gson gson = new Gson();
        fileData.meta_data = gson.toJson(metaData);

        Log.e("SmartUpload", "createUploadTask filename = " + encodeName);
        // The task is registered only when a fileId exists; this is the entry that later
        // uploadFiles calls and the cancel methods look up.
        if (!TextUtils.isEmpty(fileId)) {
            uploadTasks.put(fileId, cosXmlUploadTask);
        }

        String finalEncodeName = encodeName;
        cosXmlUploadTask.setCosXmlProgressListener((complete, target) -> {
            // Fraction of bytes sent: complete 25 and target 100 give 0.25. The same fileEvent
            // instance is mutated and re-posted each time.
            float progress = (float) complete / (float) target;
            fileEvent.progress = progress;
            // Completion work (database update and callback) happens in onSuccess, once the
            // server has accepted the upload.
            EventBus.getDefault().post(fileEvent);
        });
        // 传输状态变化
        cosXmlUploadTask.setTransferStateListener(state -> {
                    Log.d("SmartUpload", "createUploadTask onStateChanged: " + state.toString() + " ,fileName = " + finalEncodeName);
                }
        );
        // 请求结果回调
        cosXmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // The client exception is preferred, and the service exception is used when there
                // is none, so the callback receives whichever is present.
                Exception e = exception;
                if (e == null) {
                    e = serviceException;
                }
                Log.d("SmartUpload", "create cosXmlUploadTask onFail: " + e + " ,filename = " + finalEncodeName);
                if (!TextUtils.isEmpty(fileId)) {
                    // Removing the task lets a later uploadFiles call retry this fileId.
                    uploadTasks.remove(fileId);
                }

                fileEvent.state = TransferState.FAILED;
                EventBus.getDefault().post(fileEvent);
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Log.d("SmartUpload", "create cosXmlUploadTask onSuccess:  ,filename = " + finalEncodeName);
                if (!TextUtils.isEmpty(fileId)) {
                    uploadTasks.remove(fileId);
                }
                // 更新数据库，上传成功的文件
                fileData.syncState = 1;
                // This persists syncState 1 together with the file_key and meta_data set earlier.
                CloudDbManager.getInstance().updateFile(fileData);

                // This skips a second COMPLETED post when one has already been sent.
                if (fileEvent.state != TransferState.COMPLETED) {
                    fileEvent.state = TransferState.COMPLETED;
                    EventBus.getDefault().post(fileEvent);
                }

                if (callback != null) {
                    // 当云文件上传成功之后，将文件信息回传给外部
                    List<FileData> completedFiles = new ArrayList<>();
                    completedFiles.add(fileData);
                    callback.onSuccess(completedFiles);
                }
            }
        });
    }

    /**
     * 删除上传任务
     *
     * @param keys 编码后的文件名
     */
    public void cancelUploadsByKeys(List<String> keys) {
        // A null list is ignored. Empty keys and keys with no mapped fileId are skipped one by
        // one.
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // The key must be the encoded name stored by createUploadTask, with %20 for spaces.
            String fileId = encodedNameToFileId.get(key);
            if (TextUtils.isEmpty(fileId)) {
                continue;
            }
            COSXMLUploadTask uploadTask = uploadTasks.get(fileId);
            if (uploadTask != null) {
                // Only IN_PROGRESS tasks are cancelled and removed. A task in any other state
                // stays in uploadTasks, yet its name mapping is still removed below.
                if (uploadTask.getTaskState() == TransferState.IN_PROGRESS) {
                    try {
                        uploadTask.cancel();
                        this.uploadTasks.remove(fileId);
                        Log.d("SmartUpload", "mUploadTaskMap remove upload -> ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // 删除此文件对应的映射
            encodedNameToFileId.remove(key);
        }
    }

    /**
     * 检查文件是否允许上传（移动网络文件大小限制）
     *
     * @param fileSize 文件大小（字节数）
     * @return true-允许上传，false-不允许上传
     */
    private boolean isFileSizeAllowed(long fileSize) {
        // 移动网络文件大小限制（50MB = 52428800字节）
        long MOBILE_NETWORK_SIZE_LIMIT_BYTES = 50 * 1024 * 1024;
        // 默认大小限制
        long DEFAULT_MAX_TASK_SIZE_BYTES = 300 * 1024 * 1024;
        // 获取当前网络类型
        boolean isConnected = NetUtils2.isNetworkConnected(AppContext.getContext());
        // With no connection the 300 MB (314572800 bytes) limit applies.
        long maxTaskSize = DEFAULT_MAX_TASK_SIZE_BYTES;
        int networkType = 0;
        if (isConnected) {
            networkType = NetUtils2.getNetworkType(AppContext.getContext());
        }
        // Network type 0 is treated as mobile, with a 50 MB limit. For example, a 60 MB file
        // (62914560 bytes) is larger than 52428800 and is rejected.
        if (isConnected && networkType == 0) {
            // 移动网络
            maxTaskSize = MOBILE_NETWORK_SIZE_LIMIT_BYTES;
            Log.d("SmartUpload", "mobile net ,size = " + fileSize);
        }

        return fileSize <= maxTaskSize;
    }

    /**
     * 取消上传
     */
    public void cancelUpload(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        // The entry is left in uploadTasks, so new uploads of this fileId are still skipped until
        // the result listener or clearUploadTasks removes it.
        COSXMLUploadTask uploadTask = uploadTasks.get(fileId);
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    public void cancelAllUploads() {
        // ConcurrentHashMap iteration does not throw ConcurrentModificationException even while
        // listeners remove entries. No entry is removed here.
        for (Map.Entry<String, COSXMLUploadTask> entry : uploadTasks.entrySet()) {
            COSXMLUploadTask uploadTask = entry.getValue();
            if (uploadTask != null) {
                uploadTask.cancel();
            }
        }
    }

    public void clearUploadTasks() {
        // Only the task map is emptied: tasks are not cancelled, and the static
        // encodedNameToFileId map is untouched.
        uploadTasks.clear();
    }

    public void setSession(CloudSpaceManager session) {
        // This must be set before uploadFiles, and it is shared by every task the instance creates
        // afterwards.
        this.session = session;
    }
}
