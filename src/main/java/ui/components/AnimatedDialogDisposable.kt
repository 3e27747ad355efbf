package ui.components

import androidx.compose.runtime.DisposableEffectResult

/** Disposal result for the dialog window's effect; there is nothing to release. */
internal object AnimatedDialogDisposable : DisposableEffectResult {
    /**
     * Empty on purpose; the single object is shared by every disposal.
     */
    override fun dispose() {}
}
