package com.example.ornet.common.vpn

class VpnConnectPreflight {
    /**
     * @param configOk Whether the config-level checks passed.
     * @param browsingSuccess Result of the browsing check.
     */
    data class Result(
        val configOk: Boolean,
        val pingMs: Long,
        val browsingSuccess: Boolean,
        val browsingUrlLine: String
    ) {
        /**
         * pingMs plays no part here; a pass needs both the config checks and browsing.
         */
        val preflightOk: Boolean get() = configOk && browsingSuccess
    }
}
