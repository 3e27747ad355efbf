package com.example.ornet.ui.browser.compose.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.example.ornet.ui.browser.compose.state.BrowserShellActions

/** Вариант 0 рисует панель смены режима; иначе — панель проверки подключения. */
class BrowserShellLambda30(
    private val actions: BrowserShellActions,
    private val classId: Byte
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? {
        // Both variants cast before branching, so every call must pass a Composer and an Int,
        // whichever classId is set.
        val composer = first as Composer
        val changed = second as Int
        return when (classId) {
            0.toByte() ->
            {
                // The group is skipped only when the low two bits of changed equal 2 and the
                // composer allows skipping. Bit 0 forces the body to run.
                if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1441636395,
                            changed,
                            -1,
                            "com.example.ornet.ui.browser.compose.screen.BrowserContent.<anonymous>.<anonymous> (BrowserShell.kt:643)",
                        )
                    }
                    // Only onSwitchMode is passed. The null second argument with default mask 2
                    // leaves that parameter to the panel's own default.
                    NotBrowsePanel(actions.onSwitchMode, null, composer, 0, 2)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            else ->
            {
                if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1676909933,
                            changed,
                            -1,
                            "com.example.ornet.ui.browser.compose.screen.BrowserContent.<anonymous>.<anonymous> (BrowserShell.kt:649)",
                        )
                    }
                    // Same structure as the other branch, with onCheckConnection as the panel's
                    // only action.
                    NotConnectedPanel(actions.onCheckConnection, null, composer, 0, 2)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
        }
    }
}
