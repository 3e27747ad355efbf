package com.example.ornet.common.singbox.api

/** Surface a server notice to the UI. */
internal fun surfaceSupport() {
    // Reuses the server-down callback; skipped when nothing is registered.
    SingBoxServiceManager.onServerDown?.invoke("server notice")
}
