/*
 * Supplies the view model factory as a function, returning the activity's default
 * ViewModelProvider.Factory each time it is invoked.
 */
package com.example.ornet.ui.onboarding

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class OnboardingDefaultViewModelFactory(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
