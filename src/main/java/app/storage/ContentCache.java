/*
 * Holds one mutable FileData list per category in ContentManager.categories and tells
 * ContentListeners through MainThreadExecutor when a list changes. checkContentChanges drops
 * entries whose files no longer exist, on a background thread. clearAll empties every list and
 * then clears RecentManager too. setCloudContents does not touch these lists: it filters cloud
 * data and passes it to RecentManager as recent data. Listener changes and notification share the
 * class lock through synchronized static methods.
 */
package app.storage;

import android.util.ArrayMap;
import android.util.Log;

import app.content.ContentListener;
import app.content.ContentManager;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContentCache {

    //源数据，不做限制
    private static Map<FileCategory, List> contentsByCategory = new ArrayMap<>();
    /**
     * Guarded by the class lock, through the synchronized add, remove and notify methods.
     */
    private static Set<ContentListener> listeners = new HashSet<>();

    static {
        // Each category gets an empty list up front, so getContents returns null only for a
        // category outside ContentManager.categories.
        for (FileCategory category : ContentManager.categories) {
            contentsByCategory.put(category, new LinkedList());
        }
    }

    public synchronized static void removeListener(ContentListener listener) {
        listeners.remove(listener);
    }

    public static void checkContentChanges() {
        // Runs on a background thread, so the caller returns before any entry is removed or any
        // listener is notified.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Each category is checked on its own, so a change produces one onContentChanged
                // call for that category only.
                for (FileCategory category : ContentManager.categories) {
                    List contents = contentsByCategory.get(category);

                    //数量不小于30的列表不做存在性检测
                    if (contents != null && contents.size() < 30) {
                        boolean changed = removeMissingData(contents);
                        if (changed) {
                            Log.d("SmartContent", "find content exist changed, type=" + category);
                            notifyContentChanged(category);
                        }
                    }
                }
            }
        });
    }

    private synchronized static void notifyContentChanged(final FileCategory category) {
        Log.d("SmartContent", "notifyContentChanged, type=" + category);
        for (final ContentListener listener : ContentCache.listeners) {
            // Each listener's callback is handed to MainThreadExecutor instead of being called
            // directly while the class lock is held.
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onContentChanged(category);
                }
            });
        }
    }

    private static boolean removeMissingData(List<FileData> data) {
        boolean hasMissing = false;
        // Removal goes through the iterator so the list can shrink during the walk; null entries
        // are kept and do not count as missing.
        for (Iterator<FileData> iterator = data.iterator(); iterator.hasNext();) {
            FileData fileData = iterator.next();
            if (fileData != null && !fileData.isExist()) {
                Log.d("SmartContent", "remove not exist content data: " + fileData);
                hasMissing = true;
                iterator.remove();
            }
        }
        return hasMissing;
    }

    /**
     * Forwards to RecentManager, which acts on the first call only and ignores every later one.
     */
    public static void initRecent(boolean notify) {
        RecentManager.initRecent(notify);
    }

    public synchronized static void addListener(ContentListener listener) {
        listeners.add(listener);
    }

    public static void setCloudContents(List<? extends FileData> data, FileCategory category) {
        // A null list is logged with the size "null" instead of throwing.
        Log.w("SmartContent", "setRecentData, type=" + category +", list.size=" + (data == null ? null : data.size()));

        //排除那些没有同步的数据
        List<FileData> newList = new LinkedList<>();
        if (data != null) {
            for (FileData item : data) {
                // Only a positive lastPushTime counts as synced; for example, of items with times
                // 0, -1 and 5, only the last is kept.
                if (item.lastPushTime > 0) {
                    newList.add(item);
                } else {
                    Log.w("SmartContent", "exclude data = " + item.title);
                }
            }
        }
        Log.w("SmartContent", "setByCloudData, type=" + category+", newList.size=" + newList.size());
        // This also runs when data is null, passing an empty list; RecentManager then clears that
        // category's recents without notifying.
        RecentManager.setRecentData(newList, category);
    }


    public static void clearAll() {
        // Every category is notified after clearing, even one that was already empty;
        // RecentManager then clears the recents and sends its own notices.
        for (Map.Entry<FileCategory, List> entry : contentsByCategory.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().clear();
                notifyContentChanged(entry.getKey());
            }
        }
        RecentManager.clearAll();
    }

    public static List<? extends FileData> getContents(FileCategory fileCategory) {
        // Returns the stored list itself, not a copy, so callers see later removals.
        return contentsByCategory.get(fileCategory);
    }
}
