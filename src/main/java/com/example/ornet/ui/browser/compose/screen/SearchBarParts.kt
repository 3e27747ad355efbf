/*
 * Builds the parts of a browser search bar in Compose: an editable address field, a
 * connection-status icon with an optional spinner, a cancel label and a thin vertical divider. The
 * field shows the caller's text and reports edits through onValueChange. Focus and unfocus are
 * driven by counters the caller increments, each compared against the value it had at first
 * composition. A guard blocks edits while the field is not editable, and each focus gain moves the
 * cursor to the end. The other three parts keep no state and only read their arguments and theme
 * values.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.placeCursorAtEnd
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R as SettingsR
import com.example.ornet.R
import com.example.ornet.ui.compose.borderlessClickable
import com.example.ornet.ui.compose.iconClickable
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import ui.components.rememberSyncedTextFieldState
import ui.components.StateTextField
import ui.theme.Dimens

@Composable
fun SearchField(
    text: String,
    hint: String?,
    editable: Boolean,
    focusRequests: Int,
    unfocusRequests: Int,
    onValueChange: (String) -> Unit,
    onMenuAction: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    testTag: String,
    modifier: Modifier = Modifier
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // Both counters are captured once and never updated, so every later value above the starting
    // one triggers the effect. For example, starting at 3, a value of 4 or 5 acts, but a value of
    // 3 or below does nothing.
    val servedFocus = remember { focusRequests }
    val servedUnfocus = remember { unfocusRequests }

    // The effect also runs on first composition, but the counter still equals its captured value
    // then, so focus is not requested.
    LaunchedEffect(focusRequests) {
        if (focusRequests > servedFocus) focusRequester.requestFocus()
    }
    // Each increment above the starting value clears focus and hides the keyboard when a keyboard
    // controller is present.
    LaunchedEffect(unfocusRequests) {
        if (unfocusRequests > servedUnfocus) {
            focusManager.clearFocus()
            keyboard?.hide()
        }
    }

    // Field state kept in sync with the external text.
    val fieldState = rememberSyncedTextFieldState(text, onValueChange)

    // Rejects edits while the field is not editable.
    val latestEditable = androidx.compose.runtime.rememberUpdatedState(editable)
    // The transformation is remembered without keys. It reads editable through the updated state
    // so it sees the current value, not the value from first composition.
    val editGuard = remember {
        InputTransformation {
            // Undoes the pending edit, so typing and pasting have no effect while the field is
            // locked.
            if (!latestEditable.value) revertAllChanges()
        }
    }
    // Each bump of this counter moves the cursor to the end of the text.
    val caretToEnd = remember { mutableIntStateOf(0) }
    // Keyed on the counter value, so each increment relaunches the effect. The starting value of 0
    // skips it, so the cursor is not moved on first composition.
    LaunchedEffect(caretToEnd.intValue) {
        if (caretToEnd.intValue > 0) {
            fieldState.edit {
                placeCursorAtEnd()
            }
        }
    }

    // The field is built with the URI keyboard, no autocorrect and the Go action. It uses the
    // synced state together with the edit guard. The lambda after the keyboard options passes the
    // current text parameter to onMenuAction.
    StateTextField(
        text,
        onValueChange,
        modifier
            .heightIn(min = dimen(SettingsR.dimen.size_extra_extra_extra_large))
            .alpha(0.7f)
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                onFocusChange(focusState.isFocused)
                // Only a gain of focus bumps the counter. A loss of focus is just reported as
                // false to onFocusChange.
                if (focusState.isFocused) caretToEnd.intValue++
            },
        true,
        phoneTextStyle(SettingsR.dimen.body_large_text_size)
            .copy(color = OrNetUi.textColor),
        SolidColor(OrNetUi.textColor),
        KeyboardOptions(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Uri,
            imeAction = ImeAction.Go
        ),
        { onMenuAction(text) },
        inputTransformation = editGuard,
        state = fieldState,
        decorationBox = { innerTextField ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Hint shown behind the inner field while the text is empty.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    // Checks the text parameter, not the field state. The hint falls back to the
                    // bundled search string when no hint is given.
                    if (text.isEmpty()) {
                        Text(
                            text = hint ?: stringResource(R.string.search_in_duck_duck_go),
                            color = OrNetTheme.colors.browserFieldHint,
                            style = phoneTextStyle(SettingsR.dimen.body_large_text_size)
                        )
                    }
                    // The inner field is placed after the hint in the same Box, so it draws on top
                    // of the hint.
                    innerTextField()
                }

                // The clear icon appears only when the field is editable and has text. It empties
                // the field state directly instead of calling onValueChange.
                if (editable && text.isNotEmpty()) {
                    Image(
                        painter = painterResource(R.drawable.ic_clear_selected_text),
                        contentDescription = stringResource(R.string.clear),
                        modifier = Modifier
                            .size(Dimens.searchClearIcon)
                            .iconClickable(CircleShape, onClick = { fieldState.clearText() })
                            .testTag(testTag)
                    )
                }
            }
        }
    )
}

@Composable
fun ConnectionStatusIcon(
    @DrawableRes icon: Int?,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The box is clickable only when an icon is given, so a null icon leaves a plain, fixed-size
    // space.
    Box(
        modifier = modifier
            .size(dimen(SettingsR.dimen.size_extra_large_increased))
            .then(if (icon != null) Modifier.iconClickable(CircleShape, onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        if (icon != null) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
        // The spinner is drawn centred over the icon and smaller than it. It can also show when
        // there is no icon.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(dimen(SettingsR.dimen.size_large)),
                color = OrNetTheme.colors.progress.copy(alpha = 0.5f),
                strokeWidth = 1.5.dp
            )
        }
    }
}

@Composable
fun SearchCancelButton(
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // A null onClick leaves the cancel label with no click handling.
    Box(
        modifier = modifier
            .then(if (onClick != null) Modifier.borderlessClickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.cancel),
            color = OrNetUi.textColor,
            maxLines = 1,
            style = phoneTextStyle(SettingsR.dimen.body_medium_text_size)
                .copy(fontWeight = FontWeight.SemiBold)
        )
    }
}

@Composable
fun SearchBarDivider(modifier: Modifier = Modifier) {
    // The divider takes its width and height from settings dimensions and fills that area with the
    // divider colour.
    Box(
        modifier = modifier
            .width(dimen(SettingsR.dimen.line_thin))
            .height(dimen(SettingsR.dimen.size_large_increased))
            .background(OrNetTheme.colors.verticalDivider)
    )
}
