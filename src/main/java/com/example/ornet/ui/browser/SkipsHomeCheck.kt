/*
 * Function object that answers for a tab with whatever the view model's skipsHome returns for it.
 */
package com.example.ornet.ui.browser

import com.example.ornet.data.local.tabs.TabEntity

internal class SkipsHomeCheck(private val receiver: GeckoBrowserViewModel) : (TabEntity) -> Boolean
    {
  override fun invoke(tab: TabEntity): Boolean = receiver.skipsHome(tab)
}
