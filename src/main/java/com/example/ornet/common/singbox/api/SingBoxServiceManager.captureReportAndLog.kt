/*
 * Suspends until the collector's report is complete, with no timeout applied.
 */
package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.health.ConnectionCandidateCollector

private suspend fun awaitReport(collector: ConnectionCandidateCollector) =
    collector.awaitComplete()
