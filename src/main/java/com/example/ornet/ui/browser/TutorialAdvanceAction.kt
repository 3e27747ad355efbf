/*
 * A suspend callback that moves the tutorial from the Tor step to the open-panel step.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.browser.compose.state.TutorialStep
import kotlinx.coroutines.CoroutineScope

class TutorialAdvanceAction(
    private val activity: GeckoBrowserActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // It advances only when the connection popup is closed and the step is exactly TurnOnTor,
        // so a second call leaves the step at OpenPanel.
        if (!activity.shell.connectionPopupVisible && activity.tutorial.step == TutorialStep.TurnOnTor) {
            activity.tutorial.step = TutorialStep.OpenPanel
        }
    }
}
