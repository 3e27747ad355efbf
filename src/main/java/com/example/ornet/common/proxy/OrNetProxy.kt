package com.example.ornet.common.proxy

import android.content.Context
import timber.log.Timber
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread
import org.brarovio.android.util.Prefs

/**
 * A local SOCKS endpoint of the app on 127.0.0.1:[port]. Each client connection is relayed byte
 * for byte to Tor's SOCKS port (the saved one, else 9050), so a client speaks SOCKS to Tor
 * through it; while Tor is not listening, connections are closed at once.
 */
object OrNetProxy {
    private const val TAG = "OrNetProxy"
    private const val TOR_SOCKS_PORT = 9050

    @Volatile
    private var server: ServerSocket? = null

    /** The local port, or 0 while the proxy is stopped. */
    val port: Int get() = server?.localPort ?: 0

    /** Starts the proxy on a free loopback port; does nothing while it runs. */
    @Synchronized
    fun setup(context: Context) {
        if (server?.isClosed == false) return
        val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        server = socket
        Timber.tag(TAG).i("listening on %d for %s", socket.localPort, context.packageName)
        thread(name = "OrNetProxy", isDaemon = true) {
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { relay(client) }
            }
        }
    }

    @Synchronized
    fun stopProxyServer() {
        runCatching { server?.close() }
        server = null
    }

    private fun relay(client: Socket) {
        val upstream = runCatching { Socket(InetAddress.getLoopbackAddress(), Prefs.getProxySocksPort()?.toIntOrNull() ?: TOR_SOCKS_PORT) }.getOrElse {
            Timber.tag(TAG).w("Tor SOCKS port not reachable: %s", it.message)
            runCatching { client.close() }
            return
        }
        thread(isDaemon = true) { pipe(upstream.getInputStream(), client.getOutputStream(), client, upstream) }
        pipe(client.getInputStream(), upstream.getOutputStream(), client, upstream)
    }

    // Copies until either side closes, then closes both.
    private fun pipe(input: InputStream, output: OutputStream, a: Socket, b: Socket) {
        try {
            val buffer = ByteArray(16 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                output.write(buffer, 0, n)
                output.flush()
            }
        } catch (_: Exception) {
        } finally {
            runCatching { a.close() }
            runCatching { b.close() }
        }
    }
}
