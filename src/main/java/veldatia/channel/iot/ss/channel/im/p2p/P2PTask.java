/*
 * Each call to task builds a new TimerTask around the same Runnable, because a Timer accepts a
 * given TimerTask only once.
 */
package veldatia.channel.iot.ss.channel.im.p2p;

import java.util.TimerTask;

/**
 * Runs a P2PIMChannel task on its Timer.
 */
class P2PTask {
    private final Runnable runnable;

    P2PTask(Runnable runnable) {
        this.runnable = runnable;
    }

    TimerTask task() {
        return new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        };
    }
}
