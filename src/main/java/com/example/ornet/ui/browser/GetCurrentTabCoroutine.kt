/*
 * Reselects the current tab's session; if no tab exists for currentTabId, nothing happens.
 */
package com.example.ornet.ui.browser

class GetCurrentTabCoroutine(private val model: GeckoBrowserViewModel) {
    suspend fun run() {
        val tab = model.tabsRepository.getTab(
            model.getCurrentTabId()
        ) ?: return
        model.selectOrCreateSession(tab, true)
    }
}
