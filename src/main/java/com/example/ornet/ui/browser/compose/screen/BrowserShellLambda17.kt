package com.example.ornet.ui.browser.compose.screen

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState

/** Повторно вызывает [BrowserShell] с теми же аргументами при рекомпозиции. */
class BrowserShellLambda17(
    private val state: BrowserShellState,
    private val actions: BrowserShellActions,
    private val view: View,
    private val content3: @Composable () -> Unit,
    private val content4: @Composable () -> Unit,
    private val content5: @Composable () -> Unit,
    private val content6: @Composable () -> Unit,
    private val content7: @Composable () -> Unit,
    private val modifier: Modifier,
    private val content9: @Composable () -> Unit,
    private val content10: @Composable () -> Unit,
    private val content11: @Composable () -> Unit,
    private val enabled: Boolean,
    private val onAction: () -> Boolean,
    private val content14: @Composable () -> Unit,
    private val content15: @Composable (Dp) -> Unit,
    private val content16: @Composable () -> Unit,
    private val content17: @Composable () -> Unit,
    private val gap: Dp,
    private val changed: Int,
    private val changed1: Int,
    private val defaultFlags: Int,
) {
    /** Calls BrowserShell again with the arguments captured at its first call. */
    @Composable
    operator fun invoke() {
        // Arguments must stay in BrowserShell's parameter order.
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
        )
    }
}
