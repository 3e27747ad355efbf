/*
 * Supplies CreationExtras for building view models: the given producer's result when a producer is
 * passed, otherwise the activity's default creation extras.
 */
package com.example.ornet.ui.onboarding

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class OnboardingCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
