/*
 * Passes transport reconfiguration straight through to the TorManager.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager

private suspend fun reconfigureTransport(torManager: TorManager) {
    torManager.reconfigureTransport()
}
