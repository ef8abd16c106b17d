/*
 * Launch screen that picks the first destination: if the preference stored under GuideActivity's
 * guide key is true, it opens Main2Activity and finishes itself; otherwise it starts GuideActivity
 * with no transition animation and stays open.
 */
package com.selsarix.tvpi;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.publib.utils.SpUtil;
import com.selsarix.runtime.UnLoginable;
import com.selsarix.tvpi.navigation.NavigatorCallback;
import com.selsarix.tvpi.module.guide.GuideActivity;

import app.base.splash.SplashCallback;

public class SplashActivity extends AppCompatActivity implements
        NavigatorCallback, UnLoginable, SplashCallback {

    private static final int START_GUIDE = 1;

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations make the hand-off to the next screen instant instead of
        // showing the default transition.
        overridePendingTransition(0, 0);
    }

    /**
     * 已看过引导页则进入主页，否则启动引导页
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpUtil.getBoolean(SplashActivity.this, GuideActivity.instance.getGuideKey(), false)) {
            Intent intent = new Intent(this, Main2Activity.class);
            startActivity(intent);
            finish();
        } else {
            Bundle options = ActivityOptions.makeCustomAnimation(this,
                    0, 0).toBundle();
            startActivity(new Intent(this, GuideActivity.class), options);
        }
    }
}
