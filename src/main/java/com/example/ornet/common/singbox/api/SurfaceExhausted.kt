package com.example.ornet.common.singbox.api

/** Tell the UI that the location is exhausted. */
internal fun surfaceExhausted() {
    // Does nothing when no listener is registered; the message is fixed.
    SingBoxServiceManager.onServerDown?.invoke("location exhausted")
}
