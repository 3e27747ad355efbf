/*
 * Function object that passes a possibly null tab, without checks, to the activity's
 * onTabsDismissed.
 */
package com.example.ornet.ui.browser

import com.example.ornet.data.local.tabs.TabEntity

internal class TabsDismissedHandler(private val receiver: GeckoBrowserActivity) : (TabEntity?) ->
    Unit {
  override fun invoke(tab: TabEntity?) {
    receiver.onTabsDismissed(tab)
  }
}
