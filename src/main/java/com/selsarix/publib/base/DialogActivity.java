/*
 * Shows its layout as a dialog-like screen. onCreate binds a background, a blank tap area and a
 * content container that subclasses fill through contentView, then fades the background in after a
 * short delay. Tapping the blank area hides the background and calls finish, which plays the exit
 * transition. onDestroy cancels the fade animator.
 */
package com.selsarix.publib.base;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.config.res.AnimIds;
import app.config.res.LayoutIds;
import app.config.ResourceIds;

public class DialogActivity extends AppCompatActivity {

    private View backgroundView;

    protected RelativeLayout contentView;
    private ObjectAnimator alphaAnimator;

    @Override
    public void finish() {
        super.finish();
        backgroundView.setVisibility(View.GONE);
        // Called after super.finish so this enter/exit animation pair applies to the closing
        // transition.
        overridePendingTransition(AnimIds.push_left_in, AnimIds.dialog_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(AnimIds.dialog_enter, AnimIds.dialog_out);
        setContentView(LayoutIds.dialog_activity);

        backgroundView = findViewById(ResourceIds.dialog_activity_background);
        View blankView = findViewById(ResourceIds.dialog_activity_blank_rl);
        contentView = (RelativeLayout) findViewById(ResourceIds.dialog_activity_content);
        backgroundView.setVisibility(View.VISIBLE);
        alphaAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 0f, 1f);
        alphaAnimator.setDuration(300);

        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundView.setVisibility(View.GONE);
                DialogActivity.this.finish();
            }
        });

        // The fade waits 200 ms and then runs for 300 ms, so the background reaches full opacity
        // about 500 ms after onCreate posts it.
        backgroundView.postDelayed(new Runnable() {
            @Override
            public void run() {
                alphaAnimator.start();
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alphaAnimator.cancel();
    }
}
