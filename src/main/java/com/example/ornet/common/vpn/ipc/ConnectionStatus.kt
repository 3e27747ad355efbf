package com.example.ornet.common.vpn.ipc

import com.example.ornet.common.vpn.VpnConnectionState

/** The name the application's observers use for the state relayed over IPC. */
typealias ConnectionStatus = VpnConnectionState
