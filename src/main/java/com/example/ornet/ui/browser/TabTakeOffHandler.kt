/*
 * Function object with two arguments that passes a possibly null tab and a flag unchanged to the
 * activity's onTabTakeOff.
 */
package com.example.ornet.ui.browser

import com.example.ornet.data.local.tabs.TabEntity

internal class TabTakeOffHandler(private val receiver: GeckoBrowserActivity) : (TabEntity?, Boolean)
    -> Unit {
  override fun invoke(tab: TabEntity?, flag: Boolean) {
    receiver.onTabTakeOff(tab, flag)
  }
}
