/*
 * Draws the general settings screen from a GeneralUiState and reports every tap or toggle through
 * the callbacks it is given, without changing any state itself. A fixed header row holds a centred
 * title and a back button. Below it, a scrolling column holds one settings card. The card has two
 * value rows showing the current search engine and language names, and two switches whose checked
 * flags come straight from the state. Test tags on the back button and each row let UI tests find
 * them.
 */
package com.example.ornet.ui.more.general.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.sellalin.settingmodule.R as SettingModuleR
import com.example.ornet.R
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.SettingsItem
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.more.general.compose.state.GeneralUiState

import ui.theme.Dimens

/**
 * The two Boolean callbacks receive the switch's new value and have the same (Boolean) -> Unit
 * shape as the general handler classes.
 */
@Composable
fun GeneralScreen(
    state: GeneralUiState,
    onBack: () -> Unit,
    onSearchEngineClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onSearchSuggestionChange: (Boolean) -> Unit,
    onDesktopSiteChange: (Boolean) -> Unit,
) {
    // fillMaxSize gives the inner weighted column a bounded height to share out, and
    // systemBarsPadding keeps everything clear of the status and navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A Box lets the title and back button overlap in one row, so the title stays centred
        // across the full width whatever the button's width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.screenTopMargin, bottom = Dimens.screenHeaderBottomMargin),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(R.string.general),
                modifier = Modifier.align(Alignment.Center),
                style = OrNetTextStyles.header,
            )
            BackButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding)
                    .testTag("general_back"),
            )
        }

        // weight(1f) gives this column all the height left below the header. It comes before
        // verticalScroll, so the scroll gets a bounded height and only the card scrolls while the
        // header stays put.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(top = dimen(SettingModuleR.dimen.size_extra_small)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The item list is rebuilt from the current state on each recomposition, and its order
            // is the order the rows appear on screen.
            SettingsCard(
                items = listOf(
                    SettingsItem.Value(
                        title = stringResource(R.string.search_engine),
                        value = state.searchEngineName,
                        onClick = onSearchEngineClick,
                        tag = "general_search_engine",
                    ),
                    SettingsItem.Value(
                        title = stringResource(R.string.title_language),
                        value = state.languageName,
                        onClick = onLanguageClick,
                        tag = "general_language",
                    ),
                    SettingsItem.Switch(
                        title = stringResource(R.string.search_suggestion),
                        checked = state.searchSuggestionEnabled,
                        onCheckedChange = onSearchSuggestionChange,
                        tag = "general_search_suggestion",
                    ),
                    SettingsItem.Switch(
                        title = stringResource(R.string.desktop_site),
                        checked = state.desktopSiteEnabled,
                        onCheckedChange = onDesktopSiteChange,
                        tag = "general_desktop_site",
                    ),
                ),
                modifier = Modifier.padding(top = dimen(SettingModuleR.dimen.size_extra_large)),
            )
        }
    }
}
