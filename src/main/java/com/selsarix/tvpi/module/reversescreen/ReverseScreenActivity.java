package com.selsarix.tvpi.module.reversescreen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.tvpi.R;

/**
 * The TV's picture on the phone, to control it by touch (same-screen control): opened from the
 * legacy home's shortcuts once the TV supports it and shares the Wi-Fi.
 */
public class ReverseScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reverse_screen);
    }
}
