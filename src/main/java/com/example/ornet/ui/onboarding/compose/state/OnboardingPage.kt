/*
 * Bundles one onboarding screen's title, description and artwork as an immutable value.
 */
package com.example.ornet.ui.onboarding.compose.state

data class OnboardingPage(
    val title: String,
    val description: String,
    val art: OnboardingArt
)
