/*
 * Holds mutable startup and browsing flags; connect-on-launch and show-panel-on-startup default to
 * true, the rest false.
 */
package com.example.ornet.domain.model

data class UserSettings(
    var connectVpn: Boolean = false,
    var torBrowsing: Boolean = false,
    var isDirectBrowsing: Boolean = false,
    var ShouldConnectOnLaunch: Boolean = true,
    var ShouldShowPanelOnStartup: Boolean? = true
)
