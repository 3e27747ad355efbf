/*
 * After a 200 ms pause, restores the search rows from their original list and resynchronises them.
 */
package com.example.ornet.ui.browser

import kotlinx.coroutines.delay

internal suspend fun GeckoBrowserActivity.onAddressTextChangedDelayed() {
    delay(200)
    // A fresh mutable copy is made, so later edits to items leave originalList untouched.
    searchRows.items = searchRows.originalList.toMutableList()
    syncSearchRows()
}
