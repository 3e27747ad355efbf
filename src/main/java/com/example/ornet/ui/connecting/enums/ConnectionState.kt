package com.example.ornet.ui.connecting.enums

/** State of the Tor connection as the browser shows it. */
enum class ConnectionState {
    NOT_INITIALIZED,
    NOT_SECURE,
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    NO_INTERNET,
    ERROR,
}
