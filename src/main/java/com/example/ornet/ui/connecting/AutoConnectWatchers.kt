/*
 * Starts the steps, terminal and smart-connect watchers as three separate child coroutines in the
 * given scope.
 */
package com.example.ornet.ui.connecting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AutoConnectWatchers(private val activity: ConnectingActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Each watcher suspends while it runs, so separate launches let all three proceed at once.
        scope.launch {
            AutoConnectStepsWatcher(activity).invoke(this)
        }

        scope.launch {
            AutoConnectTerminalWatcher(activity).invoke(this)
        }

        scope.launch {
            SmartConnectWatcher(activity).invoke(this)
        }

    }
}
