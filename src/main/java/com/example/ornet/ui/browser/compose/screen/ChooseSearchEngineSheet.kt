/*
 * Draws a sheet for choosing a search engine: a title row with a close button, then a
 * SearchEngineList fed from the given state. The composable holds no state of its own. Picking an
 * engine or tapping close only calls onPick or onClose, so any change of selection has to come
 * back from the caller as a new ChooseSearchEngineUiState.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.example.ornet.R
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.screen.SearchEngineList
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.ChooseSearchEngineUiState
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.SearchEngineUi
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.sellalin.settingmodule.R as SettingsR

/**
 * Sample state with three engines, where only the Google entry passes the extra true argument, and
 * the name DuckDuckGo is the second constructor argument.
 */
private val previewState = ChooseSearchEngineUiState(
    listOf(
        SearchEngineUi("DuckDuckGo", "https://duckduckgo.com/?q=@%", R.drawable.ic_duck_duck_go),
        SearchEngineUi("Bing", "https://bing.com", R.drawable.ic_bing),
        SearchEngineUi("Google", "https://google.com", R.drawable.ic_google, true),
    ),
    "DuckDuckGo",
)

@Composable
fun ChooseSearchEngineSheet(
    state: ChooseSearchEngineUiState,
    onPick: (SearchEngineUi) -> Unit,
    onClose: () -> Unit,
) {
    // Modifier order matters here: the top padding comes before shadow and background, so the
    // shaped card and its shadow start below a gap as tall as the elevation instead of at the top
    // edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = OrNetUi.floatingElevation)
            .shadow(OrNetUi.floatingElevation, OrNetUi.sheetShape)
            .background(OrNetUi.cardBackground),
    ) {
        // Title bar: title on the left, close button on the right
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimen(SettingsR.dimen.size_large_increased))
        ) {
            // The title is pinned to the start edge and inset by the screen padding, and its text
            // size comes from a dimension resource.
            Text(
                text = stringResource(id = R.string.search_engine),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding),
                color = OrNetUi.textColor,
                style = phoneTextStyle(SettingsR.dimen.body_large_text_size),
            )
            // The testTag gives this button a fixed identifier that Compose UI tests can use to
            // find it.
            CloseButton(
                onClose,
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = dimen(SettingsR.dimen.size_medium))
                    .testTag("search_engine_sheet_close"),
            )
        }
        // The list gets the same state and onPick unchanged, so every selection reaches the
        // caller directly.
        SearchEngineList(
            state,
            onPick,
            Modifier.padding(top = dimen(SettingsR.dimen.size_extra_large)),
            false,
            dimen(SettingsR.dimen.size_large_increased),
        )
    }
}
