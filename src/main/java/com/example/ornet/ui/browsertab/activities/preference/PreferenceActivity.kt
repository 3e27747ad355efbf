/*
 * Runs the browser's settings screen: a Compose PreferenceScreen draws from one PreferenceUiState
 * held in Compose state, and every user action either changes that state and the stored setting
 * together or opens a sub-screen. onCreate first seeds the toggles from PreferenceSettings and
 * watches HomeViewModel's frequent-sites list. onResume then refreshes the values that sub-screens
 * can change (search engine, tab security, passcode) and the news flags. Sub-screens open with a
 * slide-from-right transition, and leaving uses a swipe-down transition.
 */
package com.example.ornet.ui.browsertab.activities.preference

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.showDeleteFrequentlyVisitedSitesDialog
import com.example.ornet.common.ext.startActivity
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.swipeFromRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.domain.repo.local.TabsRepository
import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.browser.util.NewsLayoutManager
import com.example.ornet.ui.browsertab.HomeViewModel
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.ChooseSearchEngineActivity
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeActivity
import com.example.ornet.ui.browsertab.activities.preference.compose.PreferenceScreen
import com.example.ornet.ui.browsertab.activities.preference.compose.PreferenceUiState
import com.example.ornet.ui.browsertab.activities.tabSecurity.TabSecurityActivity
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.PasscodePreferences
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PreferenceActivity : Hilt_PreferenceActivity() {

    /**
     * Used only to read the current tab id when desktop mode is toggled.
     */
    @Inject
    lateinit var tabsRepository: TabsRepository

    private val homeViewModel: HomeViewModel by viewModels()

    /**
     * Compose snapshot state, so each reassignment recomposes PreferenceScreen; every update goes
     * through copy, so fields not named in a copy keep their previous values.
     */
    var uiState by mutableStateOf(PreferenceUiState())

    private val browserViewModel: GeckoBrowserViewModel by viewModels()
    /**
     * The transition runs after super.finish, so both exit paths (the back callback and the
     * screen's onFinish) get the swipe-down animation.
     */
    override fun finish() {
        super.finish()
        swipeDownTransition()
    }

    /**
     * Enabled from construction, so every back press while this activity is active goes through
     * finish and its transition.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * The transition is applied right after startActivity so it animates this launch; the other
     * two open helpers follow the same order.
     */
    private fun openChooseSearchEngineActivity() {
        startActivity(ChooseSearchEngineActivity::class.java)
        swipeFromRightTransition()
    }

    private fun openPasscodeActivity() {
        startActivity(PasscodeActivity::class.java)
        swipeFromRightTransition()
    }

    private fun openTabSecurityActivity() {
        startActivity(TabSecurityActivity::class.java)
        swipeFromRightTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The action receives a dialog id, and only "clear_frequently_visited" is handled, by
        // showing the delete-frequent-sites dialog again; any other id is ignored.
        OrNetAlertDialog.reopen(this, action = { id ->
            if (id == "clear_frequently_visited"){
                showDeleteFrequentlyVisitedSitesDialog(this, homeViewModel)
            }
        })

        // Each toggle callback updates uiState first, so the switch reflects the change at once,
        // and then writes the stored setting. The desktop-mode toggle also passes the current tab
        // id to SharedPreferencesHelper.
        setContent {
            OrNetTheme {
                PreferenceScreen(
                    uiState = uiState,
                    onFinish = {
                        finish()

                    },
                    onToggleShowNews = { value ->
                        uiState = uiState.copy(showNews = value)
                        PreferenceSettings.showNewsEnabled = value
                    },
                    onToggleFrequentlyVisited = { value ->
                        uiState = uiState.copy(frequentlyVisitedEnabled = value)
                        PreferenceSettings.frequentlyVisitedEnabled = value
                    },
                    onClearFrequentlyVisited = {
                        showDeleteFrequentlyVisitedSitesDialog(this, homeViewModel)
                    },
                    onToggleJavaScript = { value ->
                        uiState = uiState.copy(javaScript = value)
                        PreferenceSettings.javaScript = value
                    },
                    onOpenSearchEngines = {
                        openChooseSearchEngineActivity()
                    },
                    onToggleSearchSuggestion = { value ->
                        uiState = uiState.copy(searchSuggestion = value)
                        PreferenceSettings.searchSuggestion = value
                    },
                    onToggleHistory = { value ->
                        uiState = uiState.copy(history = value)
                        PreferenceSettings.history = value
                    },
                    onOpenTabSecurity = {
                        openTabSecurityActivity()
                    },
                    onOpenPasscode = {
                        openPasscodeActivity()
                    },
                    onToggleDesktopMode = { value ->
                        uiState = uiState.copy(desktopMode = value)
                        PreferenceSettings.shouldUseDesktopMode(value)
                        SharedPreferencesHelper.shouldUseDesktopModeForSingleSession(
                            tabsRepository.getCurrentTabId(),
                        )
                    }
                )
            }
        }

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        updateStatusBarTextColor(R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(R.color.backgroundColor)

        // This seeding runs after setContent, but uiState is observable state, so the screen
        // recomposes with these values; each copy sets a different field, so the order of these
        // five lines does not matter.
        uiState = uiState.copy(frequentlyVisitedEnabled = PreferenceSettings.frequentlyVisitedEnabled)
        uiState = uiState.copy(javaScript = PreferenceSettings.javaScript)
        uiState = uiState.copy(searchSuggestion = PreferenceSettings.searchSuggestion)
        uiState = uiState.copy(history = PreferenceSettings.history)
        uiState = uiState.copy(desktopMode = PreferenceSettings.shouldUseDesktopMode())

        // Also called from onResume, so the label stays current after returning from
        // PasscodeActivity.
        setPasscodeSetting()

        // The observer is bound to this activity's lifecycle; an empty list sets hasFrequentSites
        // to false and a non-empty one sets it to true.
        homeViewModel.fetchFrequentSites()

        homeViewModel.frequentSites.observe(this) { frequentSites ->
            uiState = uiState.copy(hasFrequentSites = frequentSites.isNotEmpty())
        }

    }

    override fun onResume() {
        super.onResume()
        // If getOrNetSettings returns null, needsNews and showNews keep their previous values.
        browserViewModel.getOrNetSettings()?.let { orNetSettings ->
            val needsToShowNews = NewsLayoutManager.checkIfWeNeedToShowNews(orNetSettings)
            uiState = uiState.copy(
                needsNews = needsToShowNews,
                showNews = if (needsToShowNews) {
                    PreferenceSettings.showNewsEnabled
                } else {
                    // When news is not needed, showNews is left as it was instead of being read
                    // from the stored setting.
                    uiState.showNews
                }
            )
        }
        // Refreshed on every resume to pick up a choice made in ChooseSearchEngineActivity; a null
        // stored engine is shown as an empty string.
        val engineName = PreferenceSettings.selectedDefaultEngine ?: ""
        uiState = uiState.copy(defaultSearchEngine = engineName)
        // Refreshed the same way after TabSecurityActivity; null becomes an empty label.
        val tabSecurityName = SharedPreferencesHelper.getSelectedTabSecurityOption() ?: ""
        uiState = uiState.copy(tabSecurityOption = tabSecurityName)
        setPasscodeSetting()
    }

    fun setPasscodeSetting() {
        // A passcodeType of -1 gives the "not set" string, and any other value, for example 0 or
        // 4, gives "enabled".
        val passcodeSetting = if (PasscodePreferences.passcodeType != -1) {
            getString(R.string.enabled)
        } else {
            getString(R.string.not_set)
        }
        uiState = uiState.copy(passcodeSetting = passcodeSetting)
    }
}
