/*
 * No-op CloudListener whose six callbacks all do nothing, so a subclass can override only the
 * events it needs.
 */
package app.cloud;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

public class EmptyCloudListener implements CloudListener {
    @Override
    public void onItemsReceived(List<FileData> items) {

    }

    @Override
    public void onItemsChanged(List<FileData> items, boolean part) {

    }

    @Override
    public void onItemUpdated(FileData item) {

    }

    @Override
    public void onItemRemoved(FileData item) {

    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void onFailed(String msg) {

    }
}
