/*
 * Keeps a libbox command client subscribed to the running box and passes each group update to a
 * list of handlers. connect() cancels any earlier attempt, then on an IO coroutine builds a client
 * for the command its ConnectionType selects and retries until one connect() succeeds, storing the
 * client only then. The shared callback converts each pushed iterator into Group objects and hands
 * every handler its own list; a disconnect reaches every handler as well. Handlers sit in a
 * copy-on-write list, so one loop over them sees a fixed snapshot even if handlers change
 * meanwhile.
 */
package com.example.ornet.common.singbox.engine

import com.example.ornet.common.singbox.model.Group
import io.nekohasekai.libbox.CommandClientHandler
import io.nekohasekai.libbox.CommandClientOptions
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.OutboundGroup
import io.nekohasekai.libbox.OutboundGroupIterator
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.nekohasekai.libbox.CommandClient as LibboxClient

/**
 * Subscribes to the running box's command server and hands each push to its handlers. connect()
 * keeps trying while the box comes up; every handler added before or after connecting gets the
 * pushes that follow.
 */
class CommandClient(
    private val scope: CoroutineScope,
    private val connectionType: ConnectionType,
    handler: Handler,
) {
    enum class ConnectionType { Groups }

    /**
     * Both callbacks have empty defaults, so a handler overrides only the events it cares about.
     */
    interface Handler {
        fun onDisconnected() {}
        fun updateGroups(groups: MutableList<Group>) {}
    }

    /**
     * Starts with the constructor's handler; copy-on-write gives the callback loops a stable
     * snapshot while other callers add or remove handlers.
     */
    private val handlers = CopyOnWriteArrayList(listOf(handler))
    private var client: LibboxClient? = null
    private var connectJob: Job? = null

    /**
     * addIfAbsent keeps one handler from being registered twice and so from getting every push
     * twice.
     */
    fun addHandler(handler: Handler) {
        handlers.addIfAbsent(handler)
    }

    fun removeHandler(handler: Handler) {
        handlers.remove(handler)
    }

    /**
     * Tearing down first means a second connect() cancels a pending retry loop and closes the
     * current client before it starts anew.
     */
    fun connect() {
        disconnect()
        connectJob = scope.launch(Dispatchers.IO) {
            val options = CommandClientOptions().apply {
                command = when (connectionType) {
                    ConnectionType.Groups -> Libbox.CommandGroup
                }
            }
            val newClient = Libbox.newCommandClient(callback, options)
            // The box may still be starting: retry for up to 10 s.
            repeat(100) {
                try {
                    newClient.connect()
                    // The client is stored only after a successful connect, so disconnect() closes
                    // only a client that actually connected.
                    client = newClient
                    return@launch
                } catch (_: Exception) {
                    // delay is a suspension point, so cancelling connectJob from disconnect() ends
                    // the retry loop here.
                    delay(100)
                }
            }
        }
    }

    fun disconnect() {
        connectJob?.cancel()
        connectJob = null
        // A failure while closing is swallowed so the fields below are still cleared.
        client?.let { runCatching { it.disconnect() } }
        client = null
    }

    private val callback = object : CommandClientHandler {
        override fun connected() {}

        override fun disconnected(message: String?) = handlers.forEach { it.onDisconnected() }

        override fun writeGroups(groups: OutboundGroupIterator) {
            val list = mutableListOf<OutboundGroup>()
            while (groups.hasNext()) list.add(groups.next())
            val converted = list.map(::Group)
            // The iterator is drained and converted once; each handler then gets a fresh mutable
            // copy, so changes one handler makes to its list don't show up in another's.
            handlers.forEach { it.updateGroups(converted.toMutableList()) }
        }
    }
}
