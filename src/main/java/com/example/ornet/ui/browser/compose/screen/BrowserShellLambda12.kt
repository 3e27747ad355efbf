/*
 * Implements a single one-argument callback that does two unrelated jobs, chosen by classId, which
 * is fixed by the public constructor that built the object. The first constructor fills only the
 * bottom-bar fields and sets classId 0, so invoke expects a Density and returns an IntOffset for
 * the shell's bottom bar. The second constructor fills only the text-field fields, sets classId 1
 * and expects the tap Offset. Fields that belong to the other variant stay null or false, so the
 * !! dereferences in invoke rely on classId matching the constructor used. The text-field branch
 * handles focus first and only then moves the caret or clears a selection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.example.ornet.ui.browser.compose.state.BrowserShellState

/**
 * Вариант 0 — вертикальное смещение нижней панели оболочки с учётом подъёма над клавиатурой;
 * вариант 1 — нажатие по текстовому полю: фокус и установка каретки.
 */
class BrowserShellLambda12 private constructor(
    private val classId: Byte,
    private val useFixedOffset: Boolean,
    private val fixedOffset: (() -> Any?)?,
    private val shellState: BrowserShellState?,
    private val bottomBarHeight: (() -> Any?)?,
    private val bottomBarOffset: Animatable<*, *>?,
    private val keepImeOnHome: Boolean,
    private val state: LegacyTextFieldState?,
    private val requester: FocusRequester?,
    private val readOnly: Boolean,
    private val enabled: Boolean,
    private val manager: TextFieldSelectionManager?,
    private val mapping: OffsetMapping?,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    constructor(
        useFixedOffset: Boolean,
        fixedOffset: () -> Any?,
        shellState: BrowserShellState,
        bottomBarHeight: () -> Any?,
        bottomBarOffset: Animatable<*, *>,
        keepImeOnHome: Boolean,
    ) : this(
        0,
        useFixedOffset,
        fixedOffset,
        shellState,
        bottomBarHeight,
        bottomBarOffset,
        keepImeOnHome,
        null,
        null,
        false,
        false,
        null,
        null,
    )

    constructor(
        state: LegacyTextFieldState,
        requester: FocusRequester,
        readOnly: Boolean,
        enabled: Boolean,
        manager: TextFieldSelectionManager,
        mapping: OffsetMapping,
    ) : this(1, false, null, null, null, null, false, state, requester, readOnly, enabled, manager, mapping)

    override fun invoke(input: Any?): Any? =
        when (classId) {
            0.toByte() -> {
            val shellState = shellState!!
            // The y value comes from fixedOffset when useFixedOffset is set. Otherwise a visible
            // bottom bar gives its height plus the animated Dp offset converted with this density,
            // and a hidden bar gives 0. imeLiftPx is then subtracted unless the home page is
            // showing and keepImeOnHome is set; for example, a height of 56 plus an offset of 8 px
            // with a lift of 300 gives -236.
            val density = input as Density
            // Only the y component is set; x stays 0.
            IntOffset(
                0,
                (if (useFixedOffset) (fixedOffset!!.invoke() as Number).toInt()
                else if (shellState.bottomBarVisible)
                    (bottomBarHeight!!.invoke() as Number).toInt() +
                        with(density) { (bottomBarOffset!!.value as Dp).roundToPx() }
                else 0) - (if (!shellState.homeVisible || !keepImeOnHome) shellState.imeLiftPx else 0),
            )
        }
            else -> {
            val state = state!!
            val offset = input as Offset
            // The keyboard is allowed only for fields that are not read-only, and the hasFocus
            // check below is read after this call.
            requestFocusAndShowKeyboardIfNeeded(state, requester!!, !readOnly)
            if (state.hasFocus && enabled) {
                // Without an active selection the tap moves the caret; with one, the tap clears
                // the selection at that point through the selection manager.
                if (state.handleState != HandleState.Selection) {
                    val layoutResult = state.layoutResult
                    // Without a text layout there is no way to map the tap to a character, so the
                    // tap is ignored.
                    if (layoutResult != null) {
                        TextFieldDelegate.setCursorOffset(
                            offset,
                            layoutResult,
                            state.processor,
                            mapping!!,
                            state.onValueChange,
                        )
                        // The cursor handle is shown only when there is text to place it in.
                        if (state.textDelegate.text.isNotEmpty()) {
                            state.handleState = HandleState.Cursor
                        }
                    }
                } else {
                    manager!!.deselect(offset)
                }
            }
            // Both branches end here, and the callback always returns Unit.
            Unit
        }
        }
}

/**
 * Public-API form of the text field's tap handling: an unfocused field asks for focus, which brings
 * up the keyboard unless [allowKeyboard] is false (a read-only field).
 */
private fun requestFocusAndShowKeyboardIfNeeded(
    state: LegacyTextFieldState,
    focusRequester: FocusRequester,
    allowKeyboard: Boolean,
) {
    // When focus is already held the keyboard is shown again, and nothing happens if
    // keyboardController is null.
    if (!state.hasFocus) focusRequester.requestFocus()
    else if (allowKeyboard) state.keyboardController?.show()
}
