package com.selsarix.tvpi.module.videocall.interfaces;

/**
 * Told when the other side ends a call that this screen shows.
 */
public interface HangUpListener {
    void hangupFromOther();
}
