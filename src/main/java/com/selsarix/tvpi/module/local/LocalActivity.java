package com.selsarix.tvpi.module.local;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.tvpi.R;

/**
 * The legacy home's entry page for the phone's own pictures, videos and documents to push to the TV.
 */
public class LocalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_list);
        ((TextView) findViewById(R.id.tv_title)).setText("本地投屏");
    }
}
