/*
 * Hosts the general settings screen by keeping one observable GeneralUiState and passing its
 * current value to GeneralScreen. The search engine and language rows open other activities with a
 * slide-in transition. The two toggle handlers are built around this activity. The toggle flags
 * are read from PreferenceSettings once in onCreate, while the engine and language labels are
 * reloaded on every onResume so that choices made in the launched screens show on return.
 */
package com.example.ornet.ui.more.general

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.startActivity
import com.example.ornet.common.ext.swipeFromRightTransition
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.domain.repo.local.TabsRepository
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.ChooseSearchEngineActivity
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.more.general.compose.screen.GeneralScreen
import com.example.ornet.ui.more.general.compose.state.GeneralUiState
import com.example.ornet.ui.more.multilanguage.MultiLanguageActivity
import com.example.ornet.util.LanguageManager
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GeneralActivity : Hilt_GeneralActivity() {

    /**
     * Hilt fills this during super.onCreate, and setDesktopSite reads the current tab id from it.
     */
    @Inject lateinit var tabsRepository: TabsRepository

    /**
     * Compose reads uiState.value inside setContent, so each copy assigned to it recomposes
     * GeneralScreen.
     */
    private val uiState = mutableStateOf(GeneralUiState())

    override fun finish() {
        // The custom slide-out transition is applied after super.finish, so it replaces the
        // default exit animation.
        super.finish()
        swipeToRightTransition(this@GeneralActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContent {
             OrNetTheme {
                 GeneralScreen(
                     state = uiState.value,
                     onBack = { finish() },
                     onSearchEngineClick = {
                         startActivity(this@GeneralActivity, ChooseSearchEngineActivity::class.java)
                         swipeFromRightTransition(this@GeneralActivity)
                     },
                     onLanguageClick = {
                         startActivity(this@GeneralActivity, MultiLanguageActivity::class.java)
                         swipeFromRightTransition(this@GeneralActivity)
                     },
                     onSearchSuggestionChange = GeneralSearchSuggestionHandler(this),
                     onDesktopSiteChange = GeneralDesktopSiteHandler(this)
                 )
             }
        }

        updateStatusBarTextColor(
            this,
            R.color.statusBarColor,
            ThemeManager.getApplicationThemeMode(this)
        )

        changeNavigationBarColor(this, R.color.backgroundColor)

        // The toggles are loaded only here, not in onResume; because uiState is observable, this
        // late assignment still updates the screen already set above.
        uiState.value = uiState.value.copy(
            searchSuggestionEnabled = PreferenceSettings.searchSuggestion,
            desktopSiteEnabled = PreferenceSettings.shouldUseDesktopMode()
        )
    }

    override fun onResume() {
        super.onResume()

        // A null engine name becomes an empty label rather than failing.
        uiState.value = uiState.value.copy(
            searchEngineName = PreferenceSettings.selectedDefaultEngine ?: "",
            languageName = LanguageManager.getLanguageLabel(this@GeneralActivity)
        )
    }

    internal fun setSearchSuggestion(selected: Boolean) {
        // The preference is written before the state copy, so the persisted value and the shown
        // switch end up equal.
        PreferenceSettings.searchSuggestion = selected

        uiState.value = uiState.value.copy(
            searchSuggestionEnabled = selected
        )
    }

    internal fun setDesktopSite(selected: Boolean) {
        PreferenceSettings.shouldUseDesktopMode(selected)
        // After the global desktop flag is set, the current tab's id is also passed on, tying the
        // change to that tab's session.
        SharedPreferencesHelper.shouldUseDesktopModeForSingleSession(tabsRepository.getCurrentTabId())

        uiState.value = uiState.value.copy(
            desktopSiteEnabled = selected
        )
    }
}
