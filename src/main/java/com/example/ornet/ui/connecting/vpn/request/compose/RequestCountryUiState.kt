package com.example.ornet.ui.connecting.vpn.request.compose

import com.example.ornet.common.resource.Resource

/**
 * Starts in Loading, with both string sets empty until updated.
 */
data class RequestCountryUiState(
    val countries: Resource<List<CountryEntity>> = Resource.Loading(),
    val requested: Set<String> = emptySet(),
    val sending: Set<String> = emptySet(),
)
