/*
 * Shows a Compose screen that lists search engines and saves the one the user taps as the default.
 * Each emission from the view model rebuilds the UI state together with the stored default name. A
 * tap writes the engine's name and URL to PreferenceSettings and updates only the highlighted name
 * locally.
 */
package com.example.ornet.ui.browsertab.activities.chooseSearchEngine

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.domain.model.DSE
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.screen.ChooseSearchEngineScreen
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.ChooseSearchEngineUiState
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.SearchEngineUi
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.chooseSearchEngineUiState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.ThemeManager

class ChooseSearchEngineActivity : BaseActivity() {
    private val viewModel: ChooseSearchEngineViewModel by viewModels()
    /**
     * This is Compose snapshot state, so reassigning it from the observer or from selectEngine
     * makes the screen recompose.
     */
    private var uiState by mutableStateOf(ChooseSearchEngineUiState())

    companion object {
        // A built-in DuckDuckGo entry kept on the companion object, so it can be read without an
        // instance.
        val FALLBACK_ENGINE = DSE(
            "1",
            "DuckDuckGo",
            "1",
            "https://duckduckgo.com/?q=@%"
        )
    }

    override fun finish() {
        // Any call to finish, whatever triggers it, also applies swipeToRightTransition after the
        // activity is marked as finishing.
        super.finish()
        swipeToRightTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContent {
            OrNetTheme {
                ChooseSearchEngineScreen(
                    state = uiState,
                    onBack = { onBackPressedDispatcher.onBackPressed() },
                    onSelect = ::selectEngine,
                )
            }
        }

        // Bar colors are applied after setContent, and the status bar text color follows the theme
        // mode that ThemeManager reports.
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.backgroundColor)

        viewModel.chooseSearchEngine.observe(this) { engines ->
            uiState = chooseSearchEngineUiState(engines.dSE, PreferenceSettings.selectedSearchEngineAsDefault)
        }

        viewModel.getAllSearchEngine()
    }

    private fun selectEngine(engine: SearchEngineUi) {
        val name = engine.name
        val url = engine.searchUrl

        // Name and URL are written together, so the stored default never pairs one engine's name
        // with another engine's URL.
        PreferenceSettings.selectedSearchEngineAsDefault = name
        PreferenceSettings.selectedDefaultSearchEngineUrl = url

        // Only selectedName changes here, so the engine list stays as loaded and the selection
        // moves without a reload.
        uiState = uiState.copy(selectedName = engine.name)
    }
}
