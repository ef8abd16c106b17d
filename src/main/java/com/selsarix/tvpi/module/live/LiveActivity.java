package com.selsarix.tvpi.module.live;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.tvpi.R;

/**
 * The legacy home's entry page for live TV channels to push to the TV.
 */
public class LiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_list);
        ((TextView) findViewById(R.id.tv_title)).setText("TV直播");
    }
}
