package com.selsarix.tvpi.module.screenshot;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.tvpi.R;

/**
 * The TV screenshot page, opened from the legacy home's shortcuts as the screenshot command goes
 * to the TV.
 */
public class ScreenShotActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);
    }
}
