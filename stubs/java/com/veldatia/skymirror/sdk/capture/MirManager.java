// Stand-in for the vendor's screen-mirroring SDK (com.veldatia.skymirror), which no registry serves.
// It keeps whether a mirroring session was started with the screen-capture grant; it sends no
// picture anywhere.
package com.veldatia.skymirror.sdk.capture;

import android.content.Intent;

public final class MirManager {
    private static final MirManager INSTANCE = new MirManager();
    private volatile boolean running;

    private MirManager() {
    }

    public static MirManager instance() {
        return INSTANCE;
    }

    public boolean isMirRunning() {
        return running;
    }

    public void startMir(int resultCode, Intent data) {
        running = data != null;
    }

    public void stopMir() {
        running = false;
    }
}
