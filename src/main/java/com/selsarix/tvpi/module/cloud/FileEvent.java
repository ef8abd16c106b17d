/*
 * A mutable transfer-status record for one upload or download: state, progress fraction, local
 * path, category and resulting FileData. eventType holds one of the two constants, which the mode
 * checks compare against. FileDownloadHelper fills one instance per download and posts that same
 * object to EventBus on every progress tick.
 */
package com.selsarix.tvpi.module.cloud;

import android.text.TextUtils;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.tencent.cos.xml.transfer.TransferState;

import java.io.Serializable;

public class FileEvent implements Serializable {

    public static final String EVENT_UPLOAD = "upload";
    public static final String EVENT_DOWNLOAD = "download";

    public TransferState state;
    public float progress;
    public String eventType;
    public FileData fileData;

    //uniq identify
    public String key;

    //本地地址
    public String localPath;

    public FileCategory mFileCategory;

    public boolean isDownloadMode() {
        return TextUtils.equals(eventType, EVENT_DOWNLOAD);
    }

    public boolean isUploadMode() {
        return TextUtils.equals(eventType, EVENT_UPLOAD);
    }


    /**
     * Clears only the transfer fields. key, localPath and mFileCategory keep their values.
     */
    public void reset() {
        state = TransferState.WAITING;
        progress = 0;
        eventType = "";
        fileData = null;
    }

    /**
     * fileData is left out of the text.
     */
    @Override
    public String toString() {
        return "FileEvent{" +
                "state=" + state +
                ", progress=" + progress +
                ", eventType='" + eventType + '\'' +
                ", key='" + key + '\'' +
                ", localPath='" + localPath + '\'' +
                ", mFileCategory=" + mFileCategory +
                '}';
    }
}
