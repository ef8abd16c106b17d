package com.selsarix.tvpi.module.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "mine" page on its own screen, as the legacy home's avatar opens it.
 */
public class MineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new TabMineFragment()).commit();
        }
    }
}
