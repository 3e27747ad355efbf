/*
 * Immutable snapshot of the onboarding screen's state; the defaults start with the intro and skip
 * shown, captions hidden, the search bar not at the bottom, and no pages.
 */
package com.example.ornet.ui.onboarding.compose.state

data class OnboardingUiState(
    val introVisible: Boolean = true,
    val captionsVisible: Boolean = false,
    val pages: List<OnboardingPage> = emptyList(),
    val currentPage: Int = 0,
    val skipVisible: Boolean = true,
    val searchBarBottom: Boolean = false
)
