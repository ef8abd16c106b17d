/*
 * Looks up the file's local path in the cloud database by fileId on a background thread. When a
 * non-empty path is found, it is stored as data.cover and a CoverApplyTask is posted to the main
 * thread. Because the shared FileData now has a cover, later binds load it directly.
 */
package com.selsarix.tvpi.module.cloud.album.list;

import android.text.TextUtils;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;

class CoverLoadTask implements Runnable{

    final AlbumViewHolder holder;
    final FileData data;


    CoverLoadTask(AlbumViewHolder holder, FileData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void run() {
        FileData dbData = CloudDbManager.getInstance().findFileById(data.fileId);
        if (dbData != null && !TextUtils.isEmpty(dbData.path)) {
            data.cover = dbData.path;
            MainThreadExecutor.post(new CoverApplyTask(this));
        }
    }
}
