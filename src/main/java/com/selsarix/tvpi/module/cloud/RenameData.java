/*
 * Holds a rename request. The space_id is the part of the file key before the first '/', so
 * "s1/a/b.txt" gives "s1".
 */
package com.selsarix.tvpi.module.cloud;

import android.text.TextUtils;

import java.io.Serializable;

public class RenameData implements Serializable {
    public String file_key;
    public String space_id;
    public String new_name;

    public RenameData(String file_key, String new_name) {
        this.file_key = file_key;
        if (!TextUtils.isEmpty(file_key)) {
            try {
                // With no '/', indexOf returns -1 and substring throws, so space_id becomes empty.
                // A null or empty key leaves it null.
                this.space_id = file_key.substring(0, file_key.indexOf("/"));
            } catch (Exception e) {
                this.space_id = "";
                e.printStackTrace();
            }
        }
        this.new_name = new_name;
    }
}
