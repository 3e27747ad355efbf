/*
 * Forwards each call's Boolean and String, in that order, to TabsHost.onTabClosed.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.tabs.TabsHost

private class TabClosedFunction(private val receiver: TabsHost) : (
    Boolean,
    String
) -> Unit by receiver::onTabClosed
