/*
 * Holds one diff sync's changed entries and the time_to value that closes the synced time span.
 */
package com.selsarix.tvpi.module.cloud.callable;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.io.Serializable;
import java.util.List;

public class FileDiffResult implements Serializable {
    /** 在时间段[time_from , time_to]内文件列表的变化情况 */
    public List<FileData> dataList;
    public long time_to;

}
