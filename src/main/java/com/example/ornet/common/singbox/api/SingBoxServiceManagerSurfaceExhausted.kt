package com.example.ornet.common.singbox.api

/**
 * Notifies the server-down listener that the location is exhausted.
 */
private fun SingBoxServiceManager.surfaceExhausted() {
    // No-op when onServerDown is null; only this fixed text is sent.
    onServerDown?.invoke("location exhausted")
}
