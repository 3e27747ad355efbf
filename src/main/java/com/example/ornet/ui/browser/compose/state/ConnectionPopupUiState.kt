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
    // Nothing sets it: the popup's action rows stay open.
    val canStopTunnel: Boolean = true,
    val torSettingsVisible: Boolean = false,
    val securityPopupVisible: Boolean = false,
    val message: String = "",
    val progress: Int = 0,
    val attempt: Int = 0,
)
