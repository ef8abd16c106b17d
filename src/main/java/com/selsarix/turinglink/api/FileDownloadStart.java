/*
 * Download start payload parsed from JSON with fields matched by name: file name, size, creation
 * and modification times, SHA-256 digest bytes, and a flag for whether the file already exists and
 * is the same.
 */
package com.selsarix.turinglink.api;

import com.alibaba.fastjson.JSON;

public class FileDownloadStart extends FileDownloadBase {

    public String file_name;
    public long file_size;
    public long creation_time;
    public long last_modification_time;
    public byte[] file_sha256;
    public boolean is_file_exist_and_same;

    public static FileDownloadStart fromJsonString(String _str) {
        return JSON.parseObject(_str, FileDownloadStart.class);
    }
}
