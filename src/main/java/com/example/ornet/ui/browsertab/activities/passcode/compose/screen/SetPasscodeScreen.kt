/*
 * Builds a passcode settings screen entirely from a SetPasscodeUiState, with no state of its own
 * beyond the body's scroll position. A header row shows the heading, a back button and an optional
 * Done label. A scrollable body below it shows a description, a section label, an animated options
 * list and up to three action buttons. Each optional piece appears only when its flag in the state
 * is true. Every user action goes straight out through the matching callback, so the caller
 * changes the screen by supplying a new state, which triggers recomposition.
 */
package com.example.ornet.ui.browsertab.activities.passcode.compose.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.sellalin.settingmodule.R
import com.example.ornet.R.string
import com.example.ornet.ui.browsertab.activities.passcode.compose.state.SetPasscodeUiState
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.textClickable
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import ui.components.OrNetButton
import ui.theme.Dimens

/**
 * All headings, texts and visibility flags are read from state, and the nine callbacks are
 * forwarded unchanged to the controls below. Nothing here changes the state, so a tap only has a
 * visible effect if the caller reacts to it.
 */
@Composable
fun SetPasscodeScreen(
    state: SetPasscodeUiState,
    onBack: () -> Unit,
    onDone: () -> Unit,
    onPasscodeOptionsChange: (Boolean) -> Unit,
    onOptionSelected: () -> Unit,
    onOptionDismissed: () -> Unit,
    onCreatePasscode: () -> Unit,
    onChangePasscode: () -> Unit,
    onRemovePasscode: () -> Unit,
) {
    // The systemBarsPadding call keeps the header and body clear of the status and navigation
    // bars. The column stacks the fixed header above the body, which takes the remaining height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A Box lets the heading, back button and Done label share one row by overlapping. Each
        // child places itself with its own align: the heading in the centre, back at the start
        // edge and Done at the end edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.screenTopMargin,
                    bottom = Dimens.screenHeaderBottomMargin
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Crossfade is keyed on the resource id. When headingRes changes, the old and new
            // heading fade into each other over 220 ms. If the id stays the same, nothing
            // animates.
            Crossfade(
                targetState = state.headingRes,
                modifier = Modifier.align(Alignment.Center),
                animationSpec = tween(220),
                label = "heading"
            ) { headingRes ->
                Text(
                    text = stringResource(headingRes),
                    color = OrNetUi.textColor,
                    style = phoneTextStyle(R.dimen.header_text),
                    textAlign = TextAlign.Center
                )
            }
            // In a Box, later children draw on top. Because the back button comes after the
            // heading, it stays above the heading wherever the two overlap.
            BackButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding)
                    .testTag("set_passcode_back")
            )
            // The Done label is only composed while showDone is true. The screen never hides it on
            // tap; it just calls onDone.
            if (state.showDone) {
                Text(
                    text = stringResource(id = string.done),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = dimen(R.dimen.size_medium))
                        .textClickable(onClick = onDone)
                        .testTag("set_passcode_done"),
                    color = OrNetUi.textColor,
                    style = phoneTextStyle(R.dimen.body_large_text_size)
                )
            }
        }

        // weight(1f) gives the body all the height left under the header. Because both padding
        // modifiers come after verticalScroll, they apply to the scrolled content and scroll with
        // it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(top = dimen(R.dimen.size_extra_small))
                .padding(bottom = dimen(R.dimen.size_large_increased)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(state.descriptionRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimen(R.dimen.size_large_increased),
                        top = dimen(R.dimen.size_extra_extra_large),
                        end = dimen(R.dimen.size_large_increased)
                    ),
                style = OrNetTextStyles.description
            )

            // The start indent is the sum of two dimensions, size_large_increased plus
            // size_medium. That places the label further in than the description above it, which
            // starts at size_large_increased alone.
            Text(
                text = stringResource(state.sectionLabelRes),
                modifier = Modifier.padding(
                    start = dimen(R.dimen.size_large_increased) + dimen(R.dimen.size_medium),
                    top = dimen(R.dimen.size_large_increased)
                ),
                style = OrNetTextStyles.description
            )

            // The list stays composed inside the animated section. Its expand, select and dismiss
            // callbacks are passed through unchanged.
            OptionsSection(visible = state.showPasscodeOptions) {
                PasscodeOptionList(
                    state = state,
                    onExpandedChange = onPasscodeOptionsChange,
                    onOptionSelected = onOptionSelected,
                    onOptionDismissed = onOptionDismissed
                )
            }

            // The three buttons are gated by independent flags, so any combination can show. They
            // always appear in this order: change, remove, create.
            if (state.showChangePasscode) {
                ActionButton(
                    label = stringResource(id = string.change_passcode),
                    onClick = onChangePasscode,
                    topPadding = dimen(R.dimen.size_medium),
                    tag = "set_passcode_change"
                )
            }
            if (state.showRemovePasscode) {
                ActionButton(
                    label = stringResource(id = string.remove_passcode),
                    onClick = onRemovePasscode,
                    topPadding = dimen(R.dimen.size_medium),
                    tag = "set_passcode_remove"
                )
            }
            // The create button uses size_extra_large as its top padding, while change and remove
            // use size_medium.
            if (state.showCreatePasscode) {
                ActionButton(
                    label = stringResource(id = string.create_a_passcode),
                    onClick = onCreatePasscode,
                    topPadding = dimen(R.dimen.size_extra_large),
                    tag = "set_passcode_create"
                )
            }
        }
    }
}

/**
 * Shows or hides its content with an animation: entering expands vertically while fading in, and
 * leaving shrinks while fading out, each over 220 ms to match the heading crossfade. The Column
 * stacks the content's children vertically inside the animated area.
 */
@Composable
fun OptionsSection(
    visible: Boolean,
    content: @Composable () -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(animationSpec = tween(220)) + fadeIn(animationSpec = tween(220)),
        exit = shrinkVertically(animationSpec = tween(220)) + fadeOut(animationSpec = tween(220))
    ) {
        Column { content() }
    }
}

/**
 * Draws a full-width button inset by the screen padding, with a purple container and white label.
 * Callers set only the extra top spacing and the testTag, which UI tests use to find each button.
 */
@Composable
fun ActionButton(
    label: String,
    onClick: () -> Unit,
    topPadding: Dp,
    tag: String
) {
    OrNetButton(
        text = label,
        onClick = onClick,
        containerColor = OrNetTheme.colors.purplePrimary,
        contentColor = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = topPadding)
            .testTag(tag)
    )
}
