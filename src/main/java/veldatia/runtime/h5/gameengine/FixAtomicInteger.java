/*
 * Lock-free counter that wraps around within 0 to Integer.MAX_VALUE. Incrementing at MAX_VALUE
 * gives 0, and decrementing at 0 gives MAX_VALUE.
 */
package veldatia.runtime.h5.gameengine;

import java.util.concurrent.atomic.AtomicInteger;

public class FixAtomicInteger {
    private final AtomicInteger value = new AtomicInteger();


    /**
     * 自增1。若已达到Integer.MAX_VALUE则直接返回0
     */
    public final int incrementAndGet() {
        for (; ; ) {
            int current = value.get();
            int next;
            if (current >= Integer.MAX_VALUE) {
                next = 0;
            } else {
                next = current + 1;
            }
            // compareAndSet fails if another thread changed the value after the read; the loop
            // then retries with the fresh value.
            if (value.compareAndSet(current, next)) {
                return next;
            }
        }
    }

    /**
     * 自减1。若已达到0则直接返回Integer.MAX_VALUE
     */
    public final int decrementAndGet() {
        for (; ; ) {
            int current = value.get();
            int next;
            // The counter starts at 0, so the first decrement returns Integer.MAX_VALUE rather
            // than -1.
            if (current <= 0) {
                next = Integer.MAX_VALUE;
            } else {
                next = current - 1;
            }
            if (value.compareAndSet(current, next)) {
                return next;
            }
        }
    }
}
