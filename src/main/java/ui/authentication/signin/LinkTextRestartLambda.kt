/*
 * Re-invokes one of two composables, LinkText or PredictiveBackStateHandler, with arguments
 * captured at construction, and classId chooses which one. The Composer arrives as the first
 * invoke argument, the second argument is ignored, and Unit is always returned.
 */
package ui.authentication.signin

import androidx.compose.material3.internal.PredictiveBackState
import androidx.compose.material3.internal.PredictiveBackStateHandler
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class LinkTextRestartLambda(
    val target: Any?,
    val flag: Boolean,
    val action: () -> Unit,
    val changed: Int,
    val defaults: Int,
    // Selects which of the merged bodies runs.
    val classId: Byte
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // target must be a String for classId 0. Any other classId treats target as a
                // PredictiveBackState, so a mismatched value throws ClassCastException.
                val text = target as String
                val composer = p1 as Composer
                // The stored mask gets bit 0 set before it goes through updateChangedFlags, so
                // changed 6 is sent as updateChangedFlags(7). defaults passes through unchanged.
                LinkText(
                    text,
                    flag,
                    action,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaults
                )
                return Unit
            }
            else -> {
                val state = target as PredictiveBackState
                val composer = p1 as Composer
                PredictiveBackStateHandler(
                    state,
                    flag,
                    action,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaults
                )
                return Unit
            }
        }
    }
}
