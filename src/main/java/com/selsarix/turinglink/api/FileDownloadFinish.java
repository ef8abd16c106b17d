/*
 * Download completion payload parsed from JSON, adding a success flag and error message to the
 * shared task id and timestamp.
 */
package com.selsarix.turinglink.api;

import com.alibaba.fastjson.JSON;

public class FileDownloadFinish extends FileDownloadBase {

    public boolean is_success;
    public String err_msg;

    public static FileDownloadFinish fromJsonString(String _str) {
        return JSON.parseObject(_str, FileDownloadFinish.class);
    }
}
