/*
 * Drives a Lottie pull-to-refresh header. While pulling, frames 0 to PULL_MAX_FRAME follow the
 * pull distance; while refreshing, frames PULL_MAX_FRAME to 111 loop. startPullAnimation cancels
 * any running refresh loop and limits the frame range to the pull part, so the frames onPull sets
 * fall inside it.
 */
package com.selsarix.tvpi.view;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.spring.callback.ViewOffsetCallback;

import com.airbnb.lottie.LottieAnimationView;

public class PullRefreshHeader extends ViewOffsetCallback {
    private static final int PULL_MAX_FRAME = 36;

    private LottieAnimationView lottieView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.common_header_layout, parent, true);
        lottieView = view.findViewById(ResourceIds.loading_animation_view);
        lottieView.setAnimation("lottie/pull_refresh_loading.json");
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        return view;
    }

    @Override
    public void startPullAnimation() {
        lottieView.cancelAnimation();
        lottieView.setMinAndMaxFrame(0, PULL_MAX_FRAME);
    }

    @Override
    public void onPull(View view, int layoutTop) {
        // Integer math: with a view height of 300 and layoutTop 200, 20000/300 = 66 and 66/3 = 22.
        // The cap of 36 is reached at layoutTop 324, about 108% of the header height.
        int lottieframe = layoutTop * 100 / view.getHeight() / 3;
        lottieframe = lottieframe > PULL_MAX_FRAME ? PULL_MAX_FRAME : lottieframe;
        lottieView.setFrame(lottieframe);
    }

    @Override
    public void startRefreshAnimation() {
        lottieView.setMinAndMaxFrame(PULL_MAX_FRAME, 111);
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        lottieView.playAnimation();
    }

    @Override
    public void onReset(View view) {

    }

    @Override
    public void onStateChanged(View view, boolean moveUp) {

    }
}
