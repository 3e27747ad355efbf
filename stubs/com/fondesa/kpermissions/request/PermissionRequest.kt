// Stand-in for kpermissions (com.fondesa:kpermissions, not served): the called members only.
package com.fondesa.kpermissions.request

import com.fondesa.kpermissions.PermissionStatus

/** A request of runtime permissions; its listeners get the statuses once the user answered. */
interface PermissionRequest {
    fun interface Listener {
        fun onPermissionsResult(result: List<PermissionStatus>)
    }

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun send()
}
