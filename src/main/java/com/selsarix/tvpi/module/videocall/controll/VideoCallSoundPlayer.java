/*
 * Plays the default ringtone for RING or the default notification sound for DING, holding one
 * Ringtone at a time so stop can end it; play and stop are synchronized on the shared instance.
 */
package com.selsarix.tvpi.module.videocall.controll;

import android.media.Ringtone;
import android.media.RingtoneManager;

import app.context.AppContext;

/**
 * Plays the ring of an incoming call and the ding of a member joining.
 */
public class VideoCallSoundPlayer {

    public enum RingerTypeEnum {
        RING, DING
    }

    private static final VideoCallSoundPlayer instance = new VideoCallSoundPlayer();

    private Ringtone ringtone;

    public static VideoCallSoundPlayer instance() {
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        // Stopping first means a new play never leaves the earlier sound running with no reference
        // left to stop it.
        stop();
        ringtone = RingtoneManager.getRingtone(AppContext.getContext(), RingtoneManager.getDefaultUri(
                type == RingerTypeEnum.RING ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone may return null, e.g. when no default sound resolves; nothing plays then.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public synchronized void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }
}
