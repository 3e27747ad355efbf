package ui.components

import androidx.compose.runtime.MutableState

/**
 * Clears the pending state, then runs the action.
 */
internal fun <T> runPendingThen(pending: MutableState<T?>, action: () -> Unit) {
    // Cleared first, so a new pending value that the action sets is kept.
    pending.value = null
    action()
}
