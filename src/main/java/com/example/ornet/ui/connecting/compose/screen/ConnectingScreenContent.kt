/*
 * Lays out the connecting screen as a fixed sequence of sections, top to bottom: connection head,
 * troubleshoot card, status controls, Tor and VPN cards, then two preference rows. Every displayed
 * value is read from one ConnectingUiState snapshot, and every user action is handed directly to
 * the caller's lambda, so this function keeps no state and the caller owns all changes. The
 * sections are emitted as siblings with no container of their own, so their arrangement comes from
 * the layout that calls this function.
 */
package com.example.ornet.ui.connecting.compose.screen

import androidx.compose.runtime.Composable

import com.example.ornet.ui.connecting.compose.state.ConnectingUiState

@Composable
fun ConnectingScreenContent(
    state: ConnectingUiState,
    onTroubleshootClick: () -> Unit,
    onStatusClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onResetClick: () -> Unit,
    onTorConnectChange: (Boolean) -> Unit,
    onTorConnectOnLaunchChange: (Boolean) -> Unit,
    onTorLocationClick: () -> Unit,
    onTorBridgeClick: () -> Unit,
    onTorSmartConnectChange: (Boolean) -> Unit,
    onVpnConnectChange: (Boolean) -> Unit,
    onVpnConnectOnLaunchChange: (Boolean) -> Unit,
    onVpnLocationClick: () -> Unit,
    onShowPanelOnStartupChange: (Boolean) -> Unit,
    onAutoTroubleshootChange: (Boolean) -> Unit,
) {
    ConnectionHeadSection(
        head = state.head,
        connectedMode = state.connectedMode,
        connectingMode = state.connectingMode,
        connectingStatus = state.connectingStatus,
        progress = state.progress,
    )

    // The card's visibility is decided by the troubleshootCardVisible flag in state rather than by
    // a condition here, so the card's visibility can only change through a new state.
    TroubleshootCardSection(
        visible = state.troubleshootCardVisible,
        steps = state.troubleshootSteps,
        onClick = onTroubleshootClick,
    )

    // Status, refresh, reset progress and troubleshoot availability arrive as separate flags, so
    // state can switch each control on or off independently.
    StatusAndResetRow(
        statusEnabled = state.statusEnabled,
        refreshEnabled = state.refreshEnabled,
        resetInProgress = state.resetInProgress,
        troubleshootEnabled = state.troubleshootEnabled,
        onStatusClick = onStatusClick,
        onRefresh = onRefreshClick,
        onReset = onResetClick,
    )

    // connectionSwitchesEnabled is also passed to the VPN card below, so this one flag controls
    // the connect switches of both cards together.
    TorCard(
        connectChecked = state.torConnectChecked,
        connectOnLaunchChecked = state.torConnectOnLaunchChecked,
        locationValue = state.torLocation,
        bridgeValue = state.torBridge,
        smartConnectChecked = state.smartConnectChecked,
        connectionSwitchesEnabled = state.connectionSwitchesEnabled,
        onConnectChange = onTorConnectChange,
        onConnectOnLaunchChange = onTorConnectOnLaunchChange,
        onLocationClick = onTorLocationClick,
        onBridgeClick = onTorBridgeClick,
        onSmartConnectChange = onTorSmartConnectChange,
    )

    VpnCard(
        connectChecked = state.vpnConnectChecked,
        connectOnLaunchChecked = state.vpnConnectOnLaunchChecked,
        locationValue = state.vpnLocation,
        connectionSwitchesEnabled = state.connectionSwitchesEnabled,
        onConnectChange = onVpnConnectChange,
        onConnectOnLaunchChange = onVpnConnectOnLaunchChange,
        onLocationClick = onVpnLocationClick,
    )

    ShowPanelOnStartupRow(
        checked = state.showPanelOnStartupChecked,
        onCheckedChange = onShowPanelOnStartupChange,
    )

    // Auto troubleshoot is enabled only while smart connect is off. Because the same
    // smartConnectChecked value also reaches the Tor card, turning smart connect on (true) gives
    // this row enabled = false.
    AutoTroubleshootRow(
        checked = state.autoTroubleshootChecked,
        enabled = !state.smartConnectChecked,
        onCheckedChange = onAutoTroubleshootChange,
    )
}
