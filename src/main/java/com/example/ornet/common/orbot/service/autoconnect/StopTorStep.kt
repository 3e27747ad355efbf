/*
 * Stops Tor; unlike the other steps, it neither suspends nor returns an outcome.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager

private fun stopTorStep(torManager: TorManager) {
    torManager.stopTor()
}
