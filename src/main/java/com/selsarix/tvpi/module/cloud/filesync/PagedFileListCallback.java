/*
 * Receives a search page, the server-reported total, and whether more pages follow.
 */
package com.selsarix.tvpi.module.cloud.filesync;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

public interface PagedFileListCallback {
    void onPageLoaded(List<FileData> list, int total, boolean hasNext);
}
