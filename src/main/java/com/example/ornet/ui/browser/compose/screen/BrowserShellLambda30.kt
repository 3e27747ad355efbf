package com.example.ornet.ui.browser.compose.screen

import androidx.compose.runtime.Composable
import com.example.ornet.ui.browser.compose.state.BrowserShellActions

/** Вариант 0 рисует панель смены режима; иначе — панель проверки подключения. */
class BrowserShellLambda30(
    private val actions: BrowserShellActions,
    private val classId: Byte
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            // Only onSwitchMode is passed; the panel keeps its own default modifier.
            0.toByte() -> NotBrowsePanel(actions.onSwitchMode)
            // Same structure, with onCheckConnection as the panel's only action.
            else -> NotConnectedPanel(actions.onCheckConnection)
        }
    }
}
