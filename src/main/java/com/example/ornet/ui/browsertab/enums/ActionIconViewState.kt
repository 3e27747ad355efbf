package com.example.ornet.ui.browsertab.enums

/** Which action the address bar's icon offers for the current connection and page. */
enum class ActionIconViewState {
    Init,
    ActionStop,
    ActionReload,
    ActionReloadWithAppIcon,
    ActionReconnect,
    ActionVpnConnect,
}
