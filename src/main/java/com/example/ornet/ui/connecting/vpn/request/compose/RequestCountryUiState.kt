/*
 * Immutable state for the request-country screen; the country list starts as Resource.Loading and
 * both string sets start empty.
 */
package com.example.ornet.ui.connecting.vpn.request.compose

import com.example.ornet.common.resource.Resource
import com.example.ornet.common.vpn.model.response.VpnRequestCountry

data class RequestCountryUiState(
    val countries: Resource<List<VpnRequestCountry>> = Resource.Loading(),
    val requested: Set<String> = emptySet(),
    val sending: Set<String> = emptySet(),
)
