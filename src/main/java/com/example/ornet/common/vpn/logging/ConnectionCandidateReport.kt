package com.example.ornet.common.vpn.logging

import kotlin.Pair

/**
 * Per-node snapshot after a connection attempt completes.
 */
data class ConnectionCandidateReport(
    val selectedTag: String,
    val selectedDelayMs: Int,
    /** (tag, probe delay ms) */
    val candidates: List<Pair<String, Int>>,
)
