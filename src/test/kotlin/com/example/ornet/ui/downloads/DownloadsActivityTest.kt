package com.example.ornet.ui.downloads

import android.content.Intent
import android.os.Looper
import com.evtador.EvtaDor
import com.evtador.Status
import com.evtador.internal.DownloadRequest
import com.example.ornet.ui.bookmarks.ListsTestKit.click
import com.example.ornet.ui.bookmarks.ListsTestKit.longClick
import com.example.ornet.ui.bookmarks.ListsTestKit.singleton
import com.example.ornet.ui.bookmarks.ListsTestKit.waitUntil
import com.example.ornet.ui.downloads.compose.state.DownloadRowState
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** DL3: the downloads screen, opened on a running download, pauses, resumes, opens, shares and deletes it with its file. */
@RunWith(RobolectricTestRunner::class)
class DownloadsActivityTest {
    private object Idle : DownloadRequest.Listener {
        override fun onStart() {}
        override fun onProgress(progress: Int) {}
        override fun onPause() {}
        override fun onError(error: String) {}
        override fun onCompleted() {}
    }

    @Test
    fun pauseResumeFromTheSavedPartThenOpenShareAndDelete() { // DL3, with the resume-from-offset rule
        val app = RuntimeEnvironment.getApplication()
        val body = ByteArray(200_000) { (it % 251).toByte() }
        val ranges = mutableListOf<String?>()
        val gate = CountDownLatch(1)
        // The first answer sends part of the file, then a byte every 200 ms (so the client's read never times out)
        // until the test has paused it.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/file.bin") { ex ->
                val range = ex.requestHeaders.getFirst("Range").also { synchronized(ranges) { ranges += it } }
                val from = range?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
                runCatching {
                    ex.sendResponseHeaders(if (from > 0) 206 else 200, (body.size - from).toLong())
                    ex.responseBody.use { out ->
                        var sent = from
                        if (from == 0) {
                            out.write(body, 0, 30_000); out.flush()
                            sent = 30_000
                            while (sent < body.size - 1 && !gate.await(200, TimeUnit.MILLISECONDS)) {
                                out.write(body, sent++, 1); out.flush()
                            }
                        }
                        out.write(body, sent, body.size - sent)
                    }
                }
                ex.close()
            }
            start()
        }
        try {
            val dir = File(app.filesDir, "Download").path
            val url = "http://127.0.0.1:${server.address.port}/file.bin"
            val id = DownloadRequest(url, dir, "file.bin").id
            // A download the browser started (DL1), still running when the screen opens.
            val evtaDor = singleton<EvtaDor>("provideEvtaDorProvider")
            evtaDor.enqueue(evtaDor.newRequestBuilder(url, dir, "file.bin").tag("downloading").build(), Idle)
            waitUntil { runBlocking { evtaDor.getAllDownloadsFromDb() }.singleOrNull()?.totalBytes == body.size.toLong() }
            val activity = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
            fun row() = activity.viewModel.state.value.items.single()
            // The screen ignores a click within 350 ms of the last (0 at first): the clock starts near 0 here.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            waitUntil { row().state == DownloadRowState.IN_PROGRESS }
            click("download_slot_pause")
            waitUntil { row().state == DownloadRowState.PAUSED }
            gate.countDown()
            // The stopped download records how far it got; resuming asks for the rest from there.
            waitUntil { runBlocking { evtaDor.getAllDownloadsFromDb() }.single().status == Status.PAUSED }
            val part = runBlocking { evtaDor.getAllDownloadsFromDb() }.single().downloadedBytes
            assertEquals(part, File(dir, "file.bin").length())
            assertTrue(part in 1 until body.size)

            click("download_slot_resume")
            waitUntil { row().state == DownloadRowState.COMPLETED }
            assertEquals(listOf(null, "bytes=$part-"), ranges)
            assertArrayEquals(body, File(dir, "file.bin").readBytes())

            click("download_slot_share")
            val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            longClick("download_row_$id")
            val open = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_VIEW, open.action)

            click("download_row_$id")
            click("download_menu_delete")
            waitUntil { activity.viewModel.state.value.showEmpty && runBlocking { evtaDor.getAllDownloadsFromDb() }.isEmpty() }
            // The finished file goes with its row.
            assertFalse(File(dir, "file.bin").exists())
        } finally {
            gate.countDown()
            server.stop(0)
        }
    }

    @Test // only a download's own unfinished part is continued: a file of the same name saved before starts again
    fun aNewDownloadReplacesAnEarlierFileOfItsName() {
        val app = RuntimeEnvironment.getApplication()
        val body = ByteArray(50_000) { (it % 241).toByte() }
        // Answers a range as a real server does: the rest from its start, or 416 past the end.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/new.bin") { ex ->
                val from = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
                if (from >= body.size) ex.sendResponseHeaders(416, -1) else {
                    ex.sendResponseHeaders(if (from > 0) 206 else 200, (body.size - from).toLong())
                    ex.responseBody.use { it.write(body, from, body.size - from) }
                }
                ex.close()
            }
            start()
        }
        try {
            val dir = File(app.filesDir, "Download").apply { mkdirs() }
            File(dir, "new.bin").writeBytes(ByteArray(10_000) { 7 })
            val evtaDor = singleton<EvtaDor>("provideEvtaDorProvider")
            val url = "http://127.0.0.1:${server.address.port}/new.bin"
            evtaDor.enqueue(evtaDor.newRequestBuilder(url, dir.path, "new.bin").build(), Idle)
            waitUntil { runBlocking { evtaDor.getAllDownloadsFromDb() }.singleOrNull()?.status.let { it == Status.COMPLETED || it == Status.FAILED } }
            assertArrayEquals(body, File(dir, "new.bin").readBytes())
        } finally {
            server.stop(0)
        }
    }
}
