/*
 * Serializable record of a cloud file key, its space id and a title; the two-argument constructor
 * derives space_id from the key and always creates metadata.
 */
package com.selsarix.tvpi.module.cloud;

import android.text.TextUtils;

import java.io.Serializable;

public class CloudMetaData implements Serializable {

    public String file_key; // live/20201019/f76352a767c49e0f

    public MetaData metadata;
    public String space_id; // live

    public CloudMetaData() {
    }

    public CloudMetaData(String fileKey, String title) {
        this.file_key = fileKey;
        if (!TextUtils.isEmpty(this.file_key)) {
            try {
                // space_id is the text before the first slash, so key "a/b/c" gives "a". A key
                // without a slash makes indexOf return -1, substring throws, and space_id becomes
                // empty; a null or empty key leaves it null.
                this.space_id = this.file_key.substring(0, this.file_key.indexOf("/"));
            } catch (Exception e) {
                space_id = "";
                e.printStackTrace();
            }
        }
        if (this.metadata == null) {
            metadata = new MetaData();
        }
        this.metadata.title = title;
    }

    public static class MetaData implements Serializable {
        public String title;
    }

}
