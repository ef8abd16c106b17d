/*
 * Common view of a file item for listing and display: category, suffix, name, preview bitmap or
 * URL, sort time, and whether it is cloud data. Category and both previews default to null.
 */
package com.selsarix.smartscreen.data.local;

import android.graphics.Bitmap;

import com.selsarix.smartscreen.data.cloud.FileCategory;

public interface IFileOptions {

    default FileCategory getFileCategory() {
        return null;
    }

    String getFileSuffix();

    String getFileName();

    default Bitmap getPreBitMap() {
        return null;
    }

    default String getPreUrl() {
        return null;
    }

    long getSortTime();

    boolean isCloudData();

}
