/*
 * Callback contract that CloudServiceConnector fans remote file events, bind success and failure
 * notices out to.
 */
package app.cloud;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

public interface CloudListener {
    void onItemsReceived(List<FileData> items);

    void onItemsChanged(List<FileData> items, boolean part);

    void onItemUpdated(FileData item);

    void onItemRemoved(FileData item);

    void onBindSuccess();

    void onFailed(String msg);
}
