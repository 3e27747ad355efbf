package com.example.ornet.ui.browser.compose.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.example.ornet.ui.browser.compose.state.BrowserShellState

/** Вариант 0 рисует панель «сайт не найден»; иначе сохраняет новую свёрнутость шапки. */
class BrowserShellLambda29(private val state: BrowserShellState, private val classId: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? =
        when (classId) {
            0.toByte() ->
            {
                val composer = first as Composer
                val changed = second as Int
                // The group is skipped only when the low two bits of changed equal 2 and the
                // composer allows skipping.
                if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    // Trace start and end are emitted under the same check and must stay paired.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1323999626,
                            changed,
                            -1,
                            "com.example.ornet.ui.browser.compose.screen.BrowserContent.<anonymous>.<anonymous> (BrowserShell.kt:640)",
                        )
                    }
                    // A null second argument with default mask 2 lets the panel use its own
                    // default there.
                    SiteNotFoundPanel(state.notReachedUrl, null, composer, 0, 2)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            else ->
            {
                // This variant expects a Float in first and ignores second. Any other type throws
                // ClassCastException.
                state.collapseFraction = first as Float
                Unit
            }
        }
}
