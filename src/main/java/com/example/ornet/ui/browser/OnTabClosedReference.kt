/*
 * Exposes TabsHost.onTabClosed as a two-argument function value, forwarding the privateTab flag
 * and session id in order.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.tabs.TabsHost

internal class OnTabClosedReference(private val receiver: TabsHost) : (Boolean, String) -> Unit {
    override fun invoke(privateTab: Boolean, sessionId: String) =
        receiver.onTabClosed(privateTab, sessionId)
}
