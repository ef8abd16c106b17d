package com.selsarix.tvpi.module.local.document;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.selsarix.tvpi.util.FileSizeUtil;

import java.io.File;

/**
 * Names, suffixes and sizes of document files.
 */
public class DocumentUtils {

    /** The shared storage root that document folders are relative to. */
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * The suffix of a path or file name without its dot, "" when it has none.
     */
    public static String getSuffix(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        return index < 0 ? "" : name.substring(index + 1);
    }

    public static String getExtension(String path) {
        return getSuffix(path);
    }

    /**
     * The suffix with its dot (".pdf"), as a new name is joined to it on rename; "" without one.
     */
    public static String getFileSuffix(String fileName) {
        String suffix = getSuffix(fileName);
        return suffix.isEmpty() ? "" : "." + suffix;
    }

    /**
     * The last segment of a path.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * The number of a size text such as "9.5 MB"; 0 when there is none.
     */
    public static double parseSizeMb(String text) {
        try {
            return Double.parseDouble(text.replace(',', '.').replaceAll("[^0-9.]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * From Android 11 other apps keep received files in their own folder under Android/data.
     */
    public static boolean isNewUi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static String formatSize(long size) {
        return FileSizeUtil.formatSize(size);
    }
}
