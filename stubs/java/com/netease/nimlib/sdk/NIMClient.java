// Stand-in for the NetEase IM SDK's NIMClient (com.netease.nimlib), which no registry serves in the
// version the app uses. There is no IM server here: the services keep the observers they are given,
// and no event reaches them but those that deliverCustomNotification hands in (a test or the start
// runner plays the IM server); what the app sends is kept in sentNotifications.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NIMClient {
    private static volatile boolean notificationEnabled;

    private static final AuthService AUTH_SERVICE = () -> 0;

    private static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver() {
        private final List<Observer<StatusCode>> observers = new CopyOnWriteArrayList<>();

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            register(observers, observer, register);
        }
    };

    private static final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    /** What the app sent, oldest first. */
    public static final List<CustomNotification> sentNotifications = new CopyOnWriteArrayList<>();

    private static final MsgService MSG_SERVICE = notification -> sentNotifications.add(notification);

    private static final MsgServiceObserve MSG_OBSERVER = new MsgServiceObserve() {
        private final List<Observer<CustomNotification>> observers = notificationObservers;

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            register(observers, observer, register);
        }
    };

    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) {
            return (T) AUTH_SERVICE;
        }
        if (service == AuthServiceObserver.class) {
            return (T) AUTH_OBSERVER;
        }
        if (service == MsgService.class) {
            return (T) MSG_SERVICE;
        }
        if (service == MsgServiceObserve.class) {
            return (T) MSG_OBSERVER;
        }
        throw new IllegalArgumentException("no such service: " + service.getName());
    }

    /** Hands a notification to the app's observers, as the IM server would. */
    public static void deliverCustomNotification(CustomNotification notification) {
        for (Observer<CustomNotification> observer : notificationObservers) {
            observer.onEvent(notification);
        }
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
