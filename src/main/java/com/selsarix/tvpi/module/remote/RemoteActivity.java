/*
 * One table, KEYS, drives both setup and dispatch. onCreate registers the activity as click
 * listener on each listed view. onClick looks up the clicked id in the table and sends the
 * matching Android key code through SSConnectManager.
 */
package com.selsarix.tvpi.module.remote;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.tvpilib.R;

/**
 * The TV remote: each key is sent to the connected TV through the connection manager.
 */
public class RemoteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each row is {view id, key code}; adding a button needs one new row here plus the view in
     * activity_remote.
     */
    private static final int[][] KEYS = {
            {R.id.remote_power, KeyEvent.KEYCODE_POWER},
            {R.id.remote_mute, KeyEvent.KEYCODE_VOLUME_MUTE},
            {R.id.remote_volume_up, KeyEvent.KEYCODE_VOLUME_UP},
            {R.id.remote_volume_down, KeyEvent.KEYCODE_VOLUME_DOWN},
            {R.id.remote_up, KeyEvent.KEYCODE_DPAD_UP},
            {R.id.remote_down, KeyEvent.KEYCODE_DPAD_DOWN},
            {R.id.remote_left, KeyEvent.KEYCODE_DPAD_LEFT},
            {R.id.remote_right, KeyEvent.KEYCODE_DPAD_RIGHT},
            {R.id.remote_ok, KeyEvent.KEYCODE_DPAD_CENTER},
            {R.id.remote_home, KeyEvent.KEYCODE_HOME},
            {R.id.remote_back, KeyEvent.KEYCODE_BACK},
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote);
        for (int[] key : KEYS) {
            // Every listed id must exist in activity_remote; otherwise findViewById returns null
            // and this call throws.
            findViewById(key[0]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A linear search over the eleven rows sends the first match; a view that is not listed
        // sends nothing.
        for (int[] key : KEYS) {
            if (key[0] == v.getId()) {
                SSConnectManager.getInstance().sendKey(key[1]);
                return;
            }
        }
    }
}
