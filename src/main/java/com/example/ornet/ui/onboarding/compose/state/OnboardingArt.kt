package com.example.ornet.ui.onboarding.compose.state

/** The hero art of an onboarding page: privacy, VPN, search-bar placement or the start page. */
enum class OnboardingArt {
    PRIVATE,
    VPN,
    PLACEMENT,
    START,
}
