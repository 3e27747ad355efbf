/*
 * Collects the browser shell's event callbacks for search input, connection and troubleshooting
 * controls, menu and mode switching, and Int reports of toolbar height and clipping.
 */
package com.example.ornet.ui.browser.compose.state

/**
 * Only the icon-tile click and the two Int reporters have no-op defaults. Every other callback
 * must be supplied, so adding another required one breaks existing call sites.
 */
class BrowserShellActions(
    val onSearchTextChange: (String) -> Unit,
    val onSearchFocusChange: (Boolean) -> Unit,
    val onSearchSubmit: (String) -> Unit,
    val onActionIconClick: () -> Unit,
    val onIconTileClick: () -> Unit = {},
    val onTorStatusClick: () -> Unit,
    val onCancelClick: () -> Unit,
    val onMenuFrameClick: () -> Unit,
    val onSwitchMode: () -> Unit,
    val onCheckConnection: () -> Unit,
    val onConnectClick: () -> Unit,
    val onConnectionStripClick: () -> Unit,
    val onTroubleshootClick: () -> Unit,
    val onDynamicToolbarMaxHeight: (Int) -> Unit = {},
    val onVerticalClipping: (Int) -> Unit = {},
)
