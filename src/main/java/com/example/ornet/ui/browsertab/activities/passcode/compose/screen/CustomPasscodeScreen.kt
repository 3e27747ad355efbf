/*
 * Draws a six-digit passcode entry screen whose content comes entirely from a
 * CustomPasscodeUiState, and reports key presses back through callbacks. The state feeds the
 * screen in four places: showCancel controls the top bar, titleRes sets the title, and
 * enteredCount and shakeToken drive the bubble row. The keypad turns each tap into onDigit,
 * onBackspace or onCancel and keeps no record of what was typed, so the caller must send back a
 * new state for anything to change. BubbleRow holds the only local state, an animated horizontal
 * offset that restarts whenever shakeToken changes. Every keypad cell goes through KeySlot, so all
 * cells share one size and the columns line up.
 */
package com.example.ornet.ui.browsertab.activities.passcode.compose.screen

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R as SettingR
import com.example.ornet.R
import com.example.ornet.ui.browsertab.activities.passcode.compose.state.CustomPasscodeUiState
import com.example.ornet.ui.compose.textRipple
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.phoneTextStyle
import ui.theme.Dimens

/**
 * Sets how many bubbles are drawn. Nothing in this file stops onDigit from firing after this many
 * digits, and an enteredCount of 6 or more simply fills every bubble.
 */
const val PASSCODE_LENGTH = 6

/**
 * Custom passcode screen: lock icon, optional Cancel, mode title, a row of
 * [PASSCODE_LENGTH] bubbles showing the entered digits and a numeric keypad.
 *
 * Stateless: everything shown comes from [state]; digit, backspace and cancel input is
 * reported through [onDigit], [onBackspace] and [onCancel].
 */
@Composable
fun CustomPasscodeScreen(
    state: CustomPasscodeUiState,
    onDigit: (digit: Int) -> Unit,
    onBackspace: () -> Unit,
    onCancel: () -> Unit,
) {
    // The background comes before systemBarsPadding, so the colour reaches under the system bars
    // while the content is inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Lock icon centered at the top; Cancel at the top end, shown only when the state
        // asks for it.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // A null contentDescription makes the lock icon decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.icc_lock_custom_passcode),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = Dimens.screenTopMargin)
                    .size(dimen(SettingR.dimen.size_extra_extra_large)),
            )
            if (state.showCancel) {
                // Because this is remembered inside the if, the source is dropped whenever
                // showCancel turns false and a new one is made when it comes back. The same
                // instance goes to clickable and to textRipple, so the ripple reacts to exactly
                // the presses that trigger onCancel.
                val cancelInteractionSource =
                    remember { MutableInteractionSource() }
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            top = Dimens.screenTopMargin,
                            end = OrNetUi.screenPadding,
                        )
                        .height(dimen(SettingR.dimen.size_extra_extra_large))
                        // No default indication; the press ripple is drawn by textRipple.
                        .clickable(
                            interactionSource = cancelInteractionSource,
                            indication = null,
                            onClick = onCancel,
                        )
                        .wrapContentHeight(Alignment.CenterVertically)
                        .textRipple(cancelInteractionSource)
                        .testTag("custom_passcode_cancel"),
                    style = phoneTextStyle(SettingR.dimen.body_large_text_size),
                    color = OrNetTheme.colors.purplePrimary,
                )
            }
        }
        // Mode title, cross-faded when it changes.
        Crossfade(
            targetState = state.titleRes,
            modifier = Modifier.padding(top = dimen(SettingR.dimen.size_block_small_increased)),
            animationSpec = tween(200),
            label = "passcodeTitle",
        ) { titleRes ->
            Text(
                text = stringResource(titleRes),
                textAlign = TextAlign.Center,
                style = phoneTextStyle(SettingR.dimen.body_medium_text_size),
                color = OrNetTheme.colors.purplePrimary,
            )
        }
        // Entered-digit bubbles.
        BubbleRow(
            enteredCount = state.enteredCount,
            modifier = Modifier
                .padding(top = dimen(SettingR.dimen.size_extra_extra_extra_large)),
            shakeToken = state.shakeToken,
        )
        // Numeric keypad: rows 1-9, then a blank slot, 0 and backspace.
        Column(
            modifier = Modifier
                .padding(top = dimen(SettingR.dimen.size_block_small_increased)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each range yields three DigitKeys, which builds a 3×3 grid. Each key sends its own
            // face value, for example 5 from the middle key of the second row.
            for (row in listOf(1..3, 4..6, 7..9)) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    for (digit in row) DigitKey(digit, onDigit)
                }
            }
            // The blank cell and the backspace cell also use KeySlot, so this row is as wide as
            // the rows above and 0 sits under 8.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Blank slot left of 0.
                KeySlot { }
                DigitKey(digit = 0, onDigit = onDigit)
                // Putting backspace in a KeySlot gives it the same footprint as a digit key,
                // whatever size PasscodeBackspaceKey has.
                KeySlot {
                    PasscodeBackspaceKey(onClick = onBackspace)
                }
            }
        }
    }
}

