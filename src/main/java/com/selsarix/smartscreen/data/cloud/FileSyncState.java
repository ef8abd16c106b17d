/*
 * Groups the int codes for a file's sync state under an annotation that is kept only in source.
 */
package com.selsarix.smartscreen.data.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FileSyncState {
    int COMPLETE = 1; //同步完成
    int UPLOADING = 2; //正在上传
    int DOWNLOADING = 3; //正在下载
    int MODIFYFILENAME = 4; //云端修改了文件名，本地需要同步
}
