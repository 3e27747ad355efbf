/*
 * Hands the tab, history and search-history repositories to the browser manager's exit-time
 * cleanup.
 */
package com.example.ornet.ui.onboarding

import com.example.ornet.util.GeckoBrowserManager

internal fun OnboardingViewModel.runClearAfterExitTheApp() {
    GeckoBrowserManager.clearAfterExitTheApp(
        tabsRepository,
        historyRepository,
        searchHistoryRepository
    )
}
