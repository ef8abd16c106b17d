package com.selsarix.tvpi.module.cloud.album;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

/**
 * Only a static field, null until a screen assigns it.
 */
public class AlbumDataHolder {

    // Shared file list held statically between screens
    public static List<FileData> files;
}
