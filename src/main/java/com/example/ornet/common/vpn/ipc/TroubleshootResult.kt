package com.example.ornet.common.vpn.ipc

/** A VPN troubleshooting outcome relayed to the browser through [VpnControlClient.events]. */
sealed class TroubleshootResult {
    /** Whether notifications are still denied after asking for them. */
    data class Notifications(val denied: Boolean) : TroubleshootResult()

    /** The network refused the tunnel; [isCaptiveAuth] when a carrier sign-in is pending. */
    data class NetworkPermissionError(val isCaptiveAuth: Boolean, val message: String?) : TroubleshootResult()
}
