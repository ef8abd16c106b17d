/*
 * Receives one loaded page of files and whether more pages follow.
 */
package com.selsarix.tvpi.module.cloud.filesync;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

public interface FileListCallback {
    void onFilesLoaded(List<FileData> list, boolean hasNext);
}
