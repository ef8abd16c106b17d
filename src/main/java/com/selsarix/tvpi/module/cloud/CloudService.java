package com.selsarix.tvpi.module.cloud;

import android.net.Uri;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.filesync.PagedFileListCallback;

import java.util.List;

/**
 * Asynchronous operations report through Callback2. onProgress gives complete and total in the
 * same unit. cancelUploadTask takes the fileId that uploads are tracked by. In SmartUploadManager,
 * an upload calls onSuccess once per finished file with a one-element list, or calls onError when
 * the transfer fails. It does not call onStart, onProgress or onFinish, so callers relying on
 * those will not hear from it.
 */
public interface CloudService {

    /**
     * 回调接口，用于处理云存储操作中的生命周期事件及结果传递。
     *
     * @param <T> 回调中传递的结果类型。
     */
    interface Callback2<T> {

        /**
         * 操作开始时触发此方法。
         */
        void onStart();

        /**
         * 进度更新时触发此方法。
         *
         * @param complete 已完成的进度（如字节数）。
         * @param total    总进度（如总字节数）。
         */
        void onProgress(long complete, long total);

        /**
         * 操作成功完成时触发此方法。
         *
         * @param result 操作返回的结果对象。
         */
        void onSuccess(T result);

        /**
         * 操作成功且返回一个URI引用。
         *
         * @param result 操作返回的结果对象。
         * @param uri    关联的URI。
         */
        void onSuccessWithUri(T result, Uri uri);

        /**
         * 操作完成时触发此方法。
         *
         * @param result 操作最终的结果对象。
         */
        void onFinish(T result);

        /**
         * 操作过程中发生错误时触发此方法。
         *
         * @param t 错误信息对象。
         */
        void onError(Throwable t);
    }

    /**
     * 上传文件
     *
     * @param fileData
     * @param callback
     */
    void uploadFileAsync(FileData fileData, Callback2<List<FileData>> callback);

    /**
     * 重命名文件
     *
     * @param fileData
     * @param newName
     * @param callback
     */
    void renameFile(FileData fileData, String newName, Callback2<FileData> callback);

    /**
     * 查询文件
     *
     * @param key       搜索的key
     * @param offset    偏移
     * @param pageSize  每页的大小
     * @param sortField 排序字段
     * @param ascending 是否升序
     * @param callback
     */
    void searchFiles(String key, int offset, int pageSize, String sortField, boolean ascending, Callback2<List<FileData>> callback);

    /**
     * @param key
     * @param type
     * @param sort
     * @param callback
     */
    void requestFileAction(String key, String type, int sort, PagedFileListCallback callback);

    /**
     * 分享文件
     *
     * @param fileDataList
     * @param callback
     */
    void shareFiles(List<FileData> fileDataList, Callback2<String> callback);


    /**
     * 移动文件到目标路径
     *
     * @param fileDataList 要移动的文件
     * @param key          目标路径
     * @param callback
     */
    void moveFilesAsync(List<FileData> fileDataList, String key, Callback2<List<FileData>> callback);

    /**
     * 取消上传任务
     *
     * @param fileId 文件id
     */
    void cancelUploadTask(String fileId);

    /**
     * 下载文件
     *
     * @param fileDataList
     * @param dest
     * @param callback
     */
    void downloadFiles(List<String> fileDataList, String dest, Callback2<String> callback);

    /**
     * 判断是否在批量操作中
     *
     * @return
     */
    boolean isBusy();

    /**
     * 获取当前存储情况
     *
     * @return
     */
    long[] getStorageUsage();

    /**
     * 清空数据
     */
    void clear();

    /**
     * 释放资源
     */
    void release();

    /**
     * 解析路径
     *
     * @param path
     * @return
     */
    String resolvePath(String path);

}
