/*
 * Adapts a listener with permissionGranted/permissionDenied methods to the virtual-input callback:
 * the two default overrides pass each result through unchanged, so an implementer writes only the
 * two abstract methods.
 */
package com.selsarix.tvpi.util.permission;

import androidx.annotation.NonNull;

/**
 * The permissionGranted/permissionDenied form of the virtual-input PermissionCallback, which
 * PermissionsUtil reports to.
 */
public interface PermissionListener extends com.selsarix.veldatia.virtualinput.utils.permission.PermissionCallback {

    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);

    @Override
    default void onPermissionsGranted(String[] permissions) {
        permissionGranted(permissions);
    }

    @Override
    default void onPermissionsDenied(String[] permissions) {
        permissionDenied(permissions);
    }
}
