package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.CommandClient
import com.example.ornet.common.singbox.health.ConnectionCandidateCollector
import com.example.ornet.common.vpn.logging.ServerSwapContext
import com.example.ornet.common.vpn.logging.VpnConnectionLogCoordinator
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Ждёт отчёт коллектора (не дольше 12 с, иначе берёт частичный), отключает коллектор
 * от клиента и логирует установленное соединение вместе с ожидавшей сменой сервера, если она была.
 */
private suspend fun attachGroupWatcher(
    collector: ConnectionCandidateCollector,
    client: CommandClient,
    result: FetchServerResult,
) {
    // After 12 seconds a partial report is used instead; either may be null.
    val report = withTimeoutOrNull(12_000) { collector.awaitComplete() }
        ?: collector.buildPartial()
    collector.detach(client)

    // The pending swap is cleared even when no report is logged, so it never attaches to a later
    // connection.
    val context = SingBoxServiceManager.pendingSwap?.let {
        ServerSwapContext(it.oldIp, result.ip.orEmpty(), it.reason, it.detail, SingBoxServiceManager.currentUrlTestUrl())
    }.also { SingBoxServiceManager.pendingSwap = null }
    report?.let { VpnConnectionLogCoordinator.onConnectionEstablished(result, it, context) }
}
