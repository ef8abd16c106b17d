package com.selsarix.tvpi.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files of the content bank: where local copies live, and the names within cloud keys.
 */
public class FileHelper {

    /**
     * The last segment of a cloud file key ("dir/sub/name.jpg" gives "name.jpg"), or "" for none.
     */
    public static String getFileName(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return key.substring(key.lastIndexOf('/') + 1);
    }

    /**
     * The "cloud" folder in the app's external files, or in its internal files when there is no
     * external storage. The folder is created if missing.
     */
    public static String getCloudDirPath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "cloud");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Replaces the file's content with the text in UTF-8, creating missing parent folders.
     */
    public static boolean writeStringToFile(File file, String text) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
