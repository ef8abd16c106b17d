/*
 * Static fallback implementations that each take an IFileOptions instance, ignore it and return
 * null, or 0 for the sort time, so any caller without real values gets empty file name, suffix,
 * category, preview and time.
 */
package com.selsarix.smartscreen.data.local;

import android.graphics.Bitmap;

import com.selsarix.smartscreen.data.cloud.FileCategory;

/**
 * 文件属性信息的默认实现，
 */
public final class FileOptionsDefaults {

    public static String $default$getFileName(IFileOptions options) {
        return null;
    }

    public static String $default$getFileSuffix(IFileOptions options) {
        return null;
    }

    public static FileCategory $default$getFileCategory(IFileOptions options) {
        return null;
    }

    public static Bitmap $default$getPreBitMap(IFileOptions options) {
        return null;
    }

    public static String $default$getPreUrl(IFileOptions options) {
        return null;
    }

    public static long $default$getSortTime(IFileOptions options) {
        return 0;
    }

}
