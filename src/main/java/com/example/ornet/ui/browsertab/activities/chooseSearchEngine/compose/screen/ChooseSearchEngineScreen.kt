/*
 * Draws a screen for picking a search engine from the list held in ChooseSearchEngineUiState, and
 * reports taps through callbacks without changing any state itself. ChooseSearchEngineScreen
 * places a fixed header, with a centered title and a back button, above a scrolling column. It
 * passes the state to SearchEngineList with card styling off. SearchEngineList builds one
 * EngineRow per engine and works out each row's selection, divider and bottom padding from the
 * state and the row's index. EngineRow draws the icon, the name, an optional warning, and a check
 * mark that fades in or out as the selection changes.
 */
package com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.screen

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R as SettingR
import com.example.ornet.R
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.ChooseSearchEngineUiState
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.SearchEngineUi
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.cellClickable
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import ui.theme.Dimens

/**
 * Four sample engines. Only the Google entry sets showWarning, so a list built from them shows
 * both the plain row layout and the warning row layout.
 */
val previewEngines = listOf(
    SearchEngineUi("DuckDuckGo", "https://duckduckgo.com/?q=@%", R.drawable.ic_duck_duck_go),
    SearchEngineUi("Bing", "https://bing.com", R.drawable.ic_bing),
    SearchEngineUi("Google", "https://google.com", R.drawable.ic_google, showWarning = true),
    SearchEngineUi("Yahoo", "https://yahoo.com", R.drawable.ic_yahoo),
)

/**
 * The check mark moves only when the caller handles onSelect and supplies a new state whose
 * selectedName has changed. A tap alone changes nothing on screen.
 */
@Composable
fun ChooseSearchEngineScreen(
    state: ChooseSearchEngineUiState,
    onBack: () -> Unit,
    onSelect: (SearchEngineUi) -> Unit,
) {
    // The system bar insets are applied first, and the extra bottom padding is added inside them.
    // The list therefore ends above both the navigation bar and that margin.
    Column(
        Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding()
            .padding(bottom = dimen(SettingR.dimen.size_large_increased)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title and the back button share one full-width Box with separate alignments. This
        // keeps the title centered on the screen whatever the button's width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.screenTopMargin, bottom = Dimens.screenHeaderBottomMargin)
        ) {
            Text(
                text = stringResource(R.string.search_engine),
                style = OrNetTextStyles.header,
                color = OrNetUi.textColor,
                modifier = Modifier.align(Alignment.Center)
            )

            BackButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding)
                    .testTag("search_engine_back")
            )
        }

        // Only this inner column scrolls, so the header stays in place when the list is taller
        // than the space left below it.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With card = false the list is drawn flush, with no side inset, clip or card
            // background. lastItemPadding keeps its default of 0.dp, so the last row gets no extra
            // space.
            SearchEngineList(
                state = state,
                onEngineClick = onSelect,
                modifier = Modifier.padding(top = dimen(SettingR.dimen.size_extra_large)),
                card = false
            )
        }
    }
}

@Composable
fun SearchEngineList(
    state: ChooseSearchEngineUiState,
    onEngineClick: (SearchEngineUi) -> Unit,
    modifier: Modifier = Modifier,
    card: Boolean = true,
    lastItemPadding: Dp = 0.dp,
) {
    // Padding comes before clip and background, so the rounded card shape and its fill sit inside
    // the side inset. If the order were reversed, the background would also fill the padding.
    val cardModifier = if (card) {
        Modifier
            .padding(horizontal = OrNetUi.screenPadding)
            .clip(OrNetUi.cardShape)
            .background(OrNetUi.cardBackground)
    } else {
        Modifier
    }

    // The caller's modifier is applied before cardModifier, so spacing from the caller, such as
    // the top padding from the screen, falls outside the card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(cardModifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A row counts as selected when its name equals selectedName. Duplicate names would mark
        // several rows, and a name that matches nothing marks none. With four engines, lastIndex
        // is 3: rows 0 to 2 get a divider, and row 3 gets lastItemPadding and no divider. An empty
        // list draws nothing. remember keeps the same click lambda while onEngineClick and engine
        // stay equal.
        state.engines.forEachIndexed { index, engine ->
            EngineRow(
                engine = engine,
                selected = engine.name == state.selectedName,
                showDivider = index < state.engines.lastIndex,
                bottomPadding = if (index == state.engines.lastIndex) lastItemPadding else 0.dp,
                onClick = remember(onEngineClick, engine) { { onEngineClick(engine) } },
            )
        }
    }
}

@Composable
fun EngineRow(
    engine: SearchEngineUi,
    selected: Boolean,
    showDivider: Boolean,
    bottomPadding: Dp,
    onClick: () -> Unit,
) {
    // cellClickable comes before the padding, so the bottom padding can be tapped too. heightIn
    // comes after the padding, so a last row is at least cellHeight plus bottomPadding tall. The
    // test tag includes the name, so tags are distinct only while names are.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .cellClickable(onClick = onClick)
            .testTag("search_engine_row_${engine.name}")
            .padding(bottom = bottomPadding)
            .heightIn(min = OrNetUi.cellHeight),
        contentAlignment = Alignment.Center
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(engine.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = dimen(SettingR.dimen.size_large_increased))
                    .size(Dimens.rowLeadingIcon)
            )

            // weight(1f) gives the text column all the leftover width, which keeps the check mark
            // box at the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimen(SettingR.dimen.size_large_increased)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = engine.name,
                        style = OrNetTextStyles.rowTitle
                    )

                    // The warning icon sits inline after the name, and the warning text below
                    // repeats the same showWarning check.
                    if (engine.showWarning) {
                        Image(
                            painter = painterResource(R.drawable.ic_warn),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 5.dp)
                        )
                    }
                }

                if (engine.showWarning) {
                    Text(
                        text = stringResource(R.string.browser_warn),
                        style = OrNetTextStyles.description
                    )
                }
            }

            // This box has a fixed size even when the row is not selected. The text column's width
            // therefore stays the same as the check mark comes and goes.
            Box(
                Modifier
                    .padding(end = dimen(SettingR.dimen.size_large_increased))
                    .size(
                        width = dimen(SettingR.dimen.size_large),
                        height = dimen(SettingR.dimen.size_medium_increased),
                    )
            ) {
                // Crossfades between the selected and unselected states over 220 ms. The
                // unselected branch draws nothing, so the mark fades out instead of vanishing at
                // once.
                Crossfade(
                    targetState = selected,
                    animationSpec = tween(220),
                    label = engine.name
                ) { isSelected ->
                    if (isSelected) {
                        ChooseSearchEngineIcon()
                    }
                }
            }
        }

        // The divider is laid over the bottom edge of the row rather than added below it. Its
        // start inset is the icon's start padding plus size_extra_large.
        if (showDivider) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(
                        start = dimen(SettingR.dimen.size_large_increased) + dimen(SettingR.dimen.size_extra_large),
                        end = dimen(SettingR.dimen.size_large_increased)
                    )
                    .height(dimen(SettingR.dimen.line_thinnest))
                    .background(OrNetTheme.colors.divider)
            )
        }
    }
}

/** The check mark of the selected engine. */
@Composable
fun ChooseSearchEngineIcon() {
    // The mark is drawn at the painter's own size inside the fixed box from EngineRow.
    Image(
        painter = painterResource(R.drawable.ic_tick_blue),
        contentDescription = null,
    )
}
