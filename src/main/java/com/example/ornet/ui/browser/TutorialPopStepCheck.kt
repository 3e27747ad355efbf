package com.example.ornet.ui.browser

import com.example.ornet.ui.browser.compose.state.TutorialStep

/**
 * 연결 팝업이 닫혀 있고 튜토리얼이 TurnOnTor 단계이면 OpenPanel 단계로 넘긴다.
 */
class TutorialPopStepCheck(
    private val activity: GeckoBrowserActivity,
) {
    fun check() {
        if (
            !activity.shell.connectionPopupVisible &&
            activity.tutorial.step == TutorialStep.TurnOnTor
        ) {
            activity.tutorial.step =
                TutorialStep.OpenPanel
        }
    }
}
