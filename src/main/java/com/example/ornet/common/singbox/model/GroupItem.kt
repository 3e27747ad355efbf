/*
 * Copies one libbox group item; GroupDownWatcher treats a urlTestTime of zero as untested and a
 * delay of zero as dead.
 */
package com.example.ornet.common.singbox.model

import io.nekohasekai.libbox.OutboundGroupItem

data class GroupItem(
    val tag: String,
    val type: String,
    val urlTestTime: Long,
    val urlTestDelay: Int
) {

    constructor(oItem: OutboundGroupItem) : this(
        oItem.tag,
        oItem.type,
        oItem.urlTestTime,
        oItem.urlTestDelay
    )

}
