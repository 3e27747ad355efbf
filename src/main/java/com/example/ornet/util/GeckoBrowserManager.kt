package com.example.ornet.util

import android.content.Context

import com.example.ornet.domain.repo.local.HistoryRepository
import com.example.ornet.domain.repo.local.SearchedHistoryRepository
import com.example.ornet.domain.repo.local.TabsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.mozilla.geckoview.GeckoPreferenceController
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.StorageController

/**
 * The app's one GeckoRuntime, created at start by [init], with the browser-wide settings (font size,
 * fingerprint protection) and the clearing of site data, history and tabs.
 */
object GeckoBrowserManager {
    private var runtime: GeckoRuntime? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Whether the browser opens the connection panel on start; screens that restart it clear it. */
    var shouldShowConnectionScreen = true

    /** Page text size in percent, applied to the runtime. */
    var websiteFontSize: Int = 100
        set(value) {
            field = value
            runtime?.settings?.setFontSizeFactor(value / 100f)
        }

    fun init(context: Context) {
        if (runtime == null) runtime = GeckoRuntime.getDefault(context)
        websiteFontSize = SettingsPreference.websiteFontSize
        applyFingerprintProtection()
    }

    fun getGeckoRuntime(): GeckoRuntime =
        runtime ?: throw IllegalStateException("GeckoBrowserManager.init was not called")

    /** Writes the fingerprinting, WebGL and WebRTC switches of the settings into Gecko's prefs. */
    fun applyFingerprintProtection() {
        val resist = SettingsPreference.isFingerPrintingEnabled
        GeckoPreferenceController.setGeckoPref("privacy.resistFingerprinting", resist)
        GeckoPreferenceController.setGeckoPref("privacy.resistFingerprinting.letterboxing", resist)
        GeckoPreferenceController.setGeckoPref("webgl.disabled", SettingsPreference.isWebGlEnabled)
        GeckoPreferenceController.setGeckoPref("media.peerconnection.enabled", !SettingsPreference.isWebRtcEnabled)
    }

    private fun clearData(flags: Long) {
        runtime?.storageController?.clearData(flags)
    }

    fun clearCookies() = clearData(StorageController.ClearFlags.COOKIES)

    fun clearCache() = clearData(StorageController.ClearFlags.ALL_CACHES)

    fun clearHistory(repository: HistoryRepository) {
        scope.launch { repository.deleteAllHistory() }
    }

    fun clearAll(repository: HistoryRepository) {
        clearData(StorageController.ClearFlags.ALL)
        clearHistory(repository)
    }

    /** Clears what the "on exit" settings name, left over from the last run. */
    fun clearAfterExitTheApp(
        tabsRepository: TabsRepository,
        historyRepository: HistoryRepository,
        searchedHistoryRepository: SearchedHistoryRepository
    ) {
        if (SettingsPreference.isClearAllCookiesOnExitEnabled) clearCookies()
        if (SettingsPreference.isClearCacheEnabledOnExit) clearCache()
        scope.launch {
            if (SettingsPreference.isClearAllTabOnExitEnabled) tabsRepository.deleteAllTabs()
            if (SettingsPreference.isClearHistoryOnExitEnabled) historyRepository.deleteAllHistory()
            if (SettingsPreference.isClearSearchSuggestionsEnabledOnExit) searchedHistoryRepository.deleteAllSearchedHistory()
        }
    }
}
