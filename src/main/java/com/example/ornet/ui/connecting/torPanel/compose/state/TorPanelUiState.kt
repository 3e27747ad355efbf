/*
 * Panel state: local IP and location strings plus an optional mode card that starts as null.
 */
package com.example.ornet.ui.connecting.torPanel.compose.state

data class TorPanelUiState(
    val localIp: String = "",
    val localLocation: String = "",
    val modeCard: TorPanelModeCard? = null,
)
