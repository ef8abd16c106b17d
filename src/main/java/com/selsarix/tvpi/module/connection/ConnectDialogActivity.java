/*
 * Hosts ConnectDialogFragment2 for callers that have only a Context, and lives exactly as long as
 * the dialog does. onCreate shows the dialog on a fresh start. A fragment lifecycle callback
 * finishes this activity once the dialog's view is destroyed, so closing the dialog also removes
 * this host.
 */
package com.selsarix.tvpi.module.connection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selsarix.publib.base.BaseActivity;

/**
 * Shows the connect dialog (ConnectDialogFragment2) for screens that are not an AppCompatActivity
 * host of their own, and closes with it.
 */
public class ConnectDialogActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ConnectDialogActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as a service or the
            // application, requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                if (f instanceof ConnectDialogFragment2) {
                    finish();
                }
            }
        }, false);
        // After a recreation the FragmentManager restores the dialog by itself, so showing it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            new ConnectDialogFragment2().with(this).show();
        }
    }
}
