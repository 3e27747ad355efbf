/*
 * While the activity is at least STARTED, two parallel coroutines collect auto-connect steps and
 * terminal results; both are cancelled on stop and restarted on the next start.
 */
package com.example.ornet.ui.browser

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import kotlinx.coroutines.launch

internal suspend fun GeckoBrowserActivity.observeTroubleshootPanel() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            AutoConnectRunner.steps.collect { renderTroubleshootStep(it) }
        }
        launch {
            AutoConnectRunner.terminal.collect { onTroubleshootTerminal(it) }
        }
    }
}
