/*
 * Callback with one method for granted and one for denied permission arrays.
 */
package com.selsarix.veldatia.virtualinput.utils.permission;

public interface PermissionCallback {
    void onPermissionsGranted(String[] permissions);

    void onPermissionsDenied(String[] permissions);
}
