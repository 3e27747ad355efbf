package com.example.ornet.webview

import android.os.Bundle

/**
 * Keeps the saved browser state of each tab in memory, by tab id, while the process lives.
 */
class WebViewSessionInMemoryStorage {
    private val sessions = HashMap<String, Bundle>()

    fun deleteSession(tabId: String) {
        sessions.remove(tabId)
    }

    fun deleteAllSessions() {
        sessions.clear()
    }
}
