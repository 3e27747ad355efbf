/*
 * Shows the privacy and security settings screen in Compose and keeps its state in step with the
 * stored preferences. onResume rebuilds the whole PrivacyAndSecurityUiState from
 * SettingsPreference, PreferenceSettings, PasscodePreferences and SharedPreferencesHelper, so
 * changes made in the passcode, tab security or clear-timing screens appear on return. Each
 * internal setter writes its preference first and then copies the new value into uiState, which
 * recomposes the screen. The three protection setters also call
 * GeckoBrowserManager.applyFingerprintProtection and set the shared flag
 * Constants.reloadDueToFingerPrinting.
 */
package com.example.ornet.ui.more.privacyandsecurity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.showBrowsingDataDialog
import com.example.ornet.common.ext.showClearAllSearchedHistoryDialog
import com.example.ornet.common.ext.startActivity
import com.example.ornet.common.ext.swipeFromRightTransition
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.domain.repo.local.HistoryRepository
import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeActivity
import com.example.ornet.ui.browsertab.activities.tabSecurity.TabSecurityActivity
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.more.SettingsActivity
import com.example.ornet.ui.more.privacyandsecurity.clear.ClearActivity
import com.example.ornet.ui.more.privacyandsecurity.compose.screen.ClearTarget
import com.example.ornet.ui.more.privacyandsecurity.compose.screen.PrivacyAndSecurityScreen
import com.example.ornet.ui.more.privacyandsecurity.compose.state.PrivacyAndSecurityUiState
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.PasscodePreferences
import com.example.ornet.util.SettingsPreference
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PrivacyAndSecurityActivity : Hilt_PrivacyAndSecurityActivity() {
    val viewModel: GeckoBrowserViewModel by viewModels()
    /**
     * Compose-observed state that is read by PrivacyAndSecurityScreen, so every reassignment here
     * or in a setter triggers recomposition. Until the first onResume it holds the default
     * PrivacyAndSecurityUiState.
     */
    var uiState by mutableStateOf(PrivacyAndSecurityUiState())
    /**
     * Filled by Hilt and passed to every browsing-data dialog except the search-suggestion one,
     * which uses viewModel instead.
     */
    @Inject lateinit var historyRepository: HistoryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before the content is set, with an empty callback.
        OrNetAlertDialog.reopen(this@PrivacyAndSecurityActivity) {}

        enableEdgeToEdge()
        // Passing uiState by value inside the composition subscribes the screen to the
        // mutableStateOf delegate, so later assignments redraw it.
        setContent {
            OrNetTheme {
                PrivacyAndSecurityScreen(
                    state = uiState,
                    onBackClick = { finish() },
                    onPasscodeClick = {
                        startActivity(PasscodeActivity::class.java)
                        swipeFromRightTransition(this)
                    },
                    onTabSecurityClick = {
                        startActivity(TabSecurityActivity::class.java)
                        swipeFromRightTransition(this)
                    },
                    onJavaScriptChange = PrivacyAndSecurityJavaScript(this),
                    onDoNotTrackChange = PrivacyAndSecurityDoNotTrack(this),
                    onHistoryChange = PrivacyAndSecurityHistory(this),
                    onClearTargetClick = { target ->
                        when (target) {
                            // HISTORY, COOKIES, CACHE and ALL each open the same browsing-data
                            // dialog with the StorageType of the same name. This is the same
                            // mapping that clear() uses.
                            ClearTarget.HISTORY -> showBrowsingDataDialog(
                                this, StorageType.HISTORY, historyRepository
                            )

                            ClearTarget.COOKIES -> showBrowsingDataDialog(
                                this, StorageType.COOKIES, historyRepository
                            )

                            ClearTarget.CACHE -> showBrowsingDataDialog(
                                this, StorageType.CACHE, historyRepository
                            )

                            // Search suggestions are cleared through a different dialog that works
                            // on the GeckoBrowserViewModel rather than on historyRepository.
                            ClearTarget.SEARCH_SUGGESTIONS -> {
                                showClearAllSearchedHistoryDialog(
                                    this@PrivacyAndSecurityActivity,
                                    viewModel
                                )
                            }

                            ClearTarget.ALL -> showBrowsingDataDialog(
                                this, StorageType.ALL, historyRepository
                            )
                        }
                    },
                    onClearAfterExitClick = {
                        startActivity(ClearActivity::class.java)
                        swipeFromRightTransition(this)
                    },
                    onClearAllTabsOnExitChange = PrivacyAndSecurityClearAllTabsOnExit(this),
                    onClearHistoryOnExitChange = PrivacyAndSecurityClearHistoryOnExit(this),
                    onClearSuggestionsOnExitChange = PrivacyAndSecurityClearSearchSuggestionsOnExit(this),
                    onClearAllCookiesOnExitChange = PrivacyAndSecurityClearAllCookiesOnExit(this),
                    onClearCacheOnExitChange = PrivacyAndSecurityClearCacheOnExit(this),
                    onFingerprintingChange = PrivacyAndSecurityFingerprinting(this),
                    onGraphicsProtectionChange = PrivacyAndSecurityGraphicsProtection(this),
                    onBlockWebRtcChange = PrivacyAndSecurityBlockWebRtc(this)
                )
            }
        }

        // The status and navigation bar colours are applied after the content is set, using the
        // current theme mode.
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor( this@PrivacyAndSecurityActivity, R.color.statusBarColor)
    }

    /**
     * Runs on first start and on every return from a child screen. It reads every value again
     * instead of patching uiState.
     */
    override fun onResume() {
        super.onResume()

        val doNotTrackEnabled = SettingsPreference.isDoNotTrackEnabled
        // A passcodeType of -1 means no passcode; any other value shows the enabled label.
        val passcodeStatus = if (PasscodePreferences.passcodeType != -1) getString(R.string.enabled) else getString(R.string.not_set)
        // The stored option is matched against fixed English strings and mapped to a localized
        // label. Any value that matches neither, including an unset one, shows remember_tabs. For
        // example, "Forget in background" gives R.string.forget_in_background.
        val tabSecurityOption = when (SharedPreferencesHelper.selectedTabSecurityOption) {
            "Forget at Shutdown" -> getString(R.string.forget_at_shutdown)
            "Forget in background" -> getString(R.string.forget_in_background)
            else -> getString(R.string.remember_tabs)
        }
        val javaScriptEnabled = PreferenceSettings.javaScript
        val historyEnabled = PreferenceSettings.history
        // This is the inverse of Do Not Track and becomes historyEnabled, so historyEnabled is
        // false whenever Do Not Track is on.
        val trackingEnabled = !doNotTrackEnabled
        val clearIndex = SettingsPreference.clearAfterExitCheckedIndex
        // Indices 0 to 3 map to 5, 10 and 15 minutes and immediately. Any other index, such as -1
        // or 4, falls back to the 5-minute label, the same as index 0.
        val clearValue = when (clearIndex) {
            0 -> getString(R.string._5_min)
            1 -> getString(R.string._10_min)
            2 -> getString(R.string._15_min)
            3 -> getString(R.string.immediately)
            else -> getString(R.string._5_min)
        }


        val clearAllTabs = SettingsPreference.isClearAllTabOnExitEnabled
        val clearHistory = SettingsPreference.isClearHistoryOnExitEnabled
        val clearSearch = SettingsPreference.isClearSearchSuggestionsEnabledOnExit
        val clearCookies = SettingsPreference.isClearAllCookiesOnExitEnabled
        val clearCache = SettingsPreference.isClearCacheEnabledOnExit
        val fingerprintingEnabled = SettingsPreference.isFingerPrintingEnabled
        // The stored values are passed through unchanged: graphicsProtection takes isWebGlEnabled
        // and blockWebRtc takes isWebRtcEnabled.
        val graphicsProtectionEnabled = SettingsPreference.isWebGlEnabled
        val webRtcEnabled = SettingsPreference.isWebRtcEnabled

        // A completely new state object, so any value changed in memory but not stored would be
        // replaced here by the stored one.
        uiState = PrivacyAndSecurityUiState(
            passcodeLabel =  passcodeStatus.toString(),
            tabSecurityLabel =  tabSecurityOption.toString(),
            javaScript =  javaScriptEnabled,
            doNotTrack = doNotTrackEnabled,
            history =  historyEnabled,
            historyEnabled =  trackingEnabled,
            clearAfterExitLabel = clearValue,
            clearAllTabsOnExit = clearAllTabs,
            clearHistoryOnExit = clearHistory,
            clearSearchSuggestionsOnExit = clearSearch,
            clearAllCookiesOnExit = clearCookies,
            clearCacheOnExit = clearCache,
            fingerprinting = fingerprintingEnabled,
            graphicsProtection = graphicsProtectionEnabled,
            blockWebRtc = webRtcEnabled
        )
    }

    /**
     * Overridden so that every way out, including the onBackClick lambda, plays the swipe-to-right
     * transition after the activity finishes.
     */
    override fun finish() {
        super.finish()
        swipeToRightTransition(this)
    }

    /**
     * This is the pattern all setters below follow: persist first, then copy the single changed
     * field into uiState.
     */
    internal fun setJavaScript(enabled: Boolean) {
        PreferenceSettings.javaScript = enabled
        uiState = uiState.copy(javaScript = enabled)
    }

    /**
     * Enabling sets history and historyEnabled to false. Disabling sets both to true, so turning
     * Do Not Track off turns history back on even if it was off before.
     */
    internal fun setDoNotTrack(enabled: Boolean) {
        SettingsPreference.setDoNotTrack(enabled)
        // Do Not Track also turns history recording off
        PreferenceSettings.history = !enabled
        uiState = uiState.copy(doNotTrack = enabled , history = !enabled, historyEnabled = !enabled)
    }

    /**
     * Changes only the history flag. Neither Do Not Track nor historyEnabled is touched.
     */
    internal fun setHistory(enabled: Boolean) {
        PreferenceSettings.history = enabled
        uiState = uiState.copy(history = enabled)
    }

    /**
     * Each of the five clear-on-exit setters stores one flag and mirrors it in uiState, with no
     * other side effect.
     */
    internal fun setClearAllTabsOnExit(enabled: Boolean) {
        SettingsPreference.setClearAllTabsOnExit(enabled)
        uiState = uiState.copy(clearAllTabsOnExit = enabled)
    }

    internal fun setClearHistoryOnExit(enabled: Boolean) {
        SettingsPreference.setClearHistoryOnExit(enabled)
        uiState = uiState.copy(clearHistoryOnExit = enabled)
    }

    internal fun setClearSearchSuggestionsOnExit(enabled: Boolean) {
        SettingsPreference.setClearSearchSuggestionsOnExit(enabled)
        uiState = uiState.copy(clearSearchSuggestionsOnExit = enabled)
    }

    internal fun setClearAllCookiesOnExit(enabled: Boolean) {
        SettingsPreference.setClearAllCookiesOnExit(enabled)
        uiState = uiState.copy(clearAllCookiesOnExit = enabled)
    }

    internal fun setClearCacheOnExit(enabled: Boolean) {
        SettingsPreference.setClearCacheOnExit(enabled)
        uiState = uiState.copy(clearCacheOnExit = enabled)
    }

    /**
     * The preference is written before applyFingerprintProtection is called. The shared reload
     * flag is set to true here and is never reset in this activity.
     */
    internal fun setFingerprinting(enabled: Boolean) {
        SettingsPreference.setFingerPrinting(enabled)
        uiState = uiState.copy(fingerprinting = enabled)

        GeckoBrowserManager.applyFingerprintProtection()
        Constants.reloadDueToFingerPrinting = true
    }

    /**
     * Stored through setWebGl, then the same apply-and-flag steps as setFingerprinting.
     */
    internal fun setGraphicsProtection(enabled: Boolean) {
        SettingsPreference.setWebGl(enabled)
        uiState = uiState.copy(graphicsProtection = enabled)

        GeckoBrowserManager.applyFingerprintProtection()
        Constants.reloadDueToFingerPrinting = true
    }



    /**
     * Stored through setWebRtc, then the same apply-and-flag steps as setFingerprinting.
     */
    internal fun setBlockWebRtc(enabled: Boolean) {
        SettingsPreference.setWebRtc(enabled)
        uiState = uiState.copy(blockWebRtc = enabled)

        GeckoBrowserManager.applyFingerprintProtection()
        Constants.reloadDueToFingerPrinting = true
    }

    /**
     * A public entry point with the same target-to-dialog mapping as the onClearTargetClick lambda
     * in onCreate.
     */
    fun clear(target: ClearTarget) {
        when (target) {
            ClearTarget.HISTORY -> showBrowsingDataDialog(
                this, StorageType.HISTORY, historyRepository
            )

            ClearTarget.COOKIES -> showBrowsingDataDialog(
                this, StorageType.COOKIES, historyRepository
            )

            ClearTarget.CACHE -> showBrowsingDataDialog(
                this, StorageType.CACHE, historyRepository
            )

            ClearTarget.SEARCH_SUGGESTIONS -> {
                showClearAllSearchedHistoryDialog(
                    this@PrivacyAndSecurityActivity,
                    viewModel
                )
            }

            ClearTarget.ALL -> showBrowsingDataDialog(
                this, StorageType.ALL, historyRepository
            )
        }

    }
}
