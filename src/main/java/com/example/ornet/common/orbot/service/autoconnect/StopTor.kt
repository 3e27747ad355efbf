/*
 * Passes straight through to the manager's stopTor and, unlike the other steps, returns no
 * outcome.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager

fun stopTor(torManager: TorManager) {
    torManager.stopTor()
}
