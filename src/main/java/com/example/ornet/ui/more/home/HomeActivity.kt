/*
 * Hosts the home settings screen, keeping its state in one observable uiState that every update
 * replaces with a copy. onCreate fills the frequently-visited and search-bar fields from
 * PreferenceSettings, watches the view model's frequent sites to enable the clear row, and starts
 * a fetch chosen by screen size. onResume recomputes the news fields each time the screen returns.
 * Each setter saves the preference first and then copies the value into uiState, so the stored
 * setting and the screen match.
 */
package com.example.ornet.ui.more.home

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.common.ext.showDeleteFrequentlyVisitedSitesDialog
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.browser.util.NewsLayoutManager
import com.example.ornet.ui.browsertab.HomeViewModel
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.more.home.compose.HomeSettingsScreen
import com.example.ornet.ui.more.home.compose.HomeSettingsUiState
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity() {

    /**
     * Compose state, so each reassignment recomposes HomeSettingsScreen; fields change only
     * through copy, never in place.
     */
    var uiState by mutableStateOf(HomeSettingsUiState())
    private val homeViewModel: HomeViewModel by viewModels()
    private val browserViewModel: GeckoBrowserViewModel by viewModels()

    override fun finish() {
        super.finish()
        // Runs after super.finish(), so every way of closing, including onBack, makes the same
        // transition call.
        this.swipeToRightTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the "clear_frequently_visited" tag is handled, opening the same dialog as the
        // custom row; other tags are ignored.
        OrNetAlertDialog.reopen(this) { tag ->
            if (tag == "clear_frequently_visited") {
                showDeleteFrequentlyVisitedSitesDialog(this, homeViewModel)
            }
        }

        enableEdgeToEdge()
        // isStatusBarContrastEnforced exists only from API 29, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
        }

        setContent {
            OrNetTheme {
                HomeSettingsScreen(
                    state = uiState,
                    onBack = { finish() },
                    onShowNewsChange = ShowNewsToggle(1, this, HomeActivity::class.java, "setShowNews", "setShowNews(Z)V", 0) as (Boolean) -> Unit,
                    onShowFrequentlyVisitedChange = FrequentlyVisitedToggle(1, this, HomeActivity::class.java, "setFrequentlyVisited", "setFrequentlyVisited(Z)V", 0) as (Boolean) -> Unit,
                    onCustomRowClick = {
                        showDeleteFrequentlyVisitedSitesDialog(this, homeViewModel)
                    },
                    onSearchBarBottomChange = SearchBarBottomToggle(1, this, HomeActivity::class.java, "setSearchBarBottom", "setSearchBarBottom(Z)V", 0) as (Boolean) -> Unit,
                )
            }
        }

        // Assigned after setContent; as uiState is observable, the screen recomposes with these
        // stored values.
        uiState = uiState.copy(
            showFrequentlyVisited = PreferenceSettings.frequentlyVisitedEnabled,
            searchBarBottom = PreferenceSettings.isSearchBarBottom,
        )

        // An empty list disables the clear row, e.g. zero sites gives clearFrequentEnabled =
        // false.
        homeViewModel.frequentSites.observe(this) { sites ->
            uiState = uiState.copy(clearFrequentEnabled = sites.isNotEmpty())
        }
        // Large screens (tablets) load their own set of frequent sites
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // The masked size constants are ordered, so both large and xlarge screens take this
        // branch.
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            homeViewModel.fetchFrequentSitesForTablets()
        } else {
            homeViewModel.fetchFrequentSites()
        }
    }

    override fun onResume() {
        super.onResume()
        // A null settings object skips let, and null == true is false, so both showNews and
        // showNewsRow end up false.
        val shouldShowNews = browserViewModel.getOrNetSettings()?.let {
            NewsLayoutManager.checkIfWeNeedToShowNews(it)
        } == true
        // showNews needs both availability and the stored preference; showNewsRow keeps
        // availability separate from the user's choice.
        uiState = uiState.copy(
            showNews = shouldShowNews && PreferenceSettings.showNewsEnabled,
            showNewsRow = shouldShowNews,
        )
    }

    /**
     * Called by the news toggle; showNewsRow is left as onResume set it.
     */
    internal fun setShowNews(enabled: Boolean) {
        PreferenceSettings.showNewsEnabled = enabled
        uiState = uiState.copy(showNews = enabled)
    }

    /**
     * Saves first, then updates the screen.
     */
    internal fun setFrequentlyVisited(enabled: Boolean) {
        PreferenceSettings.frequentlyVisitedEnabled = enabled
        uiState = uiState.copy(showFrequentlyVisited = enabled)
    }

    /**
     * Same order: preference, then state.
     */
    internal fun setSearchBarBottom(enabled: Boolean) {
        PreferenceSettings.isSearchBarBottom = enabled
        uiState = uiState.copy(searchBarBottom = enabled)
    }
}
