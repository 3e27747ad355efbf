/*
 * Exposes TabsHost.onDone on the given receiver as a no-argument function value.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.tabs.TabsHost

internal class OnDoneReference(private val receiver: TabsHost) : () -> Unit {
    override fun invoke() = receiver.onDone()
}
