/*
 * Holds one immutable snapshot of the privacy and security screen: display labels, plus on/off
 * flags for scripting, tracking, history, the clear-on-exit choices, and the fingerprinting,
 * graphics and WebRTC protections.
 */
package com.example.ornet.ui.more.privacyandsecurity.compose.state

/**
 * Every field has a default, so PrivacyAndSecurityUiState() starts with empty labels and all flags
 * off except historyEnabled, which is true.
 */
data class PrivacyAndSecurityUiState(
    val passcodeLabel: String = "",
    val tabSecurityLabel: String = "",
    val javaScript: Boolean = false,
    val doNotTrack: Boolean = false,
    val history: Boolean = false,
    val historyEnabled: Boolean = true,

    val clearAfterExitLabel: String = "",
    val clearAllTabsOnExit: Boolean = false,
    val clearHistoryOnExit: Boolean = false,
    val clearSearchSuggestionsOnExit: Boolean = false,
    val clearAllCookiesOnExit: Boolean = false,
    val clearCacheOnExit: Boolean = false,

    val fingerprinting: Boolean = false,
    val graphicsProtection: Boolean = false,
    val blockWebRtc: Boolean = false
)
