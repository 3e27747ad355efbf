/*
 * Applies TabsViewModel emissions to a TabsHost, with the id fixed at construction choosing which
 * stream one instance handles: commands, the normal or private tab lists, or the tab to select
 * after a deletion. List branches store the new list on the host, copy its selected id into the
 * view model, then call renderState.
 */
package com.example.ornet.ui.tabs

import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.ui.tabs.util.TabsPreferences

/** Command and tab-flow handlers for `TabsHost`. */
class TabsHostHandler(
    private val host: TabsHost,
    private val classId: Byte,
) : (Any?) -> Any? {
    /**
     * A negative id or any id above 3 falls to the last branch, the private after-deletion
     * handler.
     */
    override fun invoke(item: Any?): Any? = when (classId.toInt()) {
        0 -> {
            // onEvent: only a selected tab closes the tab sheet.
            when (item as TabsViewModel.Command) {
                is TabsViewModel.Command.OnNewTabCreated -> {}
                is TabsViewModel.Command.OnTabSelected -> host.closeToSelectedTab()
                else -> {}
            }
            Unit
        }
        1 -> {
            // normalTabsFlow
            host.normalTabs = item as List<TabEntity>
            host.viewModel.normalSelectedTab = host.selectedNormalTabId.orEmpty()
            // An empty normal list clears the view model's selected id, whereas the private branch
            // clears the id saved in TabsPreferences.
            if (host.normalTabs.isEmpty()) host.viewModel.selectedTabId = ""
            host.renderState()
            Unit
        }
        2 -> {
            // privateTabsFlow
            host.privateTabs = item as List<TabEntity>
            host.viewModel.privateSelectedTab = host.selectedPrivateTabId.orEmpty()
            if (host.privateTabs.isEmpty()) TabsPreferences.saveCurrentPrivateTabId("")
            host.renderState()
            Unit
        }
        3 -> {
            // newTabAfterDeletionFlow — normal
            (item as TabsViewModel.NewTabAfterDeletion).tabEntity?.let { host.selectTab(it, false) }
            Unit
        }
        else -> {
            // newTabAfterDeletionFlowPrivate
            (item as TabsViewModel.NewTabAfterDeletion).tabEntity?.let { host.selectTab(it, true) }
            Unit
        }
    }
}
