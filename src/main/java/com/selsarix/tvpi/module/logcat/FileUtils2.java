package com.selsarix.tvpi.module.logcat;

import java.io.File;

public class FileUtils2 {

    /**
     * Deletes the file, or the folder with everything in it. False when something stays.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
