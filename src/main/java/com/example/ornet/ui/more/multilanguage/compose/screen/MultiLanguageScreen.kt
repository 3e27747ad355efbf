/*
 * Renders the language settings screen: a header with a centered title and a back button, above a
 * scrollable, shadowed card that lists every language in the UI state as a tick row.
 * MultiLanguageScreen calls LanguageRow once per language, ticks a row when its display name
 * matches the state's selected label, and draws a divider under each row except the last. Taps go
 * back to the caller through the two callbacks. The screen keeps no state of its own apart from
 * the scroll position.
 */
package com.example.ornet.ui.more.multilanguage.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R.dimen
import com.example.ornet.R.string
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.SettingsTickRow
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.actionBarSize
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.more.multilanguage.Language
import com.example.ornet.ui.more.multilanguage.compose.state.MultiLanguageUiState
import ui.theme.Dimens

/**
 * Sample languages in the same shape the screen renders, each a code followed by a display name.
 */
val previewLanguages = listOf(
    Language("system_default", "System default"),
    Language("en", "English"),
    Language("de", "Deutsch"),
    Language("ja", "\u65E5\u672C\u8A9E"),
)

/**
 * Wraps a tick row in a Box so an optional divider can be overlaid, and builds both test tags from
 * the language code, so two rows sharing a code would share tags.
 */
@Composable
fun LanguageRow(
    language: Language,
    selected: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    Box {
        SettingsTickRow(
            title = language.name,
            selected = selected,
            onClick = onClick,
            modifier = Modifier.testTag("language_row_${language.code}"),
            tickModifier = Modifier.testTag("language_tick_${language.code}"),
        )
        // The divider is aligned to the bottom of the Box rather than placed after the row, so it
        // sits over the row's lower edge without adding height, inset by the large horizontal
        // size.
        if (showDivider) {
            Box(
                Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(horizontal = dimen(dimen.size_large_increased))
                    .height(dimen(dimen.line_thinnest))
                    .background(color = OrNetTheme.colors.dividerSecondary),
            )
        }
    }
}

@Composable
fun MultiLanguageScreen(
    state: MultiLanguageUiState,
    onBackClick: () -> Unit,
    onLanguageSelected: (Language) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header row: back button at start, header text centered.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.screenTopMargin,
                    bottom = Dimens.screenHeaderBottomMargin,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Inside a Box, later children draw on top, so the back button is declared after the
            // title and stays above it if they overlap.
            Text(
                text = stringResource(string.select_language),
                modifier = Modifier.align(Alignment.Center),
                style = OrNetTextStyles.header,
            )
            // Aligned to the start and padded by the screen padding, so it lines up with the card
            // edge below.
            BackButton(
                onClick = onBackClick,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding)
                    .testTag("language_back"),
            )
        }

        // The same shape feeds both shadow and clip so their outlines match; the outer column
        // takes the remaining height through its weight and scrolls when the rows overflow it.
        val cardShape = OrNetUi.cardShape
        // Scrollable area holding a shadowed card with one row per language.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Modifier order matters: padding comes before shadow so the shadow falls inside the
            // margins, and shadow before clip so it is not cut off; clip before background rounds
            // the card's corners. The bottom padding of the action bar size leaves that much space
            // at the end of the scroll.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = OrNetUi.screenPadding)
                    .padding(
                        top = dimen(dimen.size_large),
                        bottom = actionBarSize(),
                    )
                    .shadow(2.dp, cardShape)
                    .clip(cardShape)
                    .background(color = OrNetUi.cardBackground),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Selection compares display names, not codes, so no row is ticked when the label
                // matches none and several are ticked if names repeat; an empty list yields an
                // empty card.
                state.languages.forEachIndexed { index, language ->
                    val selected = language.name == state.selectedLabel
                    // With four languages lastIndex is 3, so rows 0 to 2 get a divider and row 3
                    // does not.
                    val showDivider = index < state.languages.lastIndex
                    LanguageRow(
                        language = language,
                        selected = selected,
                        showDivider = showDivider,
                        onClick = { onLanguageSelected(language) },
                    )
                }
            }
        }
    }
}
