package com.example.ornet.common.singbox.api

/**
 * Notifies the server-down listener with a server notice.
 */
private fun SingBoxServiceManager.surfaceSupport() {
    // Same text as recordUnavailable, so the listener cannot tell the two apart.
    onServerDown?.invoke("server notice")
}
