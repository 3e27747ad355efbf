package com.example.ornet.common.vpn.logging

/**
 * Pushes [entry] to the server.
 */
private suspend fun pushEntryToServerAsync(entry: VpnConnectionLogEntry) {
    // Runs on the caller's dispatcher, since no context switch happens here.
    VpnConnectionLogger.pushEntryToServer(entry)
}
