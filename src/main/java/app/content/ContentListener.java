/*
 * Notified when a category's cached contents or its recent list change.
 */
package app.content;

import com.selsarix.smartscreen.data.cloud.FileCategory;

public interface ContentListener {
    void onContentChanged(FileCategory fileCategory);

    void onRecentChanged(FileCategory fileCategory);
}
