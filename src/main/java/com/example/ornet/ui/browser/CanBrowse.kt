/*
 * Singleton value of the view model's BrowserState type, with no fields.
 */
package com.example.ornet.ui.browser

object CanBrowse : GeckoBrowserViewModel.BrowserState()
