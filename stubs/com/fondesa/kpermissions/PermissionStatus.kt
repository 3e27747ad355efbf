// Stand-in for kpermissions (com.fondesa:kpermissions, not served): the called members only.
package com.fondesa.kpermissions

/** The state of one runtime permission after a request. */
sealed class PermissionStatus(val permission: String) {
    class Granted(permission: String) : PermissionStatus(permission)
    sealed class Denied(permission: String) : PermissionStatus(permission) {
        class ShouldShowRationale(permission: String) : Denied(permission)
        class Permanently(permission: String) : Denied(permission)
    }
}

fun PermissionStatus.isGranted(): Boolean = this is PermissionStatus.Granted

fun List<PermissionStatus>.allGranted(): Boolean = all { it.isGranted() }
