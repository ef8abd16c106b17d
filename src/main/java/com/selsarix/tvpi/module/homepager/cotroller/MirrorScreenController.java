package com.selsarix.tvpi.module.homepager.cotroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import androidx.fragment.app.Fragment;

import com.veldatia.skymirror.sdk.capture.MirManager;

/**
 * Starts and stops mirroring the phone's screen to the TV for a home page: asks for the
 * screen-capture grant (request code 1, handed back through onActivityResult) and tells the
 * listener how the mirror stands.
 */
public class MirrorScreenController {

    private static final int REQUEST_MIRROR = 1;

    public interface MirrorScreenListener {
        void onStartMirrorScreen();

        void onMirroringScreen();

        void onStopMirrorScreen();
    }

    private final Fragment fragment;
    private MirrorScreenListener listener;

    public MirrorScreenController(Fragment fragment, MirrorScreenListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Shows the mirror's state again when the page comes back.
     */
    public void resume() {
        if (listener == null) {
            return;
        }
        if (MirManager.instance().isMirRunning()) {
            listener.onMirroringScreen();
        } else {
            listener.onStopMirrorScreen();
        }
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Stops a running mirror, else asks for the screen-capture grant to start one.
     */
    public void switchMirrorScreen() {
        if (MirManager.instance().isMirRunning()) {
            MirManager.instance().stopMir();
            if (listener != null) {
                listener.onStopMirrorScreen();
            }
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) fragment.requireContext()
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        fragment.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MIRROR);
        if (listener != null) {
            listener.onStartMirrorScreen();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_MIRROR) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            MirManager.instance().startMir(resultCode, data);
        }
        resume();
    }
}
