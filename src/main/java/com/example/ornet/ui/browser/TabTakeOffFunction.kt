/*
 * Turns the activity's tab take-off handler into a function taking a TabEntity and a Boolean.
 */
package com.example.ornet.ui.browser

import com.example.ornet.data.local.tabs.TabEntity

private class TabTakeOffFunction(private val receiver: GeckoBrowserActivity) : (
    TabEntity,
    Boolean
) -> Unit by receiver::onTabTakeOff
