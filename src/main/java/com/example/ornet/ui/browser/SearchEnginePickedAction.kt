/*
 * Passes each picked SearchEngineUi value straight to the activity's handler, so it can serve
 * wherever a one-argument callback is expected.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.SearchEngineUi

class SearchEnginePickedAction(
    private val activity: GeckoBrowserActivity,
) : Function1<SearchEngineUi, Unit> {
    override fun invoke(ui: SearchEngineUi) {
        activity.onSearchEnginePicked(ui)
    }
}
