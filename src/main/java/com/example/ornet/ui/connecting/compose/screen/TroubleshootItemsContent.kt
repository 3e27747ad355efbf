package com.example.ornet.ui.connecting.compose.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectStep

/** One [TroubleshootStepRow] per step, each animating its placement in the list. */
internal fun LazyListScope.troubleshootItems(items: List<AutoConnectStep>) {
    // Rows have no key, so they are matched by position. animateItem animates each row as it
    // appears or moves.
    items(items) { step ->
        TroubleshootStepRow(step, Modifier.animateItem())
    }
}
