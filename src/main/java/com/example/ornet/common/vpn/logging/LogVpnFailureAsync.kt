package com.example.ornet.common.vpn.logging

import android.content.Context

/** Logs a VPN failure for [phase] with [detail]. */
private suspend fun logVpnFailureAsync(ctx: Context, phase: String, detail: String) {
    // Runs on the caller's dispatcher, since no context switch happens here.
    VpnConnectionLogger.logVpnFailure(ctx, phase, detail)
}
