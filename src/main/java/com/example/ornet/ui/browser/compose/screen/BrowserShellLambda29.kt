package com.example.ornet.ui.browser.compose.screen

import androidx.compose.runtime.Composable
import com.example.ornet.ui.browser.compose.state.BrowserShellState

/** Вариант 0 рисует панель «сайт не найден»; иначе сохраняет новую свёрнутость шапки. */
class BrowserShellLambda29(private val state: BrowserShellState, private val classId: Byte) {
    /** Variant 0: the site-not-found panel for the address that could not be reached. */
    @Composable
    operator fun invoke() {
        SiteNotFoundPanel(state.notReachedUrl)
    }

    /** The other variant stores a new collapse of the top bar. */
    operator fun invoke(fraction: Float) {
        state.collapseFraction = fraction
    }
}
