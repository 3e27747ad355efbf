package com.example.ornet.common.singbox.api

/**
 * Notifies the server-down listener with a server notice.
 */
private fun SingBoxServiceManager.recordUnavailable() {
    // No-op when no listener is set; the text matches surfaceSupport.
    onServerDown?.invoke("server notice")
}
