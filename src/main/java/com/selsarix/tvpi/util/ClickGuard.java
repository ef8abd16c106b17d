package com.selsarix.tvpi.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: isThrottled is true for a call within 500 ms of the last one let through.
 */
public class ClickGuard {

    private static final long INTERVAL_MS = 500;

    private long lastTime;

    public boolean isThrottled() {
        long now = SystemClock.elapsedRealtime();
        if (lastTime != 0 && now - lastTime < INTERVAL_MS) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
