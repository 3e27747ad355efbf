// Stand-in for the Tor daemon library org.brarovio.jni.TorService (native gomobile code, not
// served). It takes torrc lines, reports bootstrap progress as log lines and its status, opens a
// SOCKS5 port that forwards each CONNECT to its target (no onion routing; host names through the
// JVM's https proxy when one is set, so Tor traffic reaches the outside services' stand-in), and stops.
package org.brarovio.jni

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections
import kotlin.concurrent.thread

class TorService(private val listener: Listener) {

    interface Listener {
        fun onStatus(status: String)
        fun onLog(line: String, percent: Int?)
    }

    @Volatile
    var status = STATUS_OFF
        private set

    /** Bound SOCKS port while running, -1 otherwise. */
    @Volatile
    var socksPort = -1
        private set

    /** torrc options in force (last value of each key). */
    val conf = HashMap<String, String>()
    private var server: ServerSocket? = null
    private val open = Collections.synchronizedSet(HashSet<Socket>())

    @Synchronized
    fun start(torrc: List<String>) {
        if (status != STATUS_OFF) return
        setConf(torrc)
        setStatus(STATUS_STARTING)
        val wanted = conf["SocksPort"]?.substringBefore(' ')?.toIntOrNull() ?: 0
        val socket = try {
            ServerSocket(wanted, 50, InetAddress.getLoopbackAddress())
        } catch (e: IOException) {
            ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        }
        server = socket
        socksPort = socket.localPort
        listener.onLog("Opened Socks listener on 127.0.0.1:$socksPort", null)
        thread(isDaemon = true, name = "tor-socks") { serve(socket) }
        thread(isDaemon = true, name = "tor-bootstrap") { bootstrap(socket) }
    }

    private fun bootstrap(socket: ServerSocket) {
        for (percent in 0..100 step 10) {
            if (socket.isClosed) return
            listener.onLog("Bootstrapped $percent%", percent)
            Thread.sleep(BOOTSTRAP_STEP_MS)
        }
        synchronized(this) { if (server === socket) setStatus(STATUS_ON) }
    }

    /** Applies torrc lines ("Key value") to the running configuration, as SETCONF/RELOAD do. */
    @Synchronized
    fun setConf(torrc: List<String>) {
        for (line in torrc) {
            val key = line.substringBefore(' ').trim()
            if (key.isNotEmpty()) conf[key] = line.substringAfter(' ', "").trim()
        }
    }

    /** NEWNYM: new circuits for new connections; the ones open now are closed. */
    fun newnym() {
        synchronized(open) { open.toList() }.forEach { runCatching { it.close() } }
        listener.onLog("New identity: new circuits for new connections", null)
    }

    @Synchronized
    fun stop() {
        if (status == STATUS_OFF) return
        setStatus(STATUS_STOPPING)
        server?.close()
        server = null
        newnym()
        socksPort = -1
        setStatus(STATUS_OFF)
    }

    private fun setStatus(value: String) {
        status = value
        listener.onStatus(value)
    }

    private fun serve(socket: ServerSocket) {
        while (!socket.isClosed) {
            val client = try {
                socket.accept()
            } catch (e: IOException) {
                return
            }
            thread(isDaemon = true) { handle(client) }
        }
    }

    /** SOCKS5, no authentication, CONNECT only (RFC 1928). */
    private fun handle(client: Socket) {
        open.add(client)
        try {
            val input = DataInputStream(client.getInputStream())
            val out = client.getOutputStream()
            if (input.readUnsignedByte() != 5) return
            input.readFully(ByteArray(input.readUnsignedByte()))
            out.write(byteArrayOf(5, 0))
            input.readUnsignedByte()
            val command = input.readUnsignedByte()
            input.readUnsignedByte()
            val host = when (input.readUnsignedByte()) {
                1 -> InetAddress.getByAddress(ByteArray(4).also { input.readFully(it) }).hostAddress
                4 -> InetAddress.getByAddress(ByteArray(16).also { input.readFully(it) }).hostAddress
                else -> String(ByteArray(input.readUnsignedByte()).also { input.readFully(it) })
            }
            val port = input.readUnsignedShort()
            val target = if (command == 1) runCatching { connect(host, port) }.getOrNull() else null
            if (target == null) {
                out.write(byteArrayOf(5, if (command == 1) 5 else 7, 0, 1, 0, 0, 0, 0, 0, 0))
                return
            }
            open.add(target)
            out.write(byteArrayOf(5, 0, 0, 1, 0, 0, 0, 0, 0, 0))
            thread(isDaemon = true) { pipe(target.getInputStream(), out, client) }
            pipe(input, target.getOutputStream(), target)
        } catch (e: IOException) {
        } finally {
            open.remove(client)
            runCatching { client.close() }
        }
    }

    /**
     * Opens the exit connection. A host name goes through the JVM's https proxy when one is set (as
     * other JVM traffic does; the outside services' stand-in is one), an address straight to it.
     */
    private fun connect(host: String, port: Int): Socket {
        val proxyHost = System.getProperty("https.proxyHost")
        val proxyPort = System.getProperty("https.proxyPort")?.toIntOrNull()
        if (proxyHost == null || proxyPort == null || host.all { it.isDigit() || it == '.' } || ':' in host) return Socket(host, port)
        val socket = Socket(proxyHost, proxyPort)
        socket.getOutputStream().write("CONNECT $host:$port HTTP/1.1\r\nHost: $host:$port\r\n\r\n".toByteArray())
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            val c = socket.getInputStream().read()
            if (c < 0) break
            head.append(c.toChar())
        }
        if (head.split(' ').getOrNull(1) != "200") {
            socket.close()
            throw IOException("proxy refused $host: ${head.lineSequence().first()}")
        }
        return socket
    }

    private fun pipe(from: InputStream, to: OutputStream, closeAfter: Socket) {
        try {
            from.copyTo(to)
        } catch (e: IOException) {
        } finally {
            open.remove(closeAfter)
            runCatching { closeAfter.close() }
        }
    }

    companion object {
        const val ACTION_STATUS = "org.brarovio.android.intent.action.STATUS"
        const val STATUS_OFF = "OFF"
        const val STATUS_STARTING = "STARTING"
        const val STATUS_ON = "ON"
        const val STATUS_STOPPING = "STOPPING"
        private const val BOOTSTRAP_STEP_MS = 30L
    }
}
