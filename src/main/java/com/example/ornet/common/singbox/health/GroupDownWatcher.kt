/*
 * Reduces each groups push to tag, type and delay triples for the tested items and reports them
 * with the selected outbound. It then decides on the all-dead signal from two flags that persist
 * across pushes and are cleared together on disconnect.
 */
package com.example.ornet.common.singbox.health

import com.example.ornet.common.singbox.engine.CommandClient
import com.example.ornet.common.singbox.model.Group

/**
 * Watches the urltest group's item delays pushed through the [CommandClient].
 *
 * Liveness is the delay **snapshot** (`urlTestDelay > 0` for items that have a
 * non-zero `urlTestTime`). That snapshot is handed to [onSnapshot] together with
 * the selected outbound. [onAllDead] fires when every tested item reads zero, or
 * when no tested item is left after a non-empty snapshot has been seen. It is
 * single-shot (`fired` latches until a live item shows up again or the client
 * disconnects) so it neither double-fires nor keeps re-firing while every item
 * stays dead.
 */
class GroupDownWatcher(
    private val onSnapshot: (List<Triple<String, String, Int>>, String) -> Unit = { _, _ -> },
    private val onAllDead: () -> Unit,
) : CommandClient.Handler {

    // Set by the first push with at least one tested item, and read only when a push has no tested
    // items.
    private var everReported = false
    private var fired = false

    fun attach(client: CommandClient) {
        client.addHandler(this)
    }

    fun detach(client: CommandClient) {
        client.removeHandler(this)
    }

    override fun updateGroups(groups: MutableList<Group>) {
        // Only consider urltest groups; fall back to all groups when there are none.
        val urltest = groups.filter { it.type == "urltest" }.ifEmpty { groups }
        // distinctBy keeps the first item per tag, so a tag listed in two groups is counted once,
        // with the delay from the earlier group.
        val tagged = urltest.flatMap { it.items }
            // Items that were never tested (urlTestTime == 0) are left out.
            .filter { it.urlTestTime > 0 }
            .distinctBy { it.tag }
        val snapshot = tagged.map { Triple(it.tag, it.type, it.urlTestDelay) }
        // Taken from the first urltest group, else from the first group, else an empty string when
        // no groups were pushed.
        val selected = groups.firstOrNull { it.type == "urltest" }?.selected
            ?: groups.firstOrNull()?.selected ?: ""
        onSnapshot(snapshot, selected)
        when {
            // No tested item in this push. Only treat this as down once a
            // non-empty snapshot has been reported, so the first push after
            // connecting doesn't fire.
            snapshot.isEmpty() -> if (everReported && !fired) { fired = true; onAllDead() }
            else -> {
                everReported = true
                when {
                    // Example: delays 0 and 0 fire once, and a later push with 0 and 0 stays
                    // silent. A push with 0 and 120 clears fired, so the next all-zero push fires
                    // again.
                    snapshot.count { it.third > 0 } == 0 -> if (!fired) { fired = true; onAllDead() }
                    else -> fired = false
                }
            }
        }
    }

    override fun onDisconnected() { everReported = false; fired = false }
}
