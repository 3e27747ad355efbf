package com.example.ornet.ui.browser.compose.state

import com.example.ornet.R

/**
 * Состояние отображения попапа выбора режима подключения.
 * Хранит только параметры представления и текущий выбранный режим.
 */
data class ConnectionPopupUiState(
    val modeLabel: String = "",
    val modeTextColor: Int = R.color.directModeTxtColor,
    val modeBackgroundColor: Int = R.color.directModeColor,
    val connecting: Boolean = false,
    val vpnChecked: Boolean = false,
    val torChecked: Boolean = false,
    val vpnEnabled: Boolean = true,
    val torEnabled: Boolean = true,
    val troubleshootEnabled: Boolean = true,
    val forwardingToTunnel: Boolean = false,
    val canToggleForwarding: Boolean = false,
    val utmStealthActive: Boolean = false,
    val canToggleStealth: Boolean = false,
    val canStopTunnel: Boolean = false,
    val torSettingsVisible: Boolean = false,
    val securityPopupVisible: Boolean = false,
    val message: String = "",
    val progress: Int = 0,
    val attempt: Int = 0,
)
