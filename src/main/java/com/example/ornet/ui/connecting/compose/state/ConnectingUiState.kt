package com.example.ornet.ui.connecting.compose.state

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectStep
import com.example.ornet.ui.connecting.enums.ConnectionMode

/**
 * Immutable UI state for the connecting screen.
 */
data class ConnectingUiState(
    val head: ConnectionHead = ConnectionHead.SECURE,
    val connectedMode: ConnectionMode = ConnectionMode.TOR,
    val connectingMode: ConnectionMode = ConnectionMode.TOR,
    val connectingStatus: String = "",
    val progress: Int = 0,
    val statusEnabled: Boolean = false,
    val refreshEnabled: Boolean = false,
    val resetInProgress: Boolean = false,
    val connectionSwitchesEnabled: Boolean = true,
    val torConnectChecked: Boolean = false,
    val torConnectOnLaunchChecked: Boolean = false,
    val torLocation: String = "",
    val torBridge: String = "",
    val smartConnectChecked: Boolean = false,
    val vpnConnectChecked: Boolean = false,
    val vpnConnectOnLaunchChecked: Boolean = false,
    val vpnLocation: String = "",
    val showPanelOnStartupChecked: Boolean = false,

    val troubleshootCardVisible: Boolean = false,
    val troubleshootSteps: List<AutoConnectStep> = emptyList(),
    val troubleshootEnabled: Boolean = true,
    val autoTroubleshootChecked: Boolean = true,
)
