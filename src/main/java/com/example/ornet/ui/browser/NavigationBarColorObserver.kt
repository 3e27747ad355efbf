/*
 * Observes the triple from GeckoBrowserActivityActions through snapshotFlow and hands each changed
 * value to NavigationBarColorCollector, suspending while it collects.
 */
package com.example.ornet.ui.browser

import androidx.compose.runtime.snapshotFlow

suspend fun GeckoBrowserActivity.observeNavigationBarColors() {
    @Suppress("UNCHECKED_CAST")
    snapshotFlow(GeckoBrowserActivityActions(this, 6) as () -> Triple<Int, Float, Boolean>)
        .collect(NavigationBarColorCollector(this))
}
