package com.selsarix.tvpi.module.homepager;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's own receiver of content shared from other apps. SmartShareHelper keeps it out of the
 * app's own share choosers, so a share never loops back into the app.
 */
public class IntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
