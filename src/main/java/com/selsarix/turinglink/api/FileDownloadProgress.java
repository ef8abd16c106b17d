/*
 * Download progress payload parsed from JSON: bytes received so far against the total size, plus
 * the shared task id and timestamp.
 */
package com.selsarix.turinglink.api;

import com.alibaba.fastjson.JSON;

public class FileDownloadProgress extends FileDownloadBase {
    public long progress_bytes;
    public long total_bytes;

    public static FileDownloadProgress fromJsonString(String _str) {
        return JSON.parseObject(_str, FileDownloadProgress.class);
    }
}
