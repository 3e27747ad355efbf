/*
 * Four server kinds: only PREMIUM is built holding a server, while the singleton kinds start with
 * null.
 */
package com.example.ornet.ui.connecting.vpn.util

import com.example.ornet.common.vpn.model.response.slv4.OrnetServer

sealed class ServerType(var server: OrnetServer?) {
    object NONE : ServerType(null)
    object P2P : ServerType(null)
    object FREE : ServerType(null)
    class PREMIUM(server: OrnetServer?) : ServerType(server)
}
