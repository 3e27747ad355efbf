package com.example.ornet.ui.browser.compose.screen

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState

/** Повторно вызывает [BrowserShell] с теми же аргументами при рекомпозиции. */
class BrowserShellLambda17(
    private val state: BrowserShellState,
    private val actions: BrowserShellActions,
    private val view: View,
    private val content3: (Any?, Any?) -> Any?,
    private val content4: (Any?, Any?) -> Any?,
    private val content5: (Any?, Any?) -> Any?,
    private val content6: (Any?, Any?) -> Any?,
    private val content7: (Any?, Any?) -> Any?,
    private val modifier: Modifier,
    private val content9: (Any?, Any?) -> Any?,
    private val content10: (Any?, Any?) -> Any?,
    private val content11: (Any?, Any?) -> Any?,
    private val enabled: Boolean,
    private val onAction: () -> Any?,
    private val content14: (Any?, Any?) -> Any?,
    private val content15: (Any?, Any?, Any?) -> Any?,
    private val content16: (Any?, Any?) -> Any?,
    private val content17: (Any?, Any?) -> Any?,
    private val gap: Dp,
    private val changed: Int,
    private val changed1: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Any {
    /**
     * The incoming flags are ignored; the masks captured with the arguments are reused on every
     * restart.
     */
    override fun invoke(
        composer: Composer,
        flags: Int,
    ): Any {
        // Arguments must stay in BrowserShell's parameter order. Bit 0 of the first changed mask
        // is set, so the restarted call is not skipped by its own change check. The second mask
        // and defaultFlags are passed on unchanged.
        BrowserShell(
            state,
            actions,
            view,
            content3,
            content4,
            content5,
            content6,
            content7,
            modifier,
            content9,
            content10,
            content11,
            enabled,
            onAction,
            content14,
            content15,
            content16,
            content17,
            gap,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            defaultFlags,
        )
        return Unit
    }
}
