package com.example.ornet.ui.connecting.enums

/**
 * How the browser reaches the web: straight, over Tor, over Tor with a bridge, or over the VPN.
 * UserPrefs stores it by name, so the names must not change.
 */
enum class ConnectionMode {
    DIRECT,
    TOR,
    BRIDGE,
    VPN,
}
