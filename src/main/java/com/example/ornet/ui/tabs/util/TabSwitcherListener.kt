package com.example.ornet.ui.tabs.util

import com.example.ornet.data.local.tabs.TabEntity

/** What the tab switcher grid reports to the screen that shows it. */
interface TabSwitcherListener {
    fun onNewTabRequested()
    fun onTabSelected(tab: TabEntity)
    fun onTabDeleted(tab: TabEntity)
}
