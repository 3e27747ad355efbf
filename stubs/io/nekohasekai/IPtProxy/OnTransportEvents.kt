// Stand-in for the IPtProxy pluggable-transports library (gomobile, not served): the callback
// interface its Controller reports transport events through.
package io.nekohasekai.IPtProxy

interface OnTransportEvents {
    fun connected(id: String?)
    fun stopped(id: String?, e: java.lang.Exception?)
    fun error(id: String?, e: java.lang.Exception?)
}
