/*
 * Saves the user's picked media and then closes the add activity. For each selected id inside the
 * activity's media list, it marks the item with syncState 2, computes its MD5 from the file at its
 * path, and stores a copy made by the activity. The copies go to CloudDbManager in one call, after
 * which the guide dialog starts and the count is reported. The result is set and the activity
 * finishes even when nothing was selected.
 */
package com.selsarix.tvpi.module.cloud.album.add;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.cloud.filecache.SelectedFileCache;
import com.selsarix.tvpi.module.homepager.view.PcGuideDialogActivity;
import com.selsarix.tvpi.util.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AlbumAddSaveTask implements Runnable {

    final AlbumAddActivity activity;

    AlbumAddSaveTask(AlbumAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Integer> selectdIds = SelectedFileCache.getInstance().getSelectedIds();
        if (activity.allMediaDatas != null && selectdIds != null && !selectdIds.isEmpty()) {
            List<FileData> newFiles = new ArrayList<>();
            for (Integer position : selectdIds) {
                // Out-of-range ids are skipped, so the reported count can be lower than the number
                // of selected ids.
                if (position >= 0 && position < activity.allMediaDatas.size()) {
                    FileData fileData = activity.allMediaDatas.get(position);
                    fileData.isCheck = false;
                    // These flags are set on the original item before copyFileData is called on
                    // it.
                    fileData.syncState = 2;
                    // If hashing fails, the error is printed and md5 keeps its previous value; the
                    // item is still added.
                    try {
                        fileData.md5 = Md5Util.getFileMd5(new File(fileData.path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    newFiles.add(activity.copyFileData(fileData));
                }
            }
            CloudDbManager.getInstance().addFiles(newFiles);
            PcGuideDialogActivity.start(activity);
            activity.reportAddSuccess(newFiles.size());
        }
        activity.setAddResult(true);
        activity.finish();
    }
}
