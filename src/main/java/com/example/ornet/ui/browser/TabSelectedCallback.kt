/*
 * The Boolean typed as vastMode is passed to onTabSelected as its first argument.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.tabs.TabsHost

internal fun TabsHost.tabSelectedCallback(): (vastMode: Boolean, tabId: String) -> Unit {
    return { isPrivate: Boolean, pickedId: String ->
        onTabSelected(isPrivate, pickedId)
    }
}
