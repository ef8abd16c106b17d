package com.selsarix.tvpi.module.local.document;

import java.io.File;

/**
 * DocumentUtils under the names the network test uses, with the folder documents are saved to.
 */
public class DocumentUtil extends DocumentUtils {

    public static final String SAVE_DOC_PATH = rootPath + "/smartscreen/doc";

    public static String getFileNameFromPath(String path) {
        return getFileName(path);
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * The number in a size text such as "5.00 MB".
     */
    public static double matchNumber(String text) {
        return parseSizeMb(text);
    }

    /**
     * The unit in a size text such as "5.00 MB".
     */
    public static String matchNonNumber(String text) {
        return text.replaceAll("[0-9.,\\s]", "");
    }
}
