/*
 * Response envelope with a status code, a message and a list of FilePreData entries. toString
 * includes the whole list.
 */
package com.selsarix.smartscreen.data.cloud;

import java.io.Serializable;
import java.util.List;

public class FilePreDataResp implements Serializable {

    private static final long serialVersionUID = 1L;
    public int code;
    public String msg;
    public List<FilePreData> data;

    @Override
    public String toString() {
        return "FilePreDataResp{" +
                "code=" + code +
                ", msg='" + msg +
                ", data=" + data +
                '}';
    }
}
