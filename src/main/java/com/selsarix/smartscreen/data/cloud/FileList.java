/*
 * One batch of file records with a total count, a hasNext flag and an isNetError flag, all plain
 * public fields. toString shows only the list and the total.
 */
package com.selsarix.smartscreen.data.cloud;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName FileList
 */
public class FileList implements Serializable {

    private static final long serialVersionUID = 1L;
    public List<FileData> list;
    public int total;
    public boolean hasNext;

    public boolean isNetError;

    @Override
    public String toString() {
        return "FileList{" +
                "list=" + list +
                ", total=" + total +
                '}';
    }
}
