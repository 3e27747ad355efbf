/*
 * Builds the Privacy & Security settings screen as a stateless Compose layout: every value shown
 * is read from a PrivacyAndSecurityUiState, and every tap or toggle is passed back through a
 * callback parameter. A fixed header holds the title and back button above a scrolling column. The
 * column holds these settings cards in order: general privacy, clear-data actions, on-exit
 * clearing, and three protection switches, each with a description. Row order comes from the order
 * of the lists built here, and each row carries a test tag for UI tests.
 */
package com.example.ornet.ui.more.privacyandsecurity.compose.screen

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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import com.example.ornet.R.string
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.SettingsItem
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.more.privacyandsecurity.compose.state.PrivacyAndSecurityUiState
import ui.theme.Dimens

/**
 * Pairs each clear-data label resource with the target sent to onClearTargetClick; list order sets
 * the order of the rows in the second card, so inserting a pair here adds a row without further
 * layout code.
 */
private val CLEAR_ROWS = listOf(
    string.clear_cache to ClearTarget.CACHE,
    string.clear_cookies to ClearTarget.COOKIES,
    string.clear_history to ClearTarget.HISTORY,
    string.clear_search_suggestions to ClearTarget.SEARCH_SUGGESTIONS,
    string.clear_all to ClearTarget.ALL
)

/**
 * Used only by the preview; the fields it omits, such as historyEnabled and the protection flags,
 * fall back to the constructor's defaults.
 */
private val previewState = PrivacyAndSecurityUiState(
    passcodeLabel = "Not set",
    tabSecurityLabel = "Remember Tabs",
    javaScript = true,
    doNotTrack = false,
    history = true,
    clearAfterExitLabel = "5 min",
    clearAllTabsOnExit = true
)

/**
 * Keeps no state of its own: a switch shows state's value, so it only appears flipped after the
 * caller handles the callback and recomposes with a new state.
 */