/**
 * Row of [PASSCODE_LENGTH] bubbles, the first [enteredCount] filled. The row shakes
 * horizontally whenever [shakeToken] changes to a non-zero value.
 */
@Composable
fun BubbleRow(enteredCount: Int, modifier: Modifier, shakeToken: Int) {
    val shakeOffsetDp = remember { Animatable(0f) }
    // The effect is keyed on shakeToken, so a new value cancels a shake in progress and starts
    // again. Sending the same value twice in a row does not shake the row a second time.
    LaunchedEffect(shakeToken) {
        if (shakeToken == 0) return@LaunchedEffect // initial composition -> no shake
        // Snapping to 0 first clears any offset left by an interrupted shake, so every shake
        // starts from rest.
        shakeOffsetDp.snapTo(0f)
        shakeOffsetDp.animateTo(
            targetValue = 0f,
            animationSpec = keyframes {
                // Keyframe values are in dp: the row swings ±12 dp every 50 ms until 200 ms, then
                // ±6 dp until 300 ms, and settles at 0 at 400 ms, matching targetValue.
                durationMillis = 400
                -12f at 50
                12f at 100
                -12f at 150
                12f at 200
                -6f at 250
                6f at 300
                // Ending the keyframes on 0f means the row comes back exactly to its laid-out
                // position.
                0f at 400
            },
        )
    }
    Row(
        modifier = modifier
            .graphicsLayer { translationX = shakeOffsetDp.value.dp.toPx() }
            .testTag("custom_passcode_bubbles"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Bubbles are filled from the left. With enteredCount 2, indices 0 and 1 are filled and 2
        // to 5 are empty. A count of 0 or less leaves all six empty.
        repeat(PASSCODE_LENGTH) { index ->
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = dimen(SettingR.dimen.size_medium),
                        vertical = 0.dp,
                    )
                    .size(dimen(SettingR.dimen.size_large))
                    .clip(CircleShape)
                    .background(
                        colorResource(
                            if (index < enteredCount) R.color.filledBubbleColor
                            else R.color.emptyBubbleColor,
                        ),
                    ),
            )
        }
    }
}

// ---- keypad keys --------------------------------------------------

@Composable
fun DigitKey(digit: Int, onDigit: (digit: Int) -> Unit) {
    KeySlot {
        // The lambda captures this key's digit, so one onDigit callback can serve all ten keys.
        PasscodeDigitKey(digit = digit, onClick = { onDigit(digit) })
    }
}

/** A fixed-size key slot with its content centered. */
@Composable
fun KeySlot(content: @Composable () -> Unit) {
    // The padding is applied before the size, so each slot takes up its size plus twice
    // size_medium. That spacing makes the gaps between keys.
    Box(
        modifier = Modifier
            .padding(dimen(SettingR.dimen.size_medium))
            .size(dimen(SettingR.dimen.size_block_small_increased)),
        contentAlignment = Alignment.Center,
        content = { content() },
    )
}
