package com.selsarix.smartscreen.data.app;

import java.io.Serializable;

/**
 * An app installed on the TV, as the TV's app store lists it.
 */
public class TvAppModel implements Serializable {
    public String appName;
    public String packageName;
    public String icon;
    public boolean isSystemApp;

    @Override
    public String toString() {
        return "TvAppModel{" + appName + ", " + packageName + "}";
    }
}
