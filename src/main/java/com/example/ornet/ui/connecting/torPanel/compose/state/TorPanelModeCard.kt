/*
 * Holds one connection mode's displayed IP and location, each with its own loading flag.
 */
package com.example.ornet.ui.connecting.torPanel.compose.state

import com.example.ornet.ui.connecting.enums.ConnectionMode

data class TorPanelModeCard(
    val mode: ConnectionMode,
    val ip: String = "",
    val location: String = "",
    val ipLoading: Boolean = false,
    val locationLoading: Boolean = false,
)
