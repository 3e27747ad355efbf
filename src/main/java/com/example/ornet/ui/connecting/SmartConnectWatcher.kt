/*
 * Each second, while smart connect is checked and Tor is connecting, this calls setTorBridge on
 * the activity.
 */
package com.example.ornet.ui.connecting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class SmartConnectWatcher(private val activity: ConnectingActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            if (activity.uiState.smartConnectChecked && activity.torManager.torIsConnecting()) {
                activity.setTorBridge()
            }
            // delay is cancellable, so cancelling the coroutine ends the loop here.
            delay(1000)
        }
    }
}
