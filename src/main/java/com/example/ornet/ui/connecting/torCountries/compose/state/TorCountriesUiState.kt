/*
 * Immutable state for a country picker: parallel lists of names and optional codes, plus the
 * chosen position.
 */
package com.example.ornet.ui.connecting.torCountries.compose.state

data class TorCountriesUiState(
    val countries: List<String> = emptyList(),
    val codes: List<String?> = emptyList(),
    val selectedIndex: Int = 0
)
