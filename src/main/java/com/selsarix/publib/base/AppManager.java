/*
 * Holds one static list of activities behind a lazily built singleton. addActivity appends even
 * duplicates, and removeActivity drops only the first matching entry and logs every call.
 */
package com.selsarix.publib.base;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    private static AppManager instance;

    private AppManager() {
    }

    public void removeActivity(Activity activity) {
        Log.d("AppManager", "removeActivity");
        activities.remove(activity);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
