/*
 * Tracks op lifecycles reported by a keep-alive service in the same package, instead of tracking
 * activities. The constructor binds the service. Once connected, attachToService registers
 * opCallback and a death recipient, and the recipient rebinds if the service dies. opCallback
 * keeps sets of created and resumed op ids and posts OpLifeCycleEvent through EventBus. The
 * activity callbacks here only log, except that creation runs the login check. As a result the
 * inherited activity sets stay empty, and getCreatedActivity and getResumedActivity return null.
 */
package com.selsarix.runtime.tracker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.h5.callback.H5KeepAlive;
import app.h5.callback.H5LifecycleListener;
import app.service.ServiceFactory;
import app.service.api.AccountApi;

import com.selsarix.runtime.OpLifeCycleEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracker for the default process; follows op lifecycles through the keep-alive service.
 *
 */
public class H5ProcessTracker extends BaseActivityTracker {

    /**
     * Filled only by onResume; onPause and onStop remove ids, and hasResumedOp reads only this
     * set.
     */
    private Set<Integer> resumedOpIds = new HashSet<>();
    private Set<Integer> createdOpIds = new HashSet<>();
    
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "++ onServiceConnected : " + name);
            // Assigned before attachToService, which returns early when the stub is null.
            remoteService = H5KeepAlive.Stub.asInterface(service);
            attachToService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "-- onServiceDisconnected : " + name);
            remoteService = null;
        }
    };

    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(TAG, "H5AliveService died, try to re bind.");
            if (remoteService != null) {
                remoteService.asBinder().unlinkToDeath(this, 0);
                remoteService = null;
            }
            // Unlinking first stops the old binder from keeping this recipient, and the rebind
            // then goes through onServiceConnected again.
            bindH5Service();
        }
    };

    private H5KeepAlive remoteService;
    private H5LifecycleListener.Stub opCallback = new H5LifecycleListener.Stub() {

      @Override
      public void onStart(String s, int i) throws RemoteException {
        // Posts a non-empty event but does not mark the op as resumed.
        createdOpIds.add(i);
        EventBus.getDefault().post(new OpLifeCycleEvent(false));
      }

      @Override
      public void onStop(String s, int i) throws RemoteException {
        // Ends the op without posting any event, even if the resumed set becomes empty.
        resumedOpIds.remove(i);
        createdOpIds.remove(i);
      }

      @Override
        public void onResume(String opName, int opId) throws RemoteException {
        Log.d(TAG, "op resume : " + opName + ", " + opId);
        resumedOpIds.add(opId);
        EventBus.getDefault().post(new OpLifeCycleEvent(false));
      }

      @Override
        public void onPause(String opName, int opId) throws RemoteException {
        Log.d(TAG, "op pause : " + opName + ", " + opId);
        resumedOpIds.remove(opId);
        // Example: with ids 3 and 5 resumed, pausing 3 posts nothing, and pausing 5 empties the
        // set and posts isEmpty=true.
        if ( resumedOpIds.isEmpty() ){
          Log.d(TAG, "op empty...");
          EventBus.getDefault().post(new OpLifeCycleEvent(true));
        }
      }
    };

    public H5ProcessTracker(Context context) {
        super(context);
        bindH5Service();
    }

    @Override
    public void onActivityStop(Activity activity) {
      Log.d(TAG, "onActivityStop : " + activity);
    }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Log.d(TAG, "xx onActivityDestroyed : " + activity);
  }

  public boolean hasResumedOp() {
    return !resumedOpIds.isEmpty();
  }

  @Override
    public void onActivityResume(Activity activity) {
      Log.d(TAG, "onActivityResume : " + activity);
    }

    private void bindH5Service() {
        Log.d(TAG, "bindH5Process");
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("selsarix.intent.action.virtualinput.keep_alive");
        try {
            // BIND_AUTO_CREATE starts the service if it is not running; a failure to bind is only
            // printed, and remoteService stays null.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  @Override
  protected void requireLogin(Context context) {
    // The context comes from onActivityCreate and is an Activity, so starting the login activity
    // needs no new-task flag.
    boolean isLogin = ServiceFactory.getService(AccountApi.class).getCurrentUser() != null;
    if ( !isLogin) {
      Log.d(TAG, "not login now, start login");
      Intent intent = new Intent();
      intent.setPackage(context.getPackageName());
      intent.setAction("com.selsarix.tvpi.LOGIN");
      context.startActivity(intent);
    }
  }

  @Override
  public void onActivityPause(Activity activity) {
    Log.d(TAG, "onActivityPause : " + activity);
  }

  @Override
  public Activity getCreatedActivity() {
    return super.getCreatedActivity();
  }

  @Override
  public void onActivityCreate(Activity activity) {
    Log.d(TAG, "** onActivityCreate : " + activity);
    checkLogin(activity);
  }

  private void attachToService(IBinder service) {
        if (remoteService == null) {
            return;
        }

        // Separate try blocks, so a failed listener registration still lets the death link be set
        // up.
        try {
            remoteService.addLifecycleListener(opCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            service.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
