package com.example.ornet.ui.connecting.compose.screen

import androidx.compose.foundation.lazy.LazyListState

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectStep

/**
 * Scrolls to the last step, if there is one.
 */
internal suspend fun scrollToLastStep(steps: List<AutoConnectStep>, listState: LazyListState) {
    // lastIndex is -1 for an empty list, which is not a valid item index.
    if (steps.isNotEmpty()) {
        listState.animateScrollToItem(steps.lastIndex)
    }
}
