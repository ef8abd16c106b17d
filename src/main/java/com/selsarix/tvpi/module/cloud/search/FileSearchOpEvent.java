/*
 * Carries the files affected by a delete (DEL) or rename (RENAME) on the search screen, posted on
 * the default EventBus after the operation succeeds.
 */
package com.selsarix.tvpi.module.cloud.search;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.io.Serializable;
import java.util.List;

public class FileSearchOpEvent implements Serializable {

    public static final int DEL = 1;
    public static final int RENAME = 2;

    public List<FileData> dataList;

    public int op;


    public FileSearchOpEvent(List<FileData> dataList, int op) {
        this.dataList = dataList;
        this.op = op;
    }
}
