/*
 * Supplies the activity's ViewModelStore through a function, reading it from the activity each
 * time invoke runs.
 */
package com.example.ornet.ui.onboarding

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class OnboardingViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
