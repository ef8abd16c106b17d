/*
 * Maps the category names used in stored records to fixed categories with numeric ids. Names that
 * match none of them fall back to UNKNOWN.
 */
package com.selsarix.smartscreen.data.cloud;

import android.text.TextUtils;

import com.selsarix.smartscreen.data.local.MediaData;

/**
 * 本地+网络 -> 数据类型
 */
public enum FileCategory {
    DOC(1, "document"),
    IMAGE(2, "image"),
    VIDEO(3, "video"),
    URL(4, "url"),
    CLOUD(5, "cloud"),
    UNKNOWN(6, "unknown");

    public int category_id;
    public String category_name;
    /**
     * Not set by the constructor, so it holds null until code assigns it.
     */
    public Class<? extends MediaData> cls;      //对应的文件类

    FileCategory(int category_id, String category_name) {
        this.category_id = category_id;
        this.category_name = category_name;
    }

    /**
     * Case-sensitive, null-safe match on category_name: "image" gives IMAGE, while "Image", null
     * or any unlisted name gives UNKNOWN.
     */
    public static FileCategory getFileCategory(String name) {
        for (FileCategory c : FileCategory.values()) {
            if (TextUtils.equals(name, c.category_name)) {
                return c;
            }
        }
        return UNKNOWN;
    }

    /**
     * Uses the same matching as getFileCategory, but an unmatched name returns null instead of a
     * category's class.
     */
    public static Class<? extends MediaData> getFileClass(String name) {
        for (FileCategory c : FileCategory.values()) {
            if (TextUtils.equals(name, c.category_name)) {
                return c.cls;
            }
        }
        return null;
    }
}
