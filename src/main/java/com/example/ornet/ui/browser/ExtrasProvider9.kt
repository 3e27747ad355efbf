/*
 * Supplies the creation extras used to build view models, taken from the caller's producer or from
 * the activity.
 */
package com.example.ornet.ui.browser

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ExtrasProvider9(private val extrasProducer: (() -> CreationExtras)?, private
    val activity: ComponentActivity) : () -> CreationExtras {
  /**
   * With a null producer this returns defaultViewModelCreationExtras; with a producer, its result
   * is used and the default is skipped.
   */
  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
      activity.defaultViewModelCreationExtras
}
