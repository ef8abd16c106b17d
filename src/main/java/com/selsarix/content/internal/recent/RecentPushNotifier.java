package com.selsarix.content.internal.recent;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.thread.ThreadUtils;

/**
 * Hands each pushed item to the one PushCallback that RecentManager.storeRecent set. The callback
 * runs off the main thread, since it may write to the database.
 */
public final class RecentPushNotifier {

    private static volatile PushCallback listener;

    private RecentPushNotifier() {
    }

    public static void setListener(PushCallback callback) {
        listener = callback;
    }

    public static void notifyPushed(final FileData data) {
        final PushCallback callback = listener;
        if (callback == null || data == null) {
            return;
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                callback.onFilePushed(data);
                callback.onPostList(data);
            }
        });
    }
}
