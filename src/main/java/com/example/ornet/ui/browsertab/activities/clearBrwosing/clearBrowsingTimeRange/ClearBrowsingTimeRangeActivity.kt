/*
 * Shows a Compose screen for picking the time range used when clearing browsing data, and saves
 * the pick. The activity holds the screen's UI state and replaces it with copies whenever
 * something changes. onCreate sets the content, loads the saved range and works out whether every
 * range is shown; onResume repeats that last check. Choosing a range writes it to
 * ClearDataPreferences, marks it selected and closes the activity.
 */
package com.example.ornet.ui.browsertab.activities.clearBrwosing.clearBrowsingTimeRange

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.browsertab.activities.clearBrwosing.ClearBrowsingViewModel
import com.example.ornet.ui.browsertab.activities.clearBrwosing.clearBrowsingTimeRange.compose.screen.ClearBrowsingTimeRangeScreen
import com.example.ornet.ui.browsertab.activities.clearBrwosing.clearBrowsingTimeRange.compose.state.ClearBrowsingTimeRangeUiState
import com.example.ornet.ui.browsertab.activities.clearBrwosing.util.ClearDataPreferences
import com.example.ornet.ui.browsertab.activities.clearBrwosing.util.ClearDataTimeRange
import com.example.ornet.ui.compose.theme.OrNetTheme

class ClearBrowsingTimeRangeActivity : BaseActivity() {
    private val viewModel: ClearBrowsingViewModel by viewModels()
    /**
     * Compose snapshot state, so each reassignment below recomposes ClearBrowsingTimeRangeScreen.
     */
    private var uiState by mutableStateOf(ClearBrowsingTimeRangeUiState())

    private fun onRangeClick(range: ClearDataTimeRange) {
        ClearDataPreferences.timeRange = range
        uiState = uiState.copy(
            selected = range
        )
        // The activity closes straight after saving, so the new selection is visible only while it
        // exits.
        finish()
    }

    override fun finish() {
        super.finish()
        // The screen's back action and a range pick both end here, so both get the swipe
        // transition.
        swipeToRightTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The status bar contrast setting exists only from Android Q, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) window.isStatusBarContrastEnforced =
            false

        setContent {
            OrNetTheme {
                ClearBrowsingTimeRangeScreen(
                    state = uiState,
                    onBack = ::finish,
                    onRangeSelected = ::onRangeClick
                )
            }
        }

        uiState = uiState.copy(
            selected = ClearDataPreferences.timeRange
        )

        refreshVisibleRanges()
    }

    override fun onResume() {
        refreshVisibleRanges()
        super.onResume()
    }

    fun refreshVisibleRanges() {
        // Ranges are hidden only when the app is not a fresh install and the view model reports a
        // zero timestamp or empty history; a fresh install always shows all of them.
        val shouldHide = !isNewInstall() && viewModel.isTimeStampZeroOrEmptyHistory()

        uiState = uiState.copy(
            showAllRanges = !shouldHide
        )
    }

    fun Context.isNewInstall(): Boolean {
        return try {
            val pm = packageManager
            val info = pm.getPackageInfo(packageName, 0)
            // Equal install and update times mean the app has not been updated since it was
            // installed; if the package lookup fails, it counts as not new.
            info.firstInstallTime == info.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
