/*
 * A serializable carrier for a list of AppInfo entries, held in a public mutable field.
 */
package com.selsarix.veldatia.virtualinput.event;

import com.selsarix.smartscreen.data.channel.AppInfo;

import java.io.Serializable;
import java.util.List;

public class RequestAppInfoEvent implements Serializable {
    public List<AppInfo> appInfoList;
}
