/*
 * Exposes the signed-in account to remote clients over a Binder and pushes login changes to their
 * registered listeners. attach stores the Context and subscribes to EventBus, and destroy
 * unsubscribes. Each UserLoginEvent, delivered on the main thread, is fanned out to every listener
 * in the callbacks set. Logged-in notifications and getUserInfo both go through buildUserInfo,
 * which fills one reused IUserInfo from the account service. Listeners leave the set through
 * removeCallback or automatically when their process dies.
 */
package com.selsarix.tvpi.module.service.api.impl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import remote.api.UserListener;
import remote.api.UserService;

import app.service.ServiceFactory;
import app.service.api.AccountApi;

import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.account.TpTokenInfo;
import com.selsarix.smartsdk.object.IUserInfo;
import com.selsarix.tvpi.image.UserInfoManager;
import com.selsarix.tvpi.event.UserLoginEvent;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.LoginManager;
import com.selsarix.tvpi.module.login.TokenManager;
import com.selsarix.tvpi.module.service.api.ApiModule;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserApiImpl implements ApiModule {

    private Context context;
    /**
     * Remote calls land on binder threads while onEvent runs on the main thread, so the set is
     * synchronized; iteration still needs a snapshot or an explicit lock.
     */
    private Set<UserListener> callbacks = Collections.synchronizedSet(new HashSet<UserListener>());
    /**
     * Every non-null result of buildUserInfo is this same object, overwritten on each call.
     */
    IUserInfo userInfo = null;

    @Override
    public void destroy() {
        // Checked so that destroy does nothing when this object was never registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoginEvent event) {
        Log.d("SmartApi", "onEvent: " + event);
        if (event != null) {
            Log.d("SmartApi", "on user changed, isLogin=" + event.isLogin);

            if (!event.isLogin) {
                // Iterates a snapshot so a death recipient removing a listener mid-loop cannot
                // disturb the loop; one failing listener does not stop the others.
                for (UserListener callback : callbacks.toArray(new UserListener[0])) {
                    try {
                        callback.onUserChanged(false, null);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                for (UserListener callback : callbacks.toArray(new UserListener[0])) {
                    try {
                        // Rebuilt once per listener; it can still be null when the account service
                        // reports no current user even though the event says logged in.
                        callback.onUserChanged(true, buildUserInfo());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                UserInfoManager.getInstance().refresh();
            }
        }
    }

    // Binder handed to remote clients for user info and login callbacks
    private UserService.Stub binder = new UserService.Stub() {
        @Override
        public void removeCallback(UserListener callback) throws RemoteException {
            if (callback != null) {
                synchronized (callbacks) {
                    Iterator<UserListener> it = callbacks.iterator();
                    while (it.hasNext()) {
                        // Compares underlying binders, not proxy objects, because the same client
                        // can arrive as a different proxy on each call; every match is removed.
                        if (it.next().asBinder() == callback.asBinder()) {
                            it.remove();
                        }
                    }
                }
            }
        }

        @Override
        public void addCallback(UserListener callback) throws RemoteException {
            if (callback != null) {
                // The death link is set up before adding, so if the client is already dead
                // linkToDeath throws and the listener is never stored.
                callback.asBinder().linkToDeath(() -> callbacks.remove(callback), 0);
                callbacks.add(callback);
            }
        }

        @Override
        public void updateAccessToken(String accessToken) throws RemoteException {
            // The current user only feeds the log line; the new token goes to LoginManager either
            // way.
            SelsarixUserInfo userInfo = ServiceFactory.getService(AccountApi.class).getCurrentUser();

            Log.d("SmartApi", "updateAccessToken, hasCurToken=" +
                    (userInfo != null && !TextUtils.isEmpty(userInfo.access_token)));
            LoginManager.updateAccessToken(accessToken);
        }

        @Override
        public void showLoginUser() throws RemoteException {
            Log.d("SmartApi", "showLoginUser : isLogin=" +
                    (ServiceFactory.getService(AccountApi.class).getCurrentUser() != null));
            // Opens the login screen only when nobody is signed in; otherwise the call does
            // nothing.
            if (ServiceFactory.getService(AccountApi.class).getCurrentUser() == null)
                showLogin();
        }

        @Override
        public IUserInfo getUserInfo() throws RemoteException {
            IUserInfo info = buildUserInfo();

            return info;
        }
    };

    private IUserInfo buildUserInfo() {
        SelsarixUserInfo userInfo = ServiceFactory.getService(AccountApi.class).getCurrentUser();

        if (userInfo == null)
            return null;

        // Created lazily on the first call that finds a current user.
        if (this.userInfo == null)
            this.userInfo = new IUserInfo();

        this.userInfo.avatar=userInfo.avatar;
        this.userInfo.mobile=userInfo.mobile;
        this.userInfo.nickName=userInfo.getNickName();
        this.userInfo.open_id=userInfo.open_id;
        this.userInfo.accessToken=userInfo.access_token;
        this.userInfo.gender=userInfo.gender;

        // tp_token is not cleared here, so when no token info is returned it keeps the value from
        // an earlier call.
        TpTokenInfo tpToken = ServiceFactory.getService(AccountApi.class).getTpTokenInfo();
        if (tpToken != null) {
            this.userInfo.tp_token = tpToken.tp_token;
        }

        // Fall back to the token held by the login module
        if (TextUtils.isEmpty(this.userInfo.accessToken)) {
            this.userInfo.accessToken = TokenManager.getInstance().getAccessToken();
        }

        return this.userInfo;
    }

    private void showLogin() {
        // Uses the Context stored by attach, so attach must run before any remote call reaches
        // this.
        LoginActivity.start(context);
    }

    @Override
    public IBinder getBinder() {
        return binder;
    }

    @Override
    public void attach(Context context) {
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
}
