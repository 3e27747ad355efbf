package com.example.ornet.common.vpn.logging

import android.content.Context

/** Logs a VPN success for [phase] with [detail]. */
private suspend fun logVpnSuccessAsync(ctx: Context, phase: String, detail: String) {
    // Runs on the caller's dispatcher, since no context switch happens here.
    VpnConnectionLogger.logVpnSuccess(ctx, phase, detail)
}
