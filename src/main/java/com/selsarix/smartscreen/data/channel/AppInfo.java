/*
 * Describes one installed app by package, version, label, launch class, install time and a flag;
 * toString leaves out the class, time and flag.
 */
package com.selsarix.smartscreen.data.channel;

import java.io.Serializable;

/**
 * An app installed on the TV.
 */
public class AppInfo implements Serializable {

    public String pkgName;
    public int versionCode;
    public String versionName;
    public String appName;
    public String className;
    public long firstInstallTime;
    public int flag;

    @Override
    public String toString() {
        return "AppInfo{pkgName='" + pkgName + "', versionCode=" + versionCode + ", versionName='"
                + versionName + "', appName='" + appName + "'}";
    }
}
