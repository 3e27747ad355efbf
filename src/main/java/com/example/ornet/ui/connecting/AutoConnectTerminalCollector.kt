/*
 * Passes each terminal auto-connect value emitted by a flow to the activity's troubleshoot
 * handler.
 */
package com.example.ornet.ui.connecting

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectTerminal
import kotlinx.coroutines.flow.FlowCollector

class AutoConnectTerminalCollector(private val activity: ConnectingActivity) :
    FlowCollector<AutoConnectTerminal> {
    override suspend fun emit(value: AutoConnectTerminal) {
        // This runs in the collecting coroutine, so values reach the handler one at a time, in
        // emission order.
        activity.onTroubleshootTerminal(value)
    }
}
