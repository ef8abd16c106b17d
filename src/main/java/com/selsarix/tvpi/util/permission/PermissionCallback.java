package com.selsarix.tvpi.util.permission;

/**
 * The onGranted/onDenied form of the virtual-input PermissionCallback, which PermissionsUtil
 * reports to.
 */
public interface PermissionCallback extends com.selsarix.veldatia.virtualinput.utils.permission.PermissionCallback {

    void onGranted(String[] permissions);

    void onDenied(String[] permissions);

    @Override
    default void onPermissionsGranted(String[] permissions) {
        onGranted(permissions);
    }

    @Override
    default void onPermissionsDenied(String[] permissions) {
        onDenied(permissions);
    }
}
