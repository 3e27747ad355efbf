package com.example.ornet.ui.connecting.compose.state

/**
 * Which head the connecting screen shows: connected, not secure, no internet or connecting.
 */
enum class ConnectionHead {
    SECURE,
    NOT_SECURE,
    NO_INTERNET,
    CONNECTING,
}
