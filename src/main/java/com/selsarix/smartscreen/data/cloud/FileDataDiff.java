/*
 * Groups file records into added, deleted and updated lists; none of the lists is initialized
 * here.
 */
package com.selsarix.smartscreen.data.cloud;

import java.util.List;

public class FileDataDiff {
    public List<FileData> adds;         //新增的
    public List<FileData> dels;
    public List<FileData> ups;
}
