/*
 * Premium screen state: plan cards keyed by package type, a selection that starts as NONE,
 * trial-button visibility, offer text and a loading flag.
 */
package com.example.ornet.ui.more.premium.compose.state

import com.example.ornet.ui.more.util.PackageType

data class PremiumUiState(
    val cards: Map<PackageType, PlanCardUi>,
    val selected: PackageType = PackageType.NONE,
    val showTrialButton: Boolean = true,
    val offerDescription: String = "",
    val isLoading: Boolean = false
)
