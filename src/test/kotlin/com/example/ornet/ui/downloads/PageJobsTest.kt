package com.example.ornet.ui.downloads

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Environment
import com.evtador.Status
import com.evtador.database.AppDbHelper
import com.example.ornet.ui.bookmarks.ListsTestKit.rows
import com.example.ornet.ui.bookmarks.ListsTestKit.waitUntil
import com.example.ornet.ui.browser.BrowserTestSupport
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** HI1 and DL1 from pages the browser loads through its session delegates. */
@RunWith(RobolectricTestRunner::class)
class PageJobsTest {
    private val b = BrowserTestSupport()
    private val body = ByteArray(40_000) { (it % 251).toByte() }
    private val site = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/page") { ex ->
            val html = "<html><head><title>Example page</title></head><body>hi</body></html>".toByteArray()
            ex.responseHeaders.add("Content-Type", "text/html")
            ex.sendResponseHeaders(200, html.size.toLong())
            ex.responseBody.use { it.write(html) }
        }
        createContext("/report") { ex ->
            ex.responseHeaders.add("Content-Type", "application/octet-stream")
            ex.responseHeaders.add("Content-Disposition", "attachment; filename=\"report.bin\"")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${site.address.port}"

    @After
    fun stop() {
        b.stop()
        site.stop(0)
    }

    @Test
    fun aVisitedPageIsRecordedInHistory() { // HI1
        b.start().shellActions.onSearchSubmit("$base/page")
        waitUntil { rows("SELECT title, url FROM history").isNotEmpty() }
        assertEquals(listOf(listOf("Example page", "$base/page")), rows("SELECT title, url FROM history"))
    }

    @Test
    fun aFileThePageOffersIsDownloadedOnConfirmation() { // DL1
        b.start().shellActions.onSearchSubmit("$base/report")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val file = File(Environment.getExternalStorageDirectory(), "Download/report.bin")
        waitUntil { runBlocking { AppDbHelper(b.app).getAll() }.singleOrNull()?.status == Status.COMPLETED }
        assertArrayEquals(body, file.readBytes())
    }
}
