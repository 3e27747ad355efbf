/*
 * VPN country list state: premium status, free-server and P2P toggles, an optional selected server
 * id, and the servers.
 */
package com.example.ornet.ui.connecting.vpn.compose.state

import com.example.ornet.common.vpn.model.response.slv4.OrnetServer

data class VpnCountriesUiState(
    val isPremiumUser: Boolean = false,
    val freeServerTicked: Boolean = false,
    val p2pTicked: Boolean = false,
    val selectedServerId: String? = null,
    val servers: List<OrnetServer> = emptyList(),
)
