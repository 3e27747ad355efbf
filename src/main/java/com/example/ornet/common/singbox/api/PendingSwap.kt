package com.example.ornet.common.singbox.api

/** Прежний сервер и причина его замены — для лога смены сервера. */
internal data class PendingSwap(val oldIp: String, val reason: String, val detail: String? = null)
