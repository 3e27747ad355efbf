/*
 * Wraps a keyboard hide as an (Offset) -> Unit callback, so it can be passed where a handler that
 * takes a tap position is expected.
 */
package ui.authentication.signin

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class KeyboardHideLambda(
    private val controller: SoftwareKeyboardController?,
    private val classId: Byte
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        // Whatever classId holds, every branch does the same: it hides the keyboard if the
        // controller is not null and ignores the offset.
        return when (classId.toInt()) {
            0 -> {
                controller?.hide()
                Unit
            }
            1 -> {
                controller?.hide()
                Unit
            }
            2 -> {
                controller?.hide()
                Unit
            }
            3 -> {
                controller?.hide()
                Unit
            }
            else -> {
                controller?.hide()
                Unit
            }
        }
    }
}
