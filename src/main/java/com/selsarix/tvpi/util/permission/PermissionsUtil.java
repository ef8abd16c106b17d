/*
 * One shared instance holds at most one pending callback between requestPermission and
 * PermissionActivity's answer. requestPermission reports at once when every permission is already
 * held; otherwise it stores the callback and starts PermissionActivity with the names. onResult
 * later takes and clears the stored callback and sorts the grant results. A second request started
 * before the first is answered replaces the stored callback, so only the latest one is answered.
 */
package com.selsarix.tvpi.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.selsarix.veldatia.virtualinput.utils.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions from any context. What is already granted is reported at once; otherwise
 * PermissionActivity asks the user, and the callback hears which permissions were granted (when
 * all were) or which were denied.
 */
public class PermissionsUtil {

    private static PermissionsUtil instance;

    /**
     * Set only when PermissionActivity is started, and cleared by onResult before it reports, so
     * each answer reaches a callback at most once.
     */
    private PermissionCallback pending;

    protected PermissionsUtil() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PermissionsUtil getInstance() {
        if (instance == null) {
            instance = new PermissionsUtil();
        }
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array yields true, so requestPermission reports it as granted at once without
     * starting the activity.
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(Context context, PermissionCallback callback, String... permissions) {
        if (hasPermissions(context, permissions)) {
            callback.onPermissionsGranted(permissions);
            return;
        }
        pending = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void requestPermissions(Context context, PermissionCallback callback, String[] permissions) {
        requestPermission(context, callback, permissions);
    }

    /**
     * Called by PermissionActivity with the user's answer.
     */
    void onResult(String[] permissions, int[] grantResults) {
        // Taking and clearing the callback first means a result that arrives with no request
        // pending simply returns.
        PermissionCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing entry counts as denied: asked {A, B} with a grantResults array of length 0
            // gives denied {A, B}, which is how the activity passes on an interrupted request.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            // Success reports the full asked list; failure reports only the denied subset.
            callback.onPermissionsGranted(permissions);
        } else {
            callback.onPermissionsDenied(denied.toArray(new String[0]));
        }
    }
}
