// Stand-in for kpermissions (com.fondesa:kpermissions, not served): the called members only.
// Requests go through the activity's result registry (RequestMultiplePermissions).
package com.fondesa.kpermissions.extension

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.request.PermissionRequest
import java.util.concurrent.atomic.AtomicInteger

class PermissionRequestBuilder internal constructor(
    private val activity: FragmentActivity,
    private val permissions: List<String>,
) {
    fun build(): PermissionRequest = ActivityPermissionRequest(activity, permissions)
}

fun FragmentActivity.permissionsBuilder(firstPermission: String, vararg otherPermissions: String): PermissionRequestBuilder =
    PermissionRequestBuilder(this, listOf(firstPermission) + otherPermissions)

/** Sends the request and hands the statuses to [callback] once. */
fun PermissionRequest.send(callback: (List<PermissionStatus>) -> Unit) {
    addListener(object : PermissionRequest.Listener {
        override fun onPermissionsResult(result: List<PermissionStatus>) {
            removeListener(this)
            callback(result)
        }
    })
    send()
}

private val requestKeys = AtomicInteger()

private class ActivityPermissionRequest(
    private val activity: FragmentActivity,
    private val permissions: List<String>,
) : PermissionRequest {
    private val listeners = mutableListOf<PermissionRequest.Listener>()

    override fun addListener(listener: PermissionRequest.Listener) {
        listeners += listener
    }

    override fun removeListener(listener: PermissionRequest.Listener) {
        listeners -= listener
    }

    private fun statusOf(permission: String, granted: Boolean): PermissionStatus = when {
        granted -> PermissionStatus.Granted(permission)
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ->
            PermissionStatus.Denied.ShouldShowRationale(permission)
        else -> PermissionStatus.Denied.Permanently(permission)
    }

    private fun deliver(result: List<PermissionStatus>) {
        listeners.toList().forEach { it.onPermissionsResult(result) }
    }

    override fun send() {
        val granted = permissions.associateWith {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted.values.all { it }) {
            deliver(permissions.map { statusOf(it, true) })
            return
        }
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "kpermissions#" + requestKeys.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { answers ->
            launcher?.unregister()
            deliver(permissions.map { statusOf(it, granted[it] == true || answers[it] == true) })
        }
        launcher.launch(permissions.toTypedArray())
    }
}
