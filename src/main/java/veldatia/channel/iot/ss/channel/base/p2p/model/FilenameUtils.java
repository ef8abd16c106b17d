/*
 * Path helpers for transferred files: taking a path's last name element, joining it under a parent
 * directory, and locating a ccp2p folder in the public Downloads directory, creating it if absent.
 */
package veldatia.channel.iot.ss.channel.base.p2p.model;

import android.os.Environment;

import java.io.File;

public class FilenameUtils {
    public static String getName(String path) {
        return new File(path).getName();
    }

    /**
     * Keeps only the last name element of filePath: parent /a with filePath /x/y/f.txt gives
     * /a/f.txt.
     */
    public static String getName(String parentPath, String filePath) {
        File file = new File(filePath);
        if (FilenameUtils.getName(filePath) != null) {
            return parentPath + File.separator + file.getName();
        }
        return null;
    }

    public static String getSavedDirPath() {
        String savedDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "ccp2p";
        File parentDir = new File(savedDirPath);
        // mkdir creates only the last level, so the Downloads directory itself must already exist.
        if (!parentDir.exists()) {
            parentDir.mkdir();
        }
        return savedDirPath;
    }
}
