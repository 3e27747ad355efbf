/*
 * Draws the browser's preferences page as one vertically scrolling column: a title bar with a
 * close button, then five labelled cards of settings, then a centred footnote. PreferenceScreen
 * holds no state of its own. Every checked flag and displayed value is read from the
 * PreferenceUiState passed in, and every tap is handed back through one of the callback
 * parameters. So a switch only visibly changes once the caller supplies an updated uiState.
 * SectionLabel draws the faded heading above each card, and PreviewContent calls PreferenceScreen
 * with fixed sample values and empty callbacks.
 */
package com.example.ornet.ui.browsertab.activities.preference.compose

import androidx.annotation.StringRes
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R as SettingModuleR
import com.example.ornet.R
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.SettingsItem
import com.example.ornet.ui.compose.SettingsValueRow
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import ui.theme.Dimens

@Composable
fun PreferenceScreen(
    uiState: PreferenceUiState,
    onFinish: () -> Unit,
    onToggleShowNews: (Boolean) -> Unit,
    onToggleFrequentlyVisited: (Boolean) -> Unit,
    onClearFrequentlyVisited: () -> Unit,
    onToggleJavaScript: (Boolean) -> Unit,
    onOpenSearchEngines: () -> Unit,
    onToggleSearchSuggestion: (Boolean) -> Unit,
    onToggleHistory: (Boolean) -> Unit,
    onOpenTabSecurity: () -> Unit,
    onOpenPasscode: () -> Unit,
    onToggleDesktopMode: (Boolean) -> Unit
) {
    // Read once per composition from the theme; colors.smallHeading is the label colour passed to
    // every row below.
    val colors = OrNetTheme.colors
    val state = uiState
    // Modifier order matters here: background comes before systemBarsPadding so the screen colour
    // also fills behind the system bars. The padding comes before verticalScroll so the insets
    // stay outside the scrolled content instead of scrolling away with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each child sets its own align, which overrides the Box's TopStart default, so the title
        // is centred over the full width while the close button sits at the end edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.screenTopMargin),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(R.string.preferences),
                modifier = Modifier.align(Alignment.Center),
                color = OrNetUi.textColor,
                style = OrNetTextStyles.header
            )
            // Tapping close only calls onFinish, and closing the screen is left to the caller. The
            // test tags here and on the rows below are the identifiers Compose UI tests match on,
            // so renaming one breaks any test that looks it up.
            CloseButton(
                onClick = onFinish,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = OrNetUi.screenPadding)
                    .testTag("preference_close"),
                contentDescription = null
            )
        }

        // The first two section labels use the larger extra-extra-large top gap and the last three
        // the smaller extra-large one. Each card then adds its own small top padding below its
        // label.
        SectionLabel(dimen(SettingModuleR.dimen.size_extra_extra_large), R.string.home)
        // The show-news switch is wrapped in a Group so that state.needsNews decides whether it
        // appears at all. Its checked value still comes from state.showNews.
        SettingsCard(
            items = listOf(
                SettingsItem.Group(
                    visible = state.needsNews,
                    items = listOf(
                        SettingsItem.Switch(
                            title = stringResource(R.string.show_news),
                            checked = state.showNews,
                            onCheckedChange = onToggleShowNews,
                            tag = "preference_show_news",
                            labelColor = colors.smallHeading
                        )
                    )
                ),
                SettingsItem.Switch(
                    title = stringResource(R.string.show_frequently_visited),
                    checked = state.frequentlyVisitedEnabled,
                    onCheckedChange = onToggleFrequentlyVisited,
                    tag = "preference_frequent",
                    labelColor = colors.smallHeading
                ),
                SettingsItem.Custom {
                    // Despite the customisation title, tapping this row calls
                    // onClearFrequentlyVisited. It is passed enabled only while
                    // state.hasFrequentSites is true, and it shows state.customValue as its value
                    // text.
                    SettingsValueRow(
                        title = stringResource(R.string.customisation),
                        value = state.customValue,
                        onClick = onClearFrequentlyVisited,
                        modifier = Modifier.testTag("preference_customisation"),
                        labelColor = colors.smallHeading,
                        enabled = state.hasFrequentSites
                    )
                }
            ),
            modifier = Modifier.padding(top = dimen(SettingModuleR.dimen.size_small))
        )

        // A single-switch card: the JavaScript flag is not applied here, only reported through
        // onToggleJavaScript with the new Boolean.
        SectionLabel(dimen(SettingModuleR.dimen.size_extra_extra_large), R.string.active_content_policy)
        SettingsCard(
            items = listOf(
                SettingsItem.Switch(
                    title = stringResource(R.string.javascript),
                    checked = state.javaScript,
                    onCheckedChange = onToggleJavaScript,
                    tag = "preference_javascript",
                    labelColor = colors.smallHeading
                )
            ),
            modifier = Modifier.padding(top = dimen(SettingModuleR.dimen.size_small))
        )

        // Search engine is a Value row: it shows state.defaultSearchEngine and calls
        // onOpenSearchEngines with no argument, leaving the choice to the caller. The two switches
        // below instead report their new Boolean straight away.
        SectionLabel(dimen(SettingModuleR.dimen.size_extra_large), R.string.search)
        SettingsCard(
            items = listOf(
                SettingsItem.Value(
                    title = stringResource(R.string.search_engine),
                    value = state.defaultSearchEngine,
                    onClick = onOpenSearchEngines,
                    tag = "preference_search_engine",
                    labelColor = colors.smallHeading
                ),
                SettingsItem.Switch(
                    title = stringResource(R.string.search_suggestion),
                    checked = state.searchSuggestion,
                    onCheckedChange = onToggleSearchSuggestion,
                    tag = "preference_search_suggestion",
                    labelColor = colors.smallHeading
                ),
                SettingsItem.Switch(
                    title = stringResource(R.string.history),
                    checked = state.history,
                    onCheckedChange = onToggleHistory,
                    tag = "preference_history",
                    labelColor = colors.smallHeading
                )
            ),
            modifier = Modifier.padding(top = dimen(SettingModuleR.dimen.size_small))
        )

        // Both rows are Value rows that display a text from state and report a tap with no
        // argument. A new tab security or passcode setting only appears here once it comes back
        // through a new uiState.
        SectionLabel(dimen(SettingModuleR.dimen.size_extra_large), R.string.privacy_amp_security)
        SettingsCard(
            items = listOf(
                SettingsItem.Value(
                    title = stringResource(R.string.tab_security),
                    value = state.tabSecurityOption,
                    onClick = onOpenTabSecurity,
                    tag = "preference_tab_security",
                    labelColor = colors.smallHeading
                ),
                SettingsItem.Value(
                    title = stringResource(R.string.passcode),
                    value = state.passcodeSetting,
                    onClick = onOpenPasscode,
                    tag = "preference_passcode",
                    labelColor = colors.smallHeading
                )
            ),
            modifier = Modifier.padding(top = dimen(SettingModuleR.dimen.size_small))
        )

        // The desktop-site switch sits under the user agent heading, and the footnote after this
        // card tells the user the setting applies to all tabs.
        SectionLabel(dimen(SettingModuleR.dimen.size_extra_large), R.string.user_agent)
        SettingsCard(
            items = listOf(
                SettingsItem.Switch(
                    title = stringResource(R.string.desktop_site),
                    checked = state.desktopMode,
                    onCheckedChange = onToggleDesktopMode,
                    tag = "preference_desktop_site",
                    labelColor = colors.smallHeading
                )
            ),
            modifier = Modifier.padding(top = dimen(SettingModuleR.dimen.size_small))
        )

        // Half alpha and the same description style give the footnote the look of the section
        // labels. Its horizontal inset matches the labels' start inset, and it is centred instead
        // of start-aligned.
        Text(
            text = stringResource(R.string.this_setting_will_be_applied_to_all_tabs),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimen(SettingModuleR.dimen.size_extra_extra_large), vertical = 8.dp)
                .alpha(.5f),
            textAlign = TextAlign.Center,
            style = OrNetTextStyles.description
        )
    }
}

