/*
 * Immutable holder pairing a loaded value with its lifetime: duration counts in timeUnit, so 5
 * with TimeUnit.MINUTES means 300 seconds.
 */
package veldatia.runtime.h5.gameengine.expiringmap;

import java.util.concurrent.TimeUnit;

/**
 * A value that an ExpiringEntryLoader loads, with how long it stays.
 */
public final class ExpiringValue<V> {
    private final V value;
    private final long duration;
    private final TimeUnit timeUnit;

    public ExpiringValue(V value, long duration, TimeUnit timeUnit) {
        this.value = value;
        this.duration = duration;
        this.timeUnit = timeUnit;
    }

    public V getValue() {
        return value;
    }

    public long getDuration() {
        return duration;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }
}
