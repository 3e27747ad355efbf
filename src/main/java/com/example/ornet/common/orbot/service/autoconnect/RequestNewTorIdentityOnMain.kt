/*
 * Switches to the main dispatcher to call requestNewTorIdentity on the TorManager, suspending the
 * calling coroutine until that call returns.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestNewTorIdentityOnMain(torManager: TorManager) = withContext(Dispatchers.Main) {
    torManager.requestNewTorIdentity()
}
