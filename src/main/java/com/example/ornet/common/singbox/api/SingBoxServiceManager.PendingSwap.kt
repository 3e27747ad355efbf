package com.example.ornet.common.singbox.api

/**
 * Заготовка для логирования следующего успешного соединения как смены сервера.
 */
data class PendingSwap(val oldIp: String, val reason: String, val detail: String? = null)
