package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.CommandClient
import com.example.ornet.common.singbox.health.ConnectionCandidateCollector
import com.example.ornet.common.vpn.logging.ServerSwapContext
import com.example.ornet.common.vpn.logging.VpnConnectionLogCoordinator
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Ждёт отчёт о кандидатах подключения (не дольше 12 с, иначе берёт частичный),
 * отвязывает сборщик от клиента и пишет лог подключения.
 */
internal suspend fun awaitGroupWatchResult(
    collector: ConnectionCandidateCollector,
    client: CommandClient,
    server: FetchServerResult,
) {
    // The wait is capped at 12 seconds, after which the partial report is used; the report may
    // still be null, and then nothing is logged.
    val report = withTimeoutOrNull(12_000L) {
        collector.awaitComplete()
    } ?: collector.buildPartial()
    // Detaching happens whether the wait finished or timed out.
    collector.detach(client)

    // Контекст смены сервера для лога подключения, если смена ожидалась.
    val serverSwap = SingBoxServiceManager.pendingSwap?.let { pending ->
        ServerSwapContext(
            pending.oldIp,
            server.ip.orEmpty(),
            pending.reason,
            pending.detail,
            SingBoxServiceManager.currentUrlTestUrl(),
        )
    }
    // The pending swap is cleared even when no report is logged, so its reason does not carry into
    // a later connection.
    SingBoxServiceManager.pendingSwap = null

    if (report != null) {
        VpnConnectionLogCoordinator.onConnectionEstablished(server, report, serverSwap)
    }
}
