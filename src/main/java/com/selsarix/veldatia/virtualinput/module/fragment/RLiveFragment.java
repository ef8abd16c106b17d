/*
 * Turns two touch areas into a remote control that sends DPAD up or down key events through
 * IotCallbackHolder.listener, with a short vibration each time. A single tap on the upper area
 * sends up and on the lower area sends down, while the slide callbacks next and previous send down
 * and up. A double tap on either area is passed to the host activity if it implements
 * DoubleTapListener. Tapping the list layout opens the current scene's applet URI and closes the
 * activity. When SmartFacade is not bound, each of these actions sends "FORCE_LAN" instead.
 */
package com.selsarix.veldatia.virtualinput.module.fragment;

import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResLayout;
import app.resources.ViewIds;
import remote.api.SmartFacade;

import com.selsarix.smartscreen.businessstate.object.BusinessState;
import com.selsarix.smartscreen.data.businessstate.SceneConfigBean;
import com.selsarix.veldatia.virtualinput.appcheck.AppCheckHolder;
import com.selsarix.veldatia.virtualinput.iot.IotCallbackHolder;
import com.selsarix.veldatia.virtualinput.module.view.TouchControlView;

import org.jetbrains.annotations.NotNull;

public class RLiveFragment extends BaseLazyFragment implements TouchControlView.SlideCtrlListener {
    private View liveListLayout;

    private TouchControlView aboveTouchView;
    private TouchControlView belowTouchView;

    private GestureDetector aboveGestureDetector;
    private GestureDetector belowGestureDetector;

    private Vibrator vibrator;

    public RLiveFragment() {
    }

    /**
     * Passed to Vibrator.vibrate(long), which reads it as milliseconds, so each feedback pulse
     * lasts 60 ms.
     */
    private long vibrateDuration = 60;

    /**
     * Does nothing until onSceneChanged has stored a scene config. TextUtils.isEmpty is true for
     * both null and "", so a scene without an applet URI leaves the activity open.
     */
    private View.OnClickListener listClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (sceneConfig == null) {
                return;
            }

            if (v == liveListLayout) {
                if (!SmartFacade.isBound()) {
                    SmartFacade.sendMessage("FORCE_LAN");
                    return;
                }

                if (!TextUtils.isEmpty(sceneConfig.appletUri)) {
                    AppCheckHolder.checker.openUri(getContext(), sceneConfig.appletUri);
                    getActivity().finish();
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return ResLayout.remote_live_fragment;
    }

    @Override
    protected View getExtraView() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        liveListLayout = view.findViewById(ViewIds.live_list_layout);
        aboveTouchView = view.findViewById(ViewIds.above_part);
        belowTouchView = view.findViewById(ViewIds.below_part);

        // Detectors are built before bindListeners so they already exist when the touch lambdas
        // first use them.
        initGestureDetectors();
        bindListeners();
    }

    private void initGestureDetectors() {

        // onSingleTapConfirmed fires only after the double-tap timeout passes without a second
        // tap, so a double tap never also sends a key.
        aboveGestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        sendAndVibrate(true);

                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (getActivity() != null &&
                                getActivity() instanceof DoubleTapListener) {
                            ((DoubleTapListener) getActivity()).onDoubleTapClick();
                        }

                        return true;
                    }
                });

        belowGestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        sendAndVibrate(false);

                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // The instanceof check also rejects a null activity, so the activity does
                        // not need to implement DoubleTapListener.
                        if (getActivity() != null &&
                                getActivity() instanceof DoubleTapListener) {
                            ((DoubleTapListener) getActivity()).onDoubleTapClick();
                        }

                        return true;
                    }
                });
    }

    private void bindListeners() {
        liveListLayout.setOnClickListener(listClickListener);

        aboveTouchView.setOnSlideCtrlListener(this);
        // The lambda returns whatever the detector returns, which decides whether the view
        // consumes the event.
        aboveTouchView.setOnTouchListener((v, event) -> aboveGestureDetector.onTouchEvent(event));

        belowTouchView.setOnSlideCtrlListener(this);
        belowTouchView.setOnTouchListener((v, event) -> belowGestureDetector.onTouchEvent(event));
    }

    /**
     * A slide to next maps to DPAD down (false) and previous maps to DPAD up (true), the same key
     * path that taps use.
     */
    @Override
    public void next() {
        sendAndVibrate(false);
    }

    @Override
    public void previous() {
        sendAndVibrate(true);
    }

    private void sendSlideCommand(boolean isUp) {
        // While unbound, no key event is sent, but sendAndVibrate still vibrates afterward.
        if (!SmartFacade.isBound()) {
            SmartFacade.sendMessage("FORCE_LAN");
            return;
        }


        // 19 / 20 are the DPAD up / down key codes
        if (isUp) {
            IotCallbackHolder.listener.sendKeyEvent(19, 0);
        } else {
            IotCallbackHolder.listener.sendKeyEvent(20, 0);
        }

    }

    /**
     * Gets the vibrator service on first use and caches it in the field. A null result from
     * getSystemService skips the vibration without throwing.
     */
    private void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) getContext().getSystemService("vibrator");
        }

        if (vibrator != null) {
            vibrator.vibrate(vibrateDuration);
        }
    }

    @Override
    public void onSceneChanged(BusinessState state, SceneConfigBean sceneConfig) {
        super.onSceneChanged(state, sceneConfig);

        // Keeping the latest config here lets listClickListener read the current appletUri at
        // click time.
        this.sceneConfig = sceneConfig;
        this.businessState = state;

    }


    /**
     * The key is sent before the vibration. The vibration runs whether or not the key was sent.
     */
    private void sendAndVibrate(boolean up){
        sendSlideCommand(up);
        vibrate();
    }
}
