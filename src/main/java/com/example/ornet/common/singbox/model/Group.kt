/*
 * Copies a libbox outbound group and its items into Kotlin data at construction; selected and
 * isExpand stay mutable, while the item list is fixed.
 */
package com.example.ornet.common.singbox.model

import io.nekohasekai.libbox.OutboundGroup
import io.nekohasekai.libbox.OutboundGroupItem
import io.nekohasekai.libbox.OutboundGroupItemIterator

data class Group(
    val tag: String,
    val type: String,
    val selectable: Boolean,
    var selected: String,
    var isExpand: Boolean,
    val items: List<GroupItem>
) {

    /**
     * Items are drained through toList and wrapped as GroupItem in iterator order.
     */
    constructor(oGroup: OutboundGroup) : this(
        oGroup.tag,
        oGroup.type,
        oGroup.selectable,
        oGroup.selected,
        oGroup.isExpand,
        oGroup.items.toList().map { GroupItem(it) }
    )

}

// Drains the libbox iterator into a list.
fun OutboundGroupItemIterator.toList(): List<OutboundGroupItem> {
    val list = mutableListOf<OutboundGroupItem>()
    while (hasNext()) {
        list.add(next())
    }
    return list
}
