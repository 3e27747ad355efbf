/*
 * Copies each list of auto-connect steps emitted by a flow into the activity's UI state.
 */
package com.example.ornet.ui.connecting

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectStep
import kotlinx.coroutines.flow.FlowCollector

class AutoConnectStepsCollector(private val activity: ConnectingActivity) :
    FlowCollector<List<AutoConnectStep>> {
    override suspend fun emit(value: List<AutoConnectStep>) {
        // copy changes only troubleshootSteps and leaves every other field of uiState as it was.
        activity.uiState = activity.uiState.copy(troubleshootSteps = value)
    }
}
