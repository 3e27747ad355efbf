/*
 * Groups startup preferences around a single ConnectionMode, defaulting to TOR, with both startup
 * flags enabled.
 */
package com.example.ornet.domain.model

import com.example.ornet.ui.connecting.enums.ConnectionMode

data class UserSettingsNew(
    var connectionMode: ConnectionMode = ConnectionMode.TOR,
    var ShouldConnectOnLaunch: Boolean = true,
    var ShouldShowPanelOnStartup: Boolean = true
)
