/*
 * Returns the activity's viewModelStore, read anew on each call rather than captured at
 * construction.
 */
package com.example.ornet.ui.browser

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class StoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
