// Stand-in for the vendor's screen-mirroring SDK (com.veldatia.skymirror), which no registry serves.
// This app holds no mirroring session of its own, so none is ever running.
package com.veldatia.skymirror.sdk.capture;

public final class MirManager {
    private static final MirManager INSTANCE = new MirManager();
    private MirManager() {
    }

    public static MirManager instance() {
        return INSTANCE;
    }

    public boolean isMirRunning() {
        return false;
    }
}
