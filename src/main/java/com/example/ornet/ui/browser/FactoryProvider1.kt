/*
 * Returns the activity's defaultViewModelProviderFactory on every call, so view-model lookup uses
 * the activity's standard factory.
 */
package com.example.ornet.ui.browser

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider.Factory

private class FactoryProvider1(private val activity: ComponentActivity) : () -> Factory {
  override fun invoke(): Factory = activity.defaultViewModelProviderFactory
}
