package com.selsarix.tvpi.module.videocall.observer;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its observers when an incoming call has rung unanswered for TIMEOUT ms. The clock starts
 * when an observer of an incoming call registers and stops when the last one leaves.
 */
public class AVChatTimeoutObserver {

    public static final long TIMEOUT = 45 * 1000;

    private static final AVChatTimeoutObserver instance = new AVChatTimeoutObserver();

    private final List<Observer<Integer>> observers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            for (Observer<Integer> observer : observers) {
                observer.onEvent(0);
            }
        }
    };

    public static AVChatTimeoutObserver getInstance() {
        return instance;
    }

    public void observeTimeoutNotification(Observer<Integer> observer, boolean register, boolean isIncoming) {
        if (!register) {
            observers.remove(observer);
            if (observers.isEmpty()) {
                handler.removeCallbacks(timeout);
            }
            return;
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        if (isIncoming) {
            handler.removeCallbacks(timeout);
            handler.postDelayed(timeout, TIMEOUT);
        }
    }
}
