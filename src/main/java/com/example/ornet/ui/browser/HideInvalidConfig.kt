/*
 * Singleton Command for the view model, with no fields or payload.
 */
package com.example.ornet.ui.browser

object HideInvalidConfig : GeckoBrowserViewModel.Command()
