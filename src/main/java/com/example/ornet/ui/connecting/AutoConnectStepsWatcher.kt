/*
 * Feeds the runner's steps flow into a collector, which writes each emitted list to the activity's
 * UI state.
 */
package com.example.ornet.ui.connecting

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import kotlinx.coroutines.CoroutineScope

class AutoConnectStepsWatcher(private val activity: ConnectingActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // This call suspends while it collects, so callers run it in its own coroutine.
        AutoConnectRunner.steps.collect(AutoConnectStepsCollector(activity))
    }
}
