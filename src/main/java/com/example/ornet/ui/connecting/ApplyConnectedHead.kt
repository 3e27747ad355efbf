/*
 * Sets the header to SECURE and records the given connection mode in a single uiState copy.
 */
package com.example.ornet.ui.connecting

import com.example.ornet.ui.connecting.compose.state.ConnectionHead
import com.example.ornet.ui.connecting.enums.ConnectionMode

fun ConnectingActivity.applyConnectedHead(connectionMode: ConnectionMode) {
    uiState = uiState.copy(
        head = ConnectionHead.SECURE,
        connectedMode = connectionMode,
    )
}
