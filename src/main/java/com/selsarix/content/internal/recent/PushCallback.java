package com.selsarix.content.internal.recent;

import com.selsarix.smartscreen.data.cloud.FileData;

/**
 * Told of each item that is pushed and goes into the recents (RecentManager.storeRecent).
 * Callers override only the method they need.
 */
public abstract class PushCallback {

    public void onFilePushed(FileData fileData) {
    }

    public void onPostList(FileData fileData) {
    }
}
