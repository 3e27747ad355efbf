package com.example.ornet.ui.browser

import com.example.ornet.ui.tabs.TabsHost

/**
 * Named function object that forwards to the captured TabsHost's onNewTab.
 */
private class OnNewTabReference(private val receiver: TabsHost) : () -> Unit {
    override fun invoke() = receiver.onNewTab()
}
