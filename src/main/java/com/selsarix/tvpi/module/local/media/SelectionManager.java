package com.selsarix.tvpi.module.local.media;

import com.selsarix.smartscreen.data.local.ImageData;
import com.selsarix.smartscreen.data.local.VideoData;
import com.selsarix.tvpi.module.local.utils.LocalMediaHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local preview's selection: the scanned images and videos (from LocalMediaHelper) and the
 * indexes into them that are picked for adding, in the order they were picked.
 */
public class SelectionManager {
    private static SelectionManager instance;

    private final List<Integer> selectedPositions = new ArrayList<>();

    public static synchronized SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    public List<ImageData> getImageList() {
        return LocalMediaHelper.getInstance().getImageList();
    }

    public List<VideoData> getVideoList() {
        return LocalMediaHelper.getInstance().getVideoList();
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Picking an index twice keeps it once; unpicking removes the index by value.
     */
    public void setSelected(boolean selected, int position) {
        Integer index = position;
        if (!selected) {
            selectedPositions.remove(index);
        } else if (!selectedPositions.contains(index)) {
            selectedPositions.add(index);
        }
    }

    public void clearSelected() {
        selectedPositions.clear();
    }
}
