/*
 * Routes an activity result by its kind byte: kind 0 receives a notification permission Boolean
 * and ignores it, kind 1 handles the VPN permission dialog through VpnControlClient, and any other
 * kind only reads the returned intent on success.
 */
package com.example.ornet.ui.base

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.ornet.common.vpn.ipc.VpnControlClient

class ActivityResultCallbacks(private val kind: Byte) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind.toInt()) {
            0 -> {
                // Результат запроса разрешения на уведомления не используется
                result as Boolean
            }
            1 -> {
                val it = result as ActivityResult
                // The flag is cleared before the result code is checked, so it is reset on grant,
                // denial and any other code alike.
                VpnControlClient.isVpnPermissionDialogShowing = false
                val resultCode = it.resultCode
                // Result code -1 is RESULT_OK and 0 is RESULT_CANCELED; any other code ends here
                // without notifying anyone.
                if (resultCode != -1) {
                    if (resultCode == 0) {
                        VpnControlClient.notifyVpnPermissionDenied()
                    }
                } else {
                    val control = VpnControlClient.control
                    if (control == null) {
                        // Сервис ещё не привязан: подключимся после привязки
                        VpnControlClient.pending = VpnControlClient.Pending.CONNECT
                        VpnControlClient.bindIfNeeded()
                    } else {
                        try {
                            control.onPermissionGranted()
                        } catch (th: Throwable) {
                            // A failed remote call goes to handleRemoteError, tagged with the
                            // method name, instead of propagating out of the callback.
                            VpnControlClient.handleRemoteError("onPermissionGranted", th)
                        }
                    }
                }
            }
            else -> {
                val it = result as ActivityResult
                if (it.resultCode == -1) {
                    it.data
                }
            }
        }
    }
}
