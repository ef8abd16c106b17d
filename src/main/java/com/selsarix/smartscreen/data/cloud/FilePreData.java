/*
 * Per-file pre-upload result: a file key, a storage object key, a flag for whether the file is a
 * duplicate, and a new file key. toString joins them for logging.
 */
package com.selsarix.smartscreen.data.cloud;

import java.io.Serializable;

public class FilePreData implements Serializable {

    private static final long serialVersionUID = 1L;
    public String file_key;
    public String cos_file_key;
    public boolean is_duplicate;//是否重复
    public String new_file_key;

    @Override
    public String toString() {
        return "FilePreData{" +
                "file_key='" + file_key +
                ", cos_file_key='" + cos_file_key +
                ", is_duplicate=" + is_duplicate +
                ", new_file_key='" + new_file_key +
                '}';
    }
}
