/*
 * A SmartRefreshLayout header that drives one Lottie animation through frame ranges as the refresh
 * state changes. Before release it holds the first frame, at the release threshold it plays frames
 * 0 to 9 once, while refreshing it loops frames 9 to 17, and on finish it stops. The drag and move
 * callbacks do nothing, so the animation follows states, not drag distance.
 */
package com.selsarix.tvpi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class PullDownRefreshHeader extends LinearLayout implements RefreshHeader {
    private LottieAnimationView animationView;

    public PullDownRefreshHeader(Context context) {
        this(context, null);
    }

    public PullDownRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        animationView = new LottieAnimationView(getContext());
        animationView.setAnimation("pull_down_refresh.json");
        animationView.setRepeatCount(-1);
        // The animation view is fixed at 70 by 44 dp and centred by the gravity set above.
        LayoutParams params = new LayoutParams(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(70f),
                com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(44f));
        addView(animationView, params);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header fixed in place and in front of the content.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh share this branch; a range of 0 to 0 pins the view on its
            // first frame. States not listed fall through the switch untouched, and the refresh
            // loop is started in onStartAnimator instead.
            case None:
            case PullDownToRefresh:
                // In each branch, setMinAndMaxFrame(...) and setRepeatCount come before playAnimation().
                animationView.setMinAndMaxFrame(0, 0);
                animationView.setRepeatCount(0);
                animationView.playAnimation();
                break;
            case ReleaseToRefresh:
                // Plays frames 0 to 9 once and rests on frame 9, where the refresh loop in
                // onStartAnimator picks up.
                animationView.setMinAndMaxFrame(0, 9);
                animationView.setRepeatCount(0);
                animationView.playAnimation();
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
        return;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animationView.setMinAndMaxFrame(9, 17);
        // -1 loops without end; the loop lasts until onFinish cancels it.
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        return;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        return;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animationView.cancelAnimation();
        // SmartRefreshLayout reads the returned value as the milliseconds to wait before closing
        // the header.
        return 100;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }
}
