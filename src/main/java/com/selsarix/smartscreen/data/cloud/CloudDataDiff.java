/*
 * Groups cloud records into added, deleted and updated lists; none of the lists is initialized
 * here.
 */
package com.selsarix.smartscreen.data.cloud;

import java.util.List;

public class CloudDataDiff {
    public List<CloudData> adds;         //新增的
    public List<CloudData> dels;
    public List<CloudData> ups;
}
