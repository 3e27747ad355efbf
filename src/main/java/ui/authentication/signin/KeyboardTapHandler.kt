/*
 * Suspends while it listens for taps in a pointer input scope and hides the software keyboard on
 * each tap; with a null controller, taps change nothing.
 */
package ui.authentication.signin

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

suspend fun PointerInputScope.detectTapToHideKeyboard(
    keyboardController: SoftwareKeyboardController?
) {
    detectTapGestures(
        onTap = {
            keyboardController?.hide()
        }
    )
}
