/*
 * Immutable state for the auto-connect screen: its steps and a completion flag.
 */
package com.example.ornet.ui.autoconnect.compose.state

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectStep

data class AutoConnectUiState(
    val steps: List<AutoConnectStep> = emptyList(),
    val complete: Boolean = false,
)
