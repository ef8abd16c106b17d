package com.selsarix.veldatia.virtualinput.utils.permission;

/**
 * The virtual-input name of com.selsarix.tvpi.util.permission.PermissionsUtil: getInstance,
 * hasPermissions and requestPermission are that class's.
 */
public class PermissionsUtil extends com.selsarix.tvpi.util.permission.PermissionsUtil {

    private PermissionsUtil() {
    }
}
