/*
 * Static entry point for content data that delegates full per-category contents to ContentCache
 * and recent lists to RecentManager. Registering or unregistering a ContentListener adds it to, or
 * removes it from, both of them, so it hears onContentChanged and onRecentChanged. checkExistence
 * starts both background existence checks.
 */
package app.content;

import app.storage.ContentCache;
import app.storage.RecentManager;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

public class ContentManager {

    /**
     * ContentCache and RecentManager both fill their per-category maps from this array in their
     * static blocks; a category missing from it has no list or holder.
     */
    public static final FileCategory[] categories = new FileCategory[] {
            FileCategory.IMAGE, FileCategory.VIDEO, FileCategory.DOC, FileCategory.URL
    };

    public static void registerListener(ContentListener listener) {
        ContentCache.addListener(listener);
        RecentManager.addListener(listener);
    }

    public static void checkExistence() {
        ContentCache.checkContentChanges();
        RecentManager.checkRecentChanges();
    }

    public static int countItems(FileCategory fileCategory) {
        List contents = ContentCache.getContents(fileCategory);
        // A category with no list counts as 0 instead of throwing.
        return contents != null ? contents.size() : 0;
    }

    public static void addRecent(FileData contentData) {
        RecentManager.addRecent(contentData, true);
    }

    public static void unregisterListener(ContentListener listener) {
        ContentCache.removeListener(listener);
        RecentManager.removeListener(listener);
    }

    public static List<? extends FileData> getContents(FileCategory fileCategory) {
        return ContentCache.getContents(fileCategory);
    }

    public static boolean hasAnyData() {

        // Looks only at the recent lists, not the cached contents, in the order doc, video, image,
        // URL, and returns true at the first non-empty one.
        List<? extends FileData> docs = getRecents(FileCategory.DOC);
        if (docs != null && !docs.isEmpty()) {
            return true;
        }
        List<? extends FileData> videos = getRecents(FileCategory.VIDEO);
        if (videos != null && !videos.isEmpty()) {
            return true;
        }
        List<? extends FileData> images = getRecents(FileCategory.IMAGE);
        if (images != null && !images.isEmpty()) {
            return true;
        }
        List<? extends FileData> web = getRecents(FileCategory.URL);
        return web != null && !web.isEmpty();
    }

    public static List<? extends FileData> getRecents(FileCategory fileCategory) {
        return RecentManager.getRecents(fileCategory);
    }
}
