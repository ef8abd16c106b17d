/*
 * Holds one process-wide ActivityTrackerProxy and the process flag behind static accessors, and
 * init replaces the placeholder proxy once.
 */
package com.selsarix.runtime;

import android.content.Context;
import android.util.Log;

import com.selsarix.runtime.tracker.BaseActivityTracker;

/**
 * Activity Lifecycle listener & Login status observer.
 *
 */
public class RuntimeManager {

    private static boolean initialized;
    private static boolean defaultProcess;

    /**
     * Placeholder with no tracker until init runs; isOpRunning reports false here.
     */
    private static ActivityTrackerProxy tracker = new ActivityTrackerProxy();

    public static void init(Context context, boolean defaultProcess) {
      // Logged before the guard, so repeated calls show up in the log even though they change
      // nothing.
      Log.d(BaseActivityTracker.TAG, "init, defaultProcess=" + defaultProcess);
        if ( initialized ) {
            return;
        }
        initialized = true;
        RuntimeManager.defaultProcess = defaultProcess;
        tracker = new ActivityTrackerProxy(context, defaultProcess);
    }

    public static boolean isDefaultProcess() {
        return defaultProcess;
    }

    public static ActivityTrackerProxy getTracker() {
        return tracker;
    }

  /**
   * Ignores its argument and changes nothing.
   */
  public static void setDebugMode(boolean isDebug) {

  }

  public static boolean isOpRunning() {
    return tracker.isOpRunning();
  }
}
