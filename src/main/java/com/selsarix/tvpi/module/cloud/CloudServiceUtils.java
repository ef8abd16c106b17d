/*
 * Static helpers that each take a CloudService as their first argument. As written, every void
 * helper has an empty body, so neither the service nor the callback is touched and no callback
 * event ever fires. The value-returning helpers give fixed results whatever service is passed:
 * isSyncing gives false, getStorageUsage gives a two-element array of zeros, and resolveFilePath
 * gives null. Callers therefore get no data through this class and must handle those defaults.
 */
package com.selsarix.tvpi.module.cloud;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.filesync.PagedFileListCallback;

import java.util.List;

/**
 * 云服务工具类。
 * <p>
 * 提供以 {@link CloudService} 实例为第一个参数的静态工具方法。
 */
public final class CloudServiceUtils {

    /**
     * 刷新云服务
     */
    public static void refreshCloud(CloudService service) {
    }

    /**
     * 文件上传（单文件）
     */
    public static void uploadFile(CloudService service,
                                  FileData fileData,
                                  CloudService.Callback2 callback) {
    }

    /**
     * 文件下载
     */
    public static void downloadFile(CloudService service,
                                    FileData fileData,
                                    String dest,
                                    CloudService.Callback2 callback) {
    }

    /**
     * 分页列出文件
     */
    public static void listFiles(CloudService service,
                                 String key,
                                 int offset,
                                 int limit,
                                 String sortKey,
                                 boolean ascending,
                                 CloudService.Callback2 callback) {
    }

    /**
     * 获取文件信息
     */
    public static void fetchFileInfo(CloudService service,
                                     String key,
                                     String password,
                                     int type,
                                     PagedFileListCallback callback) {
    }

    /**
     * 批量上传文件
     */
    public static void uploadFiles(CloudService service,
                                   List files,
                                   CloudService.Callback2 callback) {
    }

    /**
     * 移动文件到目标目录
     */
    public static void moveFiles(CloudService service,
                                 List files,
                                 String targetDir,
                                 CloudService.Callback2 callback) {
    }

    /**
     * 复制文件
     */
    public static void copyFiles(CloudService service,
                                 List files,
                                 String targetDir,
                                 CloudService.Callback2 callback) {
    }

    /**
     * 判断是否正在同步
     */
    public static boolean isSyncing(CloudService service) {
        // Constant result: for any service, including null, callers are told no sync is running.
        return false;
    }

    /**
     * 获取存储使用情况
     */
    public static long[] getStorageUsage(CloudService service) {
        // A new array is built on each call, so both entries are 0 and a caller may change it
        // without affecting other callers.
        return new long[2];
    }

    /**
     * 重置服务
     */
    public static void reset(CloudService service) {
    }

    /**
     * 解析路径
     */
    public static String resolveFilePath(CloudService service, String webUrl) {
        // Null for every input, so any caller that uses the result as a path has to check for null
        // first.
        return null;
    }

}
