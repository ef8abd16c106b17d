/*
 * Callback for loading a document file: on success it runs the inherited handling first, then
 * clears the owning player activity's loading flag and stores the delivered file's name as its
 * current file name.
 */
package com.selsarix.tvpi.module.local.document.page;

import android.net.Uri;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.LoggingCallback;

class DocumentLoadCallback extends LoggingCallback<FileData> {
    final DocumentPlayerActivity activity;
    final FileData fileData;

    DocumentLoadCallback(DocumentPlayerActivity activity,
                         String playType, FileData data) {
        super(playType);
        this.activity = activity;
        this.fileData = data;
    }

    @Override
    public void onSuccessWithUri(FileData data, Uri uri) {
        super.onSuccessWithUri(data, uri);
        activity.isLoading = false;
        activity.currentFileName = data.fileName;
    }
}
