// Stand-in for the IPtProxy pluggable-transports library (gomobile, not served). A transport
// started here opens a local listener on a free port (its client port, reported by port()) and
// stops by closing it; no obfuscation is done.
package io.nekohasekai.IPtProxy

import java.net.InetAddress
import java.net.ServerSocket

class Controller(var events: OnTransportEvents? = null) {
    private val listeners = HashMap<String, ServerSocket>()

    @Synchronized
    fun start(id: String, proxy: String?) {
        if (listeners.containsKey(id)) return
        listeners[id] = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        events?.connected(id)
    }

    @Synchronized
    fun stop(id: String) {
        val socket = listeners.remove(id) ?: return
        socket.close()
        events?.stopped(id, null)
    }

    /** Local port of a running transport, 0 when it is not running. */
    @Synchronized
    fun port(id: String): Long = listeners[id]?.localPort?.toLong() ?: 0L
}
