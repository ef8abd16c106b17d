/*
 * Keeps sets of created and resumed activities, updated from lifecycle callbacks, and lets
 * subclasses decide how login is required. Subclasses may override the callbacks; here the sets
 * change only in the base callback bodies. checkLogin filters out exempt activities before handing
 * off to the abstract requireLogin.
 */
package com.selsarix.runtime.tracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selsarix.runtime.UnLoginable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BaseActivityTracker {

  public static final String TAG = "SmartRuntime";

  protected Context context;

  /**
   * Holds strong references from create until destroy; as a HashSet it keeps no order.
   */
  protected Set<Activity> createdActivities = new HashSet<>();

  protected Set<Activity> resumedActivities = new HashSet<>();

  public BaseActivityTracker(Context context) {
    this.context = context;
  }

  public Activity getCreatedActivity() {
    if ( createdActivities.size() > 0 ) {
      Iterator<Activity> iterator = createdActivities.iterator();
      while (iterator.hasNext()){
        Log.d(TAG, "hasCreateActivity : " + iterator.next());
      }
      // HashSet order is arbitrary, so this is any created activity, not necessarily the newest;
      // the loop above only logs.
      return (Activity) createdActivities.toArray()[0];
    } else {
      return null;
    }
  }

  public Activity getResumedActivity() {
    if ( resumedActivities.size() > 0 ) {
      Iterator<Activity> iterator = resumedActivities.iterator();
      while (iterator.hasNext()){
        Log.d(TAG, "hasResumedActivity : " + iterator.next());
      }
      // Same arbitrary pick as getCreatedActivity: with two resumed activities, either may come
      // back.
      return (Activity) resumedActivities.toArray()[0];
    } else {
      return null;
    }
  }

  public void onActivityPause(Activity activity) {
    Log.d(TAG, "onActivityPause : " + activity);
    Log.d(TAG, "-- onActivityPaused : " + activity);
    // Removing an activity that was never added does nothing, so an unmatched pause call is
    // harmless.
    resumedActivities.remove(activity);
    if ( resumedActivities.isEmpty() ) {
      Log.d(TAG, "resumedActivitySet is empty now !");
    }
  }

  public void onActivityResume(Activity activity) {
    Log.d(TAG, "onActivityResume : " + activity);
    Log.d(TAG, "++ onActivityResumed : " + activity);
    resumedActivities.add(activity);
  }

  /**
   * Only logs; stopping does not remove the activity from either set, and createdActivities loses
   * it only on destroy.
   */
  public void onActivityStop(Activity activity) {
    Log.d(TAG, "onActivityStop : " + activity);
    Log.d(TAG, "-- onActivityStop : " + activity);
  }

  public void onActivityCreate(Activity activity) {
    Log.d(TAG, "** onActivityCreate : " + activity);
    createdActivities.add(activity);
  }

  public void onActivityDestroyed(Activity activity) {
    Log.d(TAG, "xx onActivityDestroyed : " + activity);
    createdActivities.remove(activity);
  }

  ////////////////////////////////////////
  //////////////// Login /////////////////
  ////////////////////////////////////////

  protected List<String> ignoredLoginClasses = Arrays.asList(
      "com.chuanglan.shanyan_sdk.view.CmccLoginActivity",
      "com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity",
      "com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity",
      "com.allenliu.versionchecklib.v2.ui.UIActivity");

  /**
   * Called only after checkLogin has ruled out exempt contexts.
   */
  protected abstract void requireLogin(Context context);

  protected void checkLogin(Context context){
    if ( context instanceof UnLoginable){
      Log.d(TAG, "activity is UnLoginable, not check is login.");
      return;
    }
    // Exact class-name match, so a subclass of a listed activity is still checked.
    if ( ignoredLoginClasses.contains(context.getClass().getName()) ) {
      Log.d(TAG, "activity is in ignoreLoginList, not check is login.");
      return;
    }

    requireLogin(context);
  }
}
