/*
 * Wraps the activity's onTabsDismissed as a function whose TabEntity argument may be null.
 */
package com.example.ornet.ui.browser

import com.example.ornet.data.local.tabs.TabEntity

private class TabsDismissedFunction(private val receiver: GeckoBrowserActivity) : (
    TabEntity?
) -> Unit by receiver::onTabsDismissed
