/*
 * Exposes TabsHost.onModePicked as a Boolean-taking function value, passing the flag through
 * unchanged.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.tabs.TabsHost

internal class OnModePickedReference(private val receiver: TabsHost) : (Boolean) -> Unit {
    override fun invoke(privateSelected: Boolean) = receiver.onModePicked(privateSelected)
}