@Composable
fun PrivacyAndSecurityScreen(
    state: PrivacyAndSecurityUiState,
    onBackClick: () -> Unit,
    onPasscodeClick: () -> Unit,
    onTabSecurityClick: () -> Unit,
    onJavaScriptChange: (Boolean) -> Unit,
    onDoNotTrackChange: (Boolean) -> Unit,
    onHistoryChange: (Boolean) -> Unit,
    onClearTargetClick: (ClearTarget) -> Unit,
    onClearAfterExitClick: () -> Unit,
    onClearAllTabsOnExitChange: (Boolean) -> Unit,
    onClearHistoryOnExitChange: (Boolean) -> Unit,
    onClearSuggestionsOnExitChange: (Boolean) -> Unit,
    onClearAllCookiesOnExitChange: (Boolean) -> Unit,
    onClearCacheOnExitChange: (Boolean) -> Unit,
    onFingerprintingChange: (Boolean) -> Unit,
    onGraphicsProtectionChange: (Boolean) -> Unit,
    onBlockWebRtcChange: (Boolean) -> Unit
) {
    // The background is applied before systemBarsPadding, so the color fills behind the system
    // bars while the children are inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title and the back button are siblings in one full-width box; each sets its own
        // alignment, so the title stays centered across the whole width rather than being pushed
        // aside by the button.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.screenTopMargin,
                    bottom = Dimens.screenHeaderBottomMargin
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(string.privacy_amp_security),
                modifier = Modifier.align(Alignment.Center),
                style = OrNetTextStyles.header
            )
            // The tag lets UI tests find the back button without relying on its text or position.
            BackButton(
                onBackClick,
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding)
                    .testTag("privacy_back")
            )
        }

        // weight(1f) gives this column the height left under the header, so only the settings
        // scroll and the header stays fixed; the padding comes after verticalScroll, so the bottom
        // gap sits at the end of the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(
                    top = 4.dp,
                    bottom = dimen(R.dimen.size_extra_large)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // History's switch is the only row in this card given an enabled flag, taken from
            // state.historyEnabled; the other rows use the item's default.
            SettingsCard(
                listOf(
                    SettingsItem.Value(
                        stringResource(string.passcode),
                        state.passcodeLabel, onPasscodeClick, "privacy_passcode"
                    ),
                    SettingsItem.Value(
                        stringResource(string.tab_security),
                        state.tabSecurityLabel, onTabSecurityClick, "privacy_tab_security"
                    ),
                    SettingsItem.Switch(
                        stringResource(string.javascript),
                        state.javaScript, onJavaScriptChange, "privacy_javascript"
                    ),
                    SettingsItem.Switch(
                        stringResource(string.do_not_track),
                        state.doNotTrack, onDoNotTrackChange, "privacy_do_not_track"
                    ),
                    SettingsItem.Switch(
                        stringResource(string.history),
                        state.history, onHistoryChange, "privacy_history",
                        enabled = state.historyEnabled
                    )
                ),
                modifier = Modifier.padding(top = dimen(R.dimen.size_extra_large_increased))
            )

            // Built by mapping CLEAR_ROWS inside composition, so each label is resolved with
            // stringResource and each click lambda captures its own target; the tag adds the
            // target's name, e.g. privacy_clear_ followed by the name of CACHE.
            SettingsCard(
                CLEAR_ROWS.map { (res, target) ->
                    SettingsItem.Action(
                        stringResource(res),
                        { onClearTargetClick(target) },
                        "privacy_clear_${target.name}"
                    )
                },
                modifier = Modifier.padding(top = dimen(R.dimen.size_extra_large))
            )

            // This heading labels the on-exit card below it, which gets only small top padding so
            // the two read as one group.
            Text(
                text = stringResource(string.on_exit_settings),
                modifier = Modifier.padding(
                    start = dimen(R.dimen.size_extra_extra_large),
                    top = dimen(R.dimen.size_extra_large)
                ),
                style = OrNetTextStyles.description
            )

            /* "Clear after exit" value row followed by the on-exit toggles,
               all in one card. */
            SettingsCard(
                listOf(
                    SettingsItem.Value(
                        stringResource(string.clear_after_exit),
                        state.clearAfterExitLabel,
                        onClearAfterExitClick, "privacy_clear_after_exit"
                    ),
                    SettingsItem.Switch(
                        stringResource(string.clear_all_tabs),
                        state.clearAllTabsOnExit,
                        onClearAllTabsOnExitChange, "privacy_clear_all_tabs_on_exit"
                    ),
                    SettingsItem.Switch(
                        stringResource(string.clear_history),
                        state.clearHistoryOnExit,
                        onClearHistoryOnExitChange, "privacy_clear_history_on_exit"
                    ),
                    SettingsItem.Switch(
                        stringResource(string.clear_search_suggestions),
                        state.clearSearchSuggestionsOnExit,
                        onClearSuggestionsOnExitChange, "privacy_clear_suggestions_on_exit"
                    ),
                    SettingsItem.Switch(
                        stringResource(string.clear_all_cookies),
                        state.clearAllCookiesOnExit,
                        onClearAllCookiesOnExitChange, "privacy_clear_cookies_on_exit"
                    ),
                    SettingsItem.Switch(
                        stringResource(string.clear_cache),
                        state.clearCacheOnExit,
                        onClearCacheOnExitChange, "privacy_clear_cache_on_exit"
                    )
                ),
                modifier = Modifier.padding(top = dimen(R.dimen.size_small))
            )

            // Each call emits a card and a description text directly into this scrolling column,
            // because ProtectionSwitch adds no layout of its own.
            ProtectionSwitch(
                string.protect_against_fingerprinting, string.protect,
                state.fingerprinting, onFingerprintingChange, "privacy_fingerprinting"
            )
            ProtectionSwitch(
                string.graphics_protection_webgl_amp_canvas, string.webgl,
                state.graphicsProtection, onGraphicsProtectionChange, "privacy_graphics"
            )
            ProtectionSwitch(
                string.webrtc_text, string.webrtc,
                state.blockWebRtc, onBlockWebRtcChange, "privacy_webrtc"
            )
        }
    }
}

/**
 * Starts from the phone text style at the small body size and overrides only the color, so the
 * other attributes from phoneTextStyle stay in place.
 */
@Composable
private fun privacyDescriptionStyle(): TextStyle =
    phoneTextStyle(R.dimen.body_small_text_size).copy(color = OrNetUi.descriptionColor)

/**
 * Takes resource ids rather than strings so the title and description are resolved inside
 * composition; the tag goes to the switch row only.
 */
@Composable
private fun ProtectionSwitch(
    titleRes: Int,
    descriptionRes: Int,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    tag: String
) {
    // A one-row card whose top padding separates each protection block from the block above it.
    SettingsCard(
        listOf(SettingsItem.Switch(stringResource(titleRes), checked, onCheckedChange, tag)),
        modifier = Modifier.padding(top = dimen(R.dimen.size_extra_large_increased))
    )
    // Horizontal padding on both sides keeps long descriptions wrapped within the card's inset
    // instead of running to the screen edge.
    Text(
        text = stringResource(descriptionRes),
        modifier = Modifier.padding(
            start = dimen(R.dimen.size_extra_extra_large),
            top = dimen(R.dimen.size_extra_small_increased),
            end = dimen(R.dimen.size_extra_extra_large)
        ),
        style = privacyDescriptionStyle()
    )
}

@Preview(showBackground = true)
@Composable
private fun PrivacyAndSecurityScreenPreview() {
    // The sixteen empty lambdas are matched to the callbacks by position. A bare {} fits both the
    // no-argument and the one-argument callback types, so reordering the screen's parameters would
    // still compile here without complaint.
    PrivacyAndSecurityScreen(
        previewState, {}, {}, {},
        {}, {}, {}, {}, {}, {},
        {}, {}, {}, {}, {}, {}, {}
    )
}
