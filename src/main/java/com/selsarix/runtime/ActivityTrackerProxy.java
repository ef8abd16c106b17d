/*
 * Picks one lifecycle tracker per process and forwards every activity callback to it. The
 * two-argument constructor chooses the op-aware H5ProcessTracker when defaultProcess is true and
 * MainProcessActivityTracker otherwise. Only the first case keeps a separate reference, which is
 * used for op queries.
 */
package com.selsarix.runtime;

import android.app.Activity;
import android.content.Context;

import com.selsarix.runtime.tracker.BaseActivityTracker;
import com.selsarix.runtime.tracker.H5ProcessTracker;
import com.selsarix.runtime.tracker.MainProcessActivityTracker;

public class ActivityTrackerProxy {

  /**
   * Null on the no-argument instance, so the forwarding methods need the two-argument constructor
   * to have run first.
   */
  private BaseActivityTracker tracker;
  private H5ProcessTracker processTracker;

  public ActivityTrackerProxy() {
  }

  public ActivityTrackerProxy(Context context, boolean defaultProcess) {
    if ( defaultProcess ) {
      processTracker = new H5ProcessTracker(context);
      tracker = processTracker;
    } else {
      tracker = new MainProcessActivityTracker(context);
    }
  }

  public Activity getCreatedActivity() {
    return tracker.getCreatedActivity();
  }

  public Activity getResumedActivity() {
    return tracker.getResumedActivity();
  }

  public boolean isOpRunning(){
    // Returns false whenever the main-process tracker was chosen, because processTracker then
    // stays null.
    return processTracker != null && processTracker.hasResumedOp();
  }

  public void onActivityPause(Activity activity) {
    tracker.onActivityPause(activity);
  }

  public void onActivityResume(Activity activity) {
    tracker.onActivityResume(activity);
  }

  public void onActivityStop(Activity activity) {
    tracker.onActivityStop(activity);
  }

  public void onActivityCreate(Activity activity) {
    tracker.onActivityCreate(activity);
  }

  public void onActivityDestroyed(Activity activity) {
    tracker.onActivityDestroyed(activity);
  }
}
