/*
 * Lets the user choose which browsing data to clear (history, search history, cookies, cache) over
 * a stored time range, then clears it. The selections and the time range live in
 * ClearDataPreferences. The activity copies them into an immutable uiState, and Compose redraws
 * the screen whenever that state is replaced. The view model reports history and search counts
 * through LiveData, which updates the item descriptions. onResume reloads the range, counts and
 * selections because the time range is picked in a separate activity.
 */
package com.example.ornet.ui.browsertab.activities.clearBrwosing

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.ext.showDeleteHistory
import com.example.ornet.common.ext.showMessageDialog
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.swipeFromRightTransition
import com.example.ornet.ui.browsertab.activities.clearBrwosing.clearBrowsingTimeRange.ClearBrowsingTimeRangeActivity
import com.example.ornet.ui.browsertab.activities.clearBrwosing.compose.screen.ClearBrowsingScreen
import com.example.ornet.ui.browsertab.activities.clearBrwosing.compose.state.ClearBrowsingUiState
import com.example.ornet.ui.browsertab.activities.clearBrwosing.util.ClearDataPreferences
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.GeckoBrowserManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ClearBrowsingActivity : Hilt_ClearBrowsingActivity() {

    val viewModel: ClearBrowsingViewModel by viewModels()
    /**
     * Only this class can replace the state, and every update is a copy(), so assigning it
     * triggers recomposition of ClearBrowsingScreen.
     */
    var uiState by mutableStateOf(ClearBrowsingUiState())
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the success dialog after recreation, but only when the id "clear_data_done" is
        // passed back, which is the same restoreKey the clear action uses.
        OrNetAlertDialog.reopen(this) { id ->
            if (id == "clear_data_done") {
                showMessageDialog(
                    activity = this,
                    title = getString(R.string.all_cleared),
                    message = getString(R.string.the_selected_data_has_been_cleared_successfully),
                    restoreKey = "clear_data_done"
                )
            }
        }

        // Must run before loadSavedSelections, displayTimeRange and the timeRange reads below,
        // since they all go through ClearDataPreferences.
        ClearDataPreferences.init(this)
        // Both descriptions read as "none" until the first counts arrive from the view model.
        uiState = uiState.copy(
            browsingDesc = getString(R.string.none),
            searchDesc = getString(R.string.none)
        )

        loadSavedSelections()
        displayTimeRange()

        setContent {
            OrNetTheme {
                ClearBrowsingScreen(
                    state = uiState,
                    onCloseClick = { finish() },
                    onFirstClick = { onTimeRangeClick() },
                    onSelectRange = { key -> toggleSelection(key) },
                    onClearClick = {
                        showDeleteHistory(this) {
                            // Each flag is checked on its own. Only the history and search
                            // deletions take the time range, while cookies and cache are cleared
                            // with no range argument.
                            if (ClearDataPreferences.isBrowsingSelected)
                                viewModel.deleteHistoryByTimeRange(ClearDataPreferences.timeRange)
                            if (ClearDataPreferences.isSearchSelected)
                                viewModel.deleteSearchHistoryByTimeRange(ClearDataPreferences.timeRange)
                            if (ClearDataPreferences.isCookiesSelected) GeckoBrowserManager.clearCookies()
                            if (ClearDataPreferences.isCacheSelected) GeckoBrowserManager.clearCache()

                            // Shown right after the clear calls are issued, with the restoreKey
                            // that the reopen callback in onCreate matches.
                            showMessageDialog(
                                activity = this,
                                title = getString(R.string.all_cleared),
                                message = getString(R.string.the_selected_data_has_been_cleared_successfully),
                                restoreKey = "clear_data_done"
                            )
                        }
                    }
                )
            }
        }

        viewModel.loadCountsByTimeRange(ClearDataPreferences.timeRange)
        // A count of 0 shows "none"; any other count, such as 12, is formatted into the items
        // string.
        viewModel.historyCount.observe(this) { count ->
            uiState = uiState.copy(browsingDesc = if (count == 0L) getString(R.string.none) else getString(R.string.items, count))
        }
        viewModel.searchCount.observe(this) { count ->
            uiState = uiState.copy(searchDesc = if (count == 0L) getString(R.string.none) else getString(R.string.items, count))
        }
    }

    override fun onResume() {
        super.onResume()
        displayTimeRange()
        viewModel.loadCountsByTimeRange(ClearDataPreferences.timeRange)
        loadSavedSelections()
    }

    /**
     * The custom exit animation is applied after super.finish(), so the close button and back
     * navigation both use it.
     */
    override fun finish() {
        super.finish()
        swipeDownTransition()
    }

    private fun onTimeRangeClick() {
        startActivity(Intent(this, ClearBrowsingTimeRangeActivity::class.java))
        overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
        swipeFromRightTransition()
    }

    /**
     * clearEnabled is true if any of the four flags is set, so selecting only cache still enables
     * the clear button.
     */
    fun loadSavedSelections() {
        uiState = uiState.copy(
            browsingChecked = ClearDataPreferences.isBrowsingSelected,
            searchChecked = ClearDataPreferences.isSearchSelected,
            cookiesChecked = ClearDataPreferences.isCookiesSelected,
            cacheChecked = ClearDataPreferences.isCacheSelected,
            clearEnabled = ClearDataPreferences.isBrowsingSelected || ClearDataPreferences.isSearchSelected
                    || ClearDataPreferences.isCookiesSelected || ClearDataPreferences.isCacheSelected
        )
    }

    /**
     * Flips the stored value for key, then rebuilds the checkboxes from preferences, so
     * preferences stay the single source of truth.
     */
    private fun toggleSelection(key: String) {
        val newValue = !ClearDataPreferences.getSelection(key)
        ClearDataPreferences.setSelection(key, newValue)
        loadSavedSelections()
    }

    /**
     * The label comes from the stored range's labelResId.
     */
    fun displayTimeRange() {
        val range = ClearDataPreferences.timeRange
        uiState = uiState.copy(timeRangeLabel = getString(range.labelResId))
    }
}
