/*
 * Immutable UI state for bridge configuration; the defaults mean bridges are off, the first option
 * is selected, the custom and dnstt rows are hidden and saving is disabled.
 */
package com.example.ornet.ui.bridges.compose.state

data class BridgeConfigurationUiState(
    val bridgesEnabled: Boolean = false,
    val selectedIndex: Int = 0,
    val customRowVisible: Boolean = false,
    val customBridgeDesc: String = "",
    val saveEnabled: Boolean = false,
    val countryName: String = "",
    val countryLookupRunning: Boolean = false,
    val dnsttRowVisible: Boolean = false,
)
