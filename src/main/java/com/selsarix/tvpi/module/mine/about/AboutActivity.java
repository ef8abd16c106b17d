/*
 * Shows the about screen and fills its version line with the app's version name, prefixed by V.
 */
package com.selsarix.tvpi.module.mine.about;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.smartscreen.constant.AppConfig;
import com.selsarix.tvpi.R;

/**
 * About the app: its name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_version; a versionName of 2.1.0 shows as V2.1.0.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_version)).setText("V" + AppConfig.getInstance().versionName);
    }
}
