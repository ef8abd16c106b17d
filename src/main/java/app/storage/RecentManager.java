/*
 * Keeps a bounded, most-recent-first FileData history for each category in
 * ContentManager.categories, one RecentHolder2 per category, and tells ContentListeners through
 * MainThreadExecutor when one changes. Entries arrive through addRecent, addRecentUsed,
 * setRecentData (a full replace from cloud data) and, after initRecent(true), MediaDataPushEvents
 * from the default EventBus. addRecent and addRecentUsed also report each item to
 * RecentPushNotifier, whose callback storeRecent sets. getRecents returns a copy sorted newest
 * first, and checkRecentChanges prunes unpushable entries on a background thread.
 */
package app.storage;

import android.util.ArrayMap;
import android.util.Log;

import com.selsarix.content.internal.recent.PushCallback;
import com.selsarix.content.internal.recent.RecentPushNotifier;
import com.selsarix.smartscreen.constant.AppConfig;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.event.MediaDataPushEvent;
import com.selsarix.smartscreen.utils.DebugLog;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;

import app.content.ContentListener;
import app.content.ContentManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentManager {

    /**
     * One holder per category, created in the static block; the add and remove methods reject,
     * with a warning, any FileData whose category has no holder.
     */
    private static Map<FileCategory, RecentHolder2> recentsByCategory = new ArrayMap<>();
    /**
     * Changed only in the synchronized add and remove methods and iterated in the synchronized
     * notifyRecentChanged, all on the class lock.
     */
    private static Set<ContentListener> listeners = new HashSet<>();
    private static boolean initialized = false;

    static {
        for (FileCategory category : ContentManager.categories) {
            recentsByCategory.put(category, new RecentHolder2());
        }
    }

    private static synchronized void syncListener(ContentListener listener) {
    }

    public synchronized static void removeListener(ContentListener listener) {
        listeners.remove(listener);
    }

    private static Comparator<FileData> recencyComparator = new Comparator<FileData>() {
        @Override
        public int compare(FileData o1, FileData o2) {
            // The arguments are swapped so newer items come first: lastPushTime 500 sorts before
            // 200.
            return Long.compare(o2.lastPushTime, o1.lastPushTime);
        }
    };

    /**
     * Registered on the default EventBus by initRecent(true); it handles push events on the main
     * thread.
     */
    private static class MediaPushSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMediaPushEvent(MediaDataPushEvent event) {
            Log.d("SmartRecent", "holder receive onMediaPushEvent : " + event);
            if (event == null) {
                return;
            }
            // The category comes from the data when there is any; otherwise event.dataType is
            // parsed, and a name that is not a FileCategory constant throws in valueOf, is printed
            // and leaves category null, which ends the handler.
            FileCategory category = null;
            if (event.data != null) {
                category = event.data.getFileCategory();
            } else if (event.dataType != null) {
                try {
                    category = FileCategory.valueOf(event.dataType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (category == null) {
                return;
            }
            // The category only decides whether to go on; event.data itself is passed, so an event
            // with dataType but no data stops at addRecent's null check and adds nothing.
            addRecent(event.data, true);
        }
    }

    /**
     * Unlike addRecent, unsynced items are dropped: a lastPushTime of 0 or less returns before
     * RecentPushNotifier is told.
     */
    public static void addRecentUsed(FileData data) {
        Log.d("SmartRecent", "updateRecentUsedContent => " + data);

        if (data == null) {
            return;
        }


        //排除那些没有同步的数据
        if (data.lastPushTime <= 0L) {
            return;
        }

        // The notifier is told before the category check, so an item of an unsupported category is
        // still reported even though it is not stored.
        RecentPushNotifier.notifyPushed(data);

        RecentHolder2 recentUsedHolder = recentsByCategory.get(data.getFileCategory());
        if (recentUsedHolder == null) {
            Log.w("SmartRecent", "cannot add recent, not support type : " + data.getFileCategory());
            return;
        }
        Log.w("SmartRecent", "++ add recent : " + data);
        recentUsedHolder.add(data);

        notifyRecentChanged(data.getFileCategory());
    }


    //监听最近使用的回调
    public static void initRecent(boolean notify) {
        //这个方法只能执行一次
        if (initialized) {
            return;
        }
        // The flag is set even when notify is false, so initRecent(false) followed by
        // initRecent(true) never registers the subscriber.
        initialized = true;
        if (notify) {
            // A new subscriber is registered and no reference to it is kept, so it cannot be
            // unregistered later.
            EventBus.getDefault().register(new MediaPushSubscriber());
        }
    }

    private static void ensureInitialized() {
    }

    /**
     * May be called from any thread, including the background checker; the class lock is held only
     * while each listener's onRecentChanged is handed to MainThreadExecutor.
     */
    private synchronized static void notifyRecentChanged(final FileCategory category) {
        ensureInitialized();
        RecentHolder2 holder = recentsByCategory.get(category);
        Log.d("SmartRecent", "holder = " + holder);
        for (Map.Entry<FileCategory, RecentHolder2> entry: recentsByCategory.entrySet()) {
            DebugLog.debug("SmartRecent", entry.getKey() + ",,, " + entry.getValue());
        }
        Log.d("SmartRecent", "notifyRecentUsedChanged, t=" + category+", size=" + (holder == null ? "null" : holder.size()));
        for (final ContentListener listener : listeners) {
            Log.d("SmartRecent", "notifyRecentUsedChanged, listener=" + listener);
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onRecentChanged(category);
                }
            });
        }
    }

    public static void storeRecent(PushCallback callback) {
        // Passes the callback to RecentPushNotifier, the same notifier that addRecent and
        // addRecentUsed report each pushed item to.
        RecentPushNotifier.setListener(callback);
    }

    public synchronized static void addListener(ContentListener listener) {
        Log.d("SmartRecent", "addListener = " + listener);
        listeners.add(listener);
        syncListener(listener);
    }

    public static void clearAll() {
        // Every category is notified after clearing, even one that was already empty.
        for (Map.Entry<FileCategory, RecentHolder2> entry : recentsByCategory.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().clear();
                notifyRecentChanged(entry.getKey());
            }
        }
    }

    //只有必要的才加入最近使用
    public static void addRecent(FileData data, boolean isNecessary) {
        Log.d("SmartRecent", "addRecentUsedContent => " + data + " .... " + isNecessary);

        if (data == null) {
            return;
        }

        // isNecessary false makes the call do nothing; ContentManager.addRecent and the EventBus
        // handler both pass true.
        if (!isNecessary) {
            return;
        }

        // There is no lastPushTime check here, so unsynced items are recorded too, unlike in
        // addRecentUsed.
        RecentPushNotifier.notifyPushed(data);

        RecentHolder2 recentUsedHolder = recentsByCategory.get(data.getFileCategory());
        if (recentUsedHolder == null) {
            Log.w("SmartRecent", "cannot add recent, not support type : " + data.getFileCategory());
            return;
        }
        Log.w("SmartRecent", recentUsedHolder + " ++ add recent : " + data);
        // Goes through LruList.addUnique: an equal or isSame match moves to the head, and the
        // oldest entry is evicted once 16 are held.
        recentUsedHolder.add(data);

        notifyRecentChanged(data.getFileCategory());
    }

    public static void checkRecentChanges() {
        // Pruning runs on a background thread, and each changed category is notified from there.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                for (FileCategory category : ContentManager.categories) {
                    RecentHolder2 holder2 = recentsByCategory.get(category);
                    if (holder2 != null) {
                        boolean changed = holder2.pruneMissing();
                        if (changed) {
                            Log.d("SmartRecent", "find exist changed, type=" + category);
                            notifyRecentChanged(category);
                        }
                    }
                }
            }
        });
    }

    public static List<? extends FileData> getRecents(FileCategory fileCategory) {
        try {
            RecentHolder2 holder = recentsByCategory.get(fileCategory);
            // getAll already copies the deque, so sorting here does not reorder the holder.
            List datas = holder == null ? null : holder.getAll();
            if (datas != null) {
                Collections.sort(datas, recencyComparator);
            }
            // For a category without a holder, datas is null, this call throws, and the catch
            // turns that into a null return.
            Log.d("SmartRecent", "getRecentUsedList = " + fileCategory + " = size = " + datas.size());
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void removeRecent(FileData data) {
        if (data == null) {
            return;
        }

        RecentHolder2 holder = recentsByCategory.get(data.getFileCategory());
        if (holder == null) {
            Log.w("SmartRecent", "cannot remove recent, not support type : " + data.getFileCategory());
            return;
        }
        Log.w("SmartRecent", "-- remove recent : " + data);
        // Removal tries equals first, then isSame; listeners are notified even if nothing matched.
        holder.remove(data);
        notifyRecentChanged(data.getFileCategory());
    }

    public static void setRecentData(List<FileData> data, FileCategory category) {
        // A null list leaves the holder untouched, whereas an empty list clears it without any
        // notice.
        if (data == null) {
            return;
        }

        RecentHolder2 holder = recentsByCategory.get(category);
        if (holder == null) {
            return;
        }

        // Existing recents are dropped first, so this is a full replace rather than a merge.
        holder.clear();

        int size = data == null ? 0 : data.size();
        Log.d("SmartRecent", "recent init by content data list, type=" + category + ", size=" + size);

        if (size > 0) {
            // Sorting a copy newest first means addAll appends in that order: times 300, 100 and
            // 200 are stored as 300, 200, 100. The copy also keeps the caller's list intact,
            // because addAll removes unpushable items from the list it is given.
            List<FileData> sortList = new LinkedList<>(data);
            try {
                Collections.sort(sortList, recencyComparator);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("SmartRecent", category + "sortList.SIZE = " + sortList.size() + " ... " + holder);
            // No capacity is applied here, so more than 16 items can be held after a replace.
            holder.addAll(sortList);
            Log.d("SmartRecent",  "" + holder.getAll());

            if (AppConfig.getInstance().debug) {
                for (FileData storeData : sortList) {
                    Log.d("SmartRecent", ">>> add init recent data : " + storeData);
                }
            }
            // Notifies whenever the incoming list was non-empty, even if every item turned out to
            // be unpushable.
            notifyRecentChanged(category);
        }
    }
}
