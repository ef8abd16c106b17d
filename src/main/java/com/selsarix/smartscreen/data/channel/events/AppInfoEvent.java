/*
 * Wraps a list of AppInfo entries as one event. The constructor keeps the reference it is given,
 * so a null list stays null.
 */
package com.selsarix.smartscreen.data.channel.events;

import com.selsarix.smartscreen.data.channel.AppInfo;

import java.util.List;

/**
 * 应用列表事件
 */
public class AppInfoEvent {

    public List<AppInfo> appInfos;

    public AppInfoEvent(List<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }
}