@Composable
private fun PreviewContent() {
    // PreferenceUiState is built with positional arguments, so which field each true lands on
    // depends on the order of the constructor's parameters. The two strings are resolved from
    // resources so the preview shows localised text.
    PreferenceScreen(
        PreferenceUiState(
            true,
            true,
            true,
            true,
            true,
            "DuckDuckGo",
            true,
            true,
            stringResource(R.string.remember_tabs),
            stringResource(R.string.not_set)
        ),
        onFinish = {},
        onToggleShowNews = {},
        onToggleFrequentlyVisited = {},
        onClearFrequentlyVisited = {},
        onToggleJavaScript = {},
        onOpenSearchEngines = {},
        onToggleSearchSuggestion = {},
        onToggleHistory = {},
        onOpenTabSecurity = {},
        onOpenPasscode = {},
        onToggleDesktopMode = {}
    )
}

/**
 * Draws a section heading: the string resource at half alpha in the description style, inset from
 * the start by the extra-extra-large dimension, with the caller's topPadding above it to set the
 * gap from the card before.
 */
@Composable
fun SectionLabel(topPadding: Dp, @StringRes label: Int) {
    Text(
        text = stringResource(label),
        modifier = Modifier
            .padding(start = dimen(SettingModuleR.dimen.size_extra_extra_large), top = topPadding)
            .alpha(.5f),
        style = OrNetTextStyles.description
    )
}
