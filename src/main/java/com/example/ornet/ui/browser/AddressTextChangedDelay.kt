/*
 * Waits 200 ms, restores searchRows items from a copy of originalList, then resyncs.
 */
package com.example.ornet.ui.browser

import kotlinx.coroutines.delay

suspend fun GeckoBrowserActivity.onAddressTextChangedDelay() {
    delay(200)
    searchRows.items = searchRows.originalList.toMutableList()
    syncSearchRows()
}
