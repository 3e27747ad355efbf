package com.example.ornet.common.vpn

/**
 * The VPN connection as the UI sees it. The order is the IPC encoding (VpnIpcState sends the
 * ordinal), so both processes share it.
 */
enum class VpnConnectionState { NOT_CONNECTED, PREFLIGHT, CONNECTING, CONNECTED, NO_INTERNET }
