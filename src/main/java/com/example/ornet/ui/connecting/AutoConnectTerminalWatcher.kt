/*
 * Collects the runner's terminal flow and hands each value to the activity through a collector.
 */
package com.example.ornet.ui.connecting

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import kotlinx.coroutines.CoroutineScope

class AutoConnectTerminalWatcher(private val activity: ConnectingActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // This does not return until the flow's collection ends or is cancelled.
        AutoConnectRunner.terminal.collect(AutoConnectTerminalCollector(activity))
    }
}
