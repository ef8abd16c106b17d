/*
 * Holds one file key and serializes itself to JSON with Gson.
 */
package com.selsarix.veldatia.virtualinput.utils.share;

import com.google.gson.Gson;

import java.io.Serializable;

public class FileKeyParam implements Serializable {

    /**
     * Gson uses this field name, underscore included, as the JSON key.
     */
    private String file_key;

    public String getFile_key() {
        return file_key;
    }

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
