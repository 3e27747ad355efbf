package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicSecureTextField
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle

/**
 * Wraps Foundation's BasicTextField, or BasicSecureTextField when an obfuscation mode is given.
 */
@Composable
fun StateTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    cursorBrush: Brush = SolidColor(Color.Black),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onKeyboardAction: (() -> Unit)? = null,
    obfuscationMode: TextObfuscationMode? = null,
    interactionSource: MutableInteractionSource? = null,
    inputTransformation: InputTransformation? = null,
    state: TextFieldState = rememberSyncedTextFieldState(value, onValueChange),
    // Drawn behind the text, e.g. a hint while the field is empty.
    placeholder: @Composable () -> Unit = {},
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit =
        { innerTextField -> innerTextField() }
) {
    // The placeholder is called unconditionally and drawn first in the Box, so it sits behind
    // whatever decorationBox draws; hiding it when text exists is up to the caller.
    val decorator = object : TextFieldDecorator {
        @Composable
        override fun Decoration(innerTextField: @Composable () -> Unit) {
            Box {
                placeholder()
                decorationBox(innerTextField)
            }
        }
    }

    // Keyed on the lambda instance, so a new action lambda builds a new handler; a null action
    // passes no handler at all.
    val keyboardActionHandler = onKeyboardAction?.let { action ->
        remember(action) { KeyboardActionHandler { action() } }
    }

    // singleLine is read only in the plain branch below, so it has no effect on the secure field.
    if (obfuscationMode != null) {
        BasicSecureTextField(
            state = state,
            modifier = modifier,
            inputTransformation = inputTransformation,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            onKeyboardAction = keyboardActionHandler,
            interactionSource = interactionSource,
            cursorBrush = cursorBrush,
            decorator = decorator,
            textObfuscationMode = obfuscationMode
        )
    } else {
        BasicTextField(
            state = state,
            modifier = modifier,
            inputTransformation = inputTransformation,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            onKeyboardAction = keyboardActionHandler,
            lineLimits = if (singleLine) TextFieldLineLimits.SingleLine else TextFieldLineLimits.Default,
            interactionSource = interactionSource,
            cursorBrush = cursorBrush,
            decorator = decorator
        )
    }
}

@Composable
fun rememberSyncedTextFieldState(
    value: String,
    onValueChange: (String) -> Unit
): TextFieldState {
    // initialText is read only on first composition; later changes to value arrive through the
    // effect below.
    val state = rememberTextFieldState(initialText = value)
    // These wrappers let the long-lived collector read the newest value and callback without being
    // restarted.
    val currentValue by rememberUpdatedState(value)
    val currentOnValueChange by rememberUpdatedState(onValueChange)

    // Reruns whenever value changes. The comparison skips echoes: after the user types "ab" and
    // the parent passes "ab" back, the text already matches, so the cursor is not moved to the
    // end.
    LaunchedEffect(value) {
        if (state.text.toString() != value) {
            state.setTextAndPlaceCursorAtEnd(value)
        }
    }

    LaunchedEffect(state) {
        snapshotFlow { state.text.toString() }.collect { newValue ->
            if (newValue != currentValue) {
                currentOnValueChange(newValue)
            }
        }
    }

    return state
}
