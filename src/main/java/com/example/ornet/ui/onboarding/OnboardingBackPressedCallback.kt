package com.example.ornet.ui.onboarding

import androidx.activity.OnBackPressedCallback

/**
 * Do nothing during the onboarding activity.
 */
class OnboardingBackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {

    /**
     * An enabled callback consumes the back press, so onboarding cannot be left this way.
     */
    override fun handleOnBackPressed() {
    }
}
