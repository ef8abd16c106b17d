package com.selsarix.tvpi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.a.d_2;
import com.scwang.smart.refresh.layout.a.e;
import com.scwang.smart.refresh.layout.a.f;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.b_2;

public class PullDownRefreshHeader extends LinearLayout implements d_2 {
    private LottieAnimationView animationView;

    public PullDownRefreshHeader(Context context) {
        this(context, null);
    }

    public PullDownRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        animationView = new LottieAnimationView(getContext());
        animationView.setAnimation("pull_down_refresh.json");
        // -1 is Lottie's infinite repeat count; the state changes below set it to 0 or -1 again.
        animationView.setRepeatCount(-1);
        LayoutParams params = new LayoutParams(com.scwang.smart.refresh.layout.e.b_2.a(70f),
                com.scwang.smart.refresh.layout.e.b_2.a(44f));
        addView(animationView, params);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public b_2 getSpinnerStyle() {
        return b_2.d;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(@NonNull f refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh share one branch; all other states leave the animation as it
        // is.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // In each branch, a(...) and setRepeatCount come before d().
                animationView.a(0, 0);
                animationView.setRepeatCount(0);
                animationView.d();
                break;
            case ReleaseToRefresh:
                animationView.a(0, 9);
                animationView.setRepeatCount(0);
                animationView.d();
                break;
        }
    }

    @Override
    public void a(float percent, int offset, int height) {
        return;
    }

    @Override
    public void a(@NonNull f refreshLayout, int height, int maxDragHeight) {
        // This callback, unlike the state branches, sets an infinite repeat count.
        animationView.a(9, 17);
        animationView.setRepeatCount(-1);
        animationView.d();
    }

    @Override
    public void b(@NonNull f refreshLayout, int height, int maxDragHeight) {
        return;
    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        return;
    }

    @Override
    public int a(@NonNull f refreshLayout, boolean success) {
        animationView.a();
        // A fixed 100 is returned whatever success is.
        return 100;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(@NonNull e kernel, int height, int maxDragHeight) {

    }
}
