package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.CommandClient
import com.example.ornet.common.singbox.model.Group

import kotlinx.coroutines.CompletableDeferred

/**
 * Completes [done] when a group reports a fresh, passing probe:
 *  - `urlTestTime` must be > 0 and not older than [sinceEpochSec];
 *  - `urlTestDelay > 0` proves a real round-trip.
 * Only urltest groups are checked, unless there are none.
 */
internal class UrlTestLiveHandler(private val done: CompletableDeferred<Boolean>, private val sinceEpochSec: Long) : CommandClient.Handler {
    override fun updateGroups(groups: MutableList<Group>) {
        // Type is matched case-insensitively; with no urltest group, every group's items are
        // checked.
        val urlTest = groups.filter { it.type.equals("urltest", ignoreCase = true) }.ifEmpty { groups }
        val items = urlTest.flatMap { it.items }
        items.firstOrNull { it.urlTestTime > 0 && it.urlTestTime >= sinceEpochSec && it.urlTestDelay > 0 }
            ?.let {
                // Group updates keep arriving; only the first matching item completes done, and
                // later matches are ignored.
                if (!done.isCompleted) done.complete(true)
            }
    }
}
