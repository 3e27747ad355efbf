/*
 * Runs the downloader under Robolectric against a com.sun HttpServer on a free local port that
 * serves a 50,000-byte body at /file. The server honours an open-ended Range header by sending
 * only the tail from that offset, with status 206. Each test goes through download, which enqueues
 * a request and idles the main looper until the listener reports an end. It then checks the file
 * on disk and what the downloader has stored or reports for the request.
 */
package com.evtador

import android.os.Looper
import com.evtador.internal.DownloadRequest
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress

/** The downloader against a small local HTTP server that honours byte ranges. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EvtaDorTest {
    /**
     * Values vary along the array, so a byte written at a wrong offset fails assertArrayEquals
     * unless the shift is a multiple of 251.
     */
    private val body = ByteArray(50_000) { (it % 251).toByte() }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/file") { ex ->
            val from = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
            // The length is what remains: from offset 20000 that is 30000 bytes, sent under 206.
            ex.sendResponseHeaders(if (from > 0) 206 else 200, (body.size - from).toLong())
            ex.responseBody.use { it.write(body, from, body.size - from) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val dir = RuntimeEnvironment.getApplication().cacheDir.path
    private val evtaDor = EvtaDor.create(RuntimeEnvironment.getApplication())

    @After
    fun stop() = server.stop(0)

    /** Enqueues and waits, idling the main looper, until the listener hears the end. */
    private fun download(url: String, name: String): String {
        // Stays empty until onError or onCompleted sets it, which ends the polling loop below.
        var outcome = ""
        val listener = object : DownloadRequest.Listener {
            override fun onStart() {}
            override fun onProgress(progress: Int) {}
            override fun onPause() {}
            override fun onError(error: String) { outcome = "error" }
            override fun onCompleted() { outcome = "completed" }
        }
        evtaDor.enqueue(evtaDor.newRequestBuilder(url, dir, name).tag("downloading").build(), listener)
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            // Listener callbacks posted to the main looper run only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            if (outcome.isNotEmpty()) return outcome
            Thread.sleep(10)
        }
        error("download did not end")
    }

    @Test
    fun aDownloadIsWrittenStoredAndResumedFromWhatIsOnDisk() = runBlocking {
        assertEquals("completed", download("$base/file", "a.bin"))
        assertArrayEquals(body, File(dir, "a.bin").readBytes())

        // A file already partly there is continued with a range request, not started again.
        File(dir, "b.bin").writeBytes(body.copyOf(20_000))
        // The file equals the body again only if the 30000 tail bytes are appended after the 20000
        // already on disk.
        assertEquals("completed", download("$base/file", "b.bin"))
        assertArrayEquals(body, File(dir, "b.bin").readBytes())

        val stored = evtaDor.getAllDownloadsFromDb().associateBy { it.fileName }
        assertEquals(Status.COMPLETED, stored.getValue("a.bin").status)
        // The stored count covers the whole file, including the 20,000 bytes already on disk.
        assertEquals(body.size.toLong(), stored.getValue("b.bin").downloadedBytes)
    }

    @Test
    fun aMissingFileFailsAndARemovedDownloadIsForgotten() = runBlocking {
        // No server context matches /none, so the server answers 404.
        assertEquals("error", download("$base/none", "c.bin"))
        // Built only to read the id that a request with the same url, folder and name gets.
        val id = DownloadRequest("$base/none", dir, "c.bin").id
        assertEquals(Status.FAILED, evtaDor.status(id))

        evtaDor.remove(id)
        val end = System.currentTimeMillis() + 60_000
        // Polled because the stored record may be deleted after remove returns.
        while (evtaDor.getAllDownloadsFromDb().isNotEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(emptyList<Any>(), evtaDor.getAllDownloadsFromDb())
        assertEquals(Status.DEFAULT, evtaDor.status(id))
    }
}
