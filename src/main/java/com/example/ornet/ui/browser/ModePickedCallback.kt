/*
 * Wraps onModePicked in a plain function value for callers that expect one.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.tabs.TabsHost

internal fun TabsHost.modePickedCallback(): (vastMode: Boolean) -> Unit {
    return { vastMode: Boolean ->
        onModePicked(vastMode)
    }
}
