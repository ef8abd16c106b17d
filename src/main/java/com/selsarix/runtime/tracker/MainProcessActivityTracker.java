/*
 * Extends the base activity tracking by posting a SmartLifeCycleEvent through EventBus for each
 * create, resume, pause, stop and destroy, after the base method updates its sets. Creation also
 * runs the login check. On the first created activity in the process it runs a one-time Umeng
 * initialisation, gated on policy agreement. Login is handled by attaching a listener to
 * SmartFacade once; when its bind succeeds and no user info is present, it calls
 * SmartFacade.connect.
 */
package com.selsarix.runtime.tracker;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import remote.api.SmartFacade;
import remote.api.SmartListener2;
import remote.api.SmartListenerAdapter;

import com.selsarix.runtime.SmartLifeCycleEvent;
import com.selsarix.smartscreen.utils.PrefsUtil;
import com.selsarix.smartscreen.utils.SuperPrefsUtil;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity lifecycle tracker for the op process; posts lifecycle events and checks login over the main process.
 *
 */
public class MainProcessActivityTracker extends BaseActivityTracker {

    private static boolean listenerRegistered;

    private static SmartListener2 loginListener = new SmartListenerAdapter() {
        @Override
        public void onBindSuccess() {
          Log.d(TAG, "op process bind main success.");
          if ( SmartFacade.getUserInfo() == null ){
            Log.d(TAG, "op detect not login, show login.");
            SmartFacade.connect();
          }

        }
    };

    private void postLifeCycleEvent(Activity activity, String life){
      SmartLifeCycleEvent event = new SmartLifeCycleEvent();
      event.life = life;
      event.clsName = activity.getClass().getName();
      // The instance's hashCode lets subscribers tell apart two open instances of the same class.
      event.hashCode = activity.hashCode();
      EventBus.getDefault().post(event);
    }

  public static boolean umengInitialized;
    private static boolean isAgreedToPolicy(Context context) {
        boolean isAgreeAgreement = PrefsUtil.getBoolean(context, "isAgreeAgreement", false);
        if (!isAgreeAgreement) {
            // Falls back to the shared store only when the local flag is false, and the stored
            // value must be exactly the string true.
            isAgreeAgreement = TextUtils.equals("true", SuperPrefsUtil.getString(context, "isAgreeAgreement"));
        }
        return isAgreeAgreement;
    }

    private void initUmeng(Context context){
      boolean isAgreement = isAgreedToPolicy(context);
      Log.d("SmartRuntime", "op umeng init, isAgreement=" + isAgreement);
      if ( isAgreement ){
        UMConfigure.init(context.getApplicationContext(), 1, null);
      }
    }


    public MainProcessActivityTracker(Context context) {
        super(context);
    }

    @Override
  public void onActivityCreate(Activity activity) {
        // The base call comes first, so the sets already include the activity when subscribers
        // receive the event.
        super.onActivityCreate(activity);
        postLifeCycleEvent(activity, "create");
        checkLogin(activity);
        if ( !umengInitialized ) {
          // Set before the agreement check, so if the user has not agreed at the first creation,
          // initialisation is not retried in this process.
          umengInitialized = true;
          initUmeng(activity);
        }
    }

  @Override
  public void onActivityDestroyed(Activity activity) {
    super.onActivityDestroyed(activity);
    postLifeCycleEvent(activity, "destroy");
  }

  @Override
  public void onActivityPause(Activity activity) {
    super.onActivityPause(activity);
    postLifeCycleEvent(activity, "pause");
  }

  @Override
  public void onActivityResume(Activity activity) {
    super.onActivityResume(activity);
    postLifeCycleEvent(activity, "resume");
  }

  @Override
  public void onActivityStop(Activity activity) {
    super.onActivityStop(activity);

    postLifeCycleEvent(activity, "stop");
  }

  @Override
  protected void requireLogin(Context context) {
    // The login listener is attached only once per process.
    if ( !listenerRegistered ) {
      listenerRegistered = true;
      SmartFacade.attachListener(loginListener);
    }
  }

}
