/*
 * Runs the browser through BrowserTestSupport against a local HttpServer that serves an HTML page,
 * an attachment and a PNG, and checks what the app does with each. The outcomes checked are
 * history rows, confirmed downloads recorded in the download database and written to shared
 * storage, images saved or shared from the long-press menu, and file prompts answered by the
 * system picker. Each test starts the browser, then either submits an address or calls a
 * GeckoSession delegate directly. It then polls with waitUntil until a dialog, a database row or a
 * file appears. JUnit makes a new instance per test, so each test gets its own server and support
 * object, and stop ends both after the test.
 */
package com.example.ornet.ui.downloads

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.util.Base64
import com.evtador.Status
import com.evtador.database.AppDbHelper
import com.example.ornet.ui.bookmarks.ListsTestKit.rows
import com.example.ornet.ui.bookmarks.ListsTestKit.waitUntil
import com.example.ornet.ui.browser.BrowserTestSupport
import com.example.ornet.ui.browser.MediaStoreProvider
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSession.ContentDelegate.ContextElement
import org.mozilla.geckoview.GeckoSession.PromptDelegate.FilePrompt
import org.mozilla.geckoview.WebResponse
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** HI1, DL1, DL2 and BR12's file input from pages the browser loads through its session delegates. */
@RunWith(RobolectricTestRunner::class)
class PageJobsTest {
    private val b = BrowserTestSupport()
    /**
     * 40,000 bytes of the repeating pattern 0..250, so a truncated or shifted copy fails the byte
     * comparison.
     */
    private val body = ByteArray(40_000) { (it % 251).toByte() }
    /**
     * Binding to port 0 lets the system pick a free port, which base reads back. The server starts
     * in the initializer, so it already serves when a test begins.
     */
    private val site = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/page") { ex ->
            val html = "<html><head><title>Example page</title></head><body>hi</body></html>".toByteArray()
            ex.responseHeaders.add("Content-Type", "text/html")
            ex.sendResponseHeaders(200, html.size.toLong())
            ex.responseBody.use { it.write(html) }
        }
        // Content-Disposition attachment makes this address a download offer; the tests expect a
        // confirmation dialog for it rather than a shown page.
        createContext("/report") { ex ->
            ex.responseHeaders.add("Content-Type", "application/octet-stream")
            ex.responseHeaders.add("Content-Disposition", "attachment; filename=\"report.bin\"")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        // png is read when a request arrives, not when the context is made, so a test sets it
        // before the image is fetched; until then it is empty.
        createContext("/cat.png") { ex ->
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, png.size.toLong())
            ex.responseBody.use { it.write(png) }
        }
        start()
    }
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    @Volatile private var png = ByteArray(0)
    private val base = "http://127.0.0.1:${site.address.port}"

    /**
     * Runs after every test, passed or failed, so the port and the browser do not carry over into
     * the next test.
     */
    @After
    fun stop() {
        b.stop()
        site.stop(0)
    }

    @Test
    fun aVisitedPageIsRecordedInHistory() { // HI1
        b.start().shellActions.onSearchSubmit("$base/page")
        // The row is written after the page loads, so the test waits for it first. The expected
        // list has exactly one row, so a second record of the same visit fails the comparison.
        waitUntil { rows("SELECT title, url FROM history").isNotEmpty() }
        assertEquals(listOf(listOf("Example page", "$base/page")), rows("SELECT title, url FROM history"))
    }

    @Test
    fun aFileThePageOffersIsDownloadedOnConfirmation() { // DL1
        b.start().shellActions.onSearchSubmit("$base/report")
        // Pressing the dialog's positive button confirms the download; nothing is saved before
        // that.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The file is expected under shared storage's Download folder, named by the filename in
        // Content-Disposition.
        val file = File(Environment.getExternalStorageDirectory(), "Download/report.bin")
        // Exactly one row is expected, and the bytes are only compared once that row reaches
        // COMPLETED.
        waitUntil { runBlocking { AppDbHelper(b.app).getAll() }.singleOrNull()?.status == Status.COMPLETED }
        assertArrayEquals(body, file.readBytes())
    }

    @Test
    fun aFileThePageOffersIsSavedUnderTheNameItIsGiven() { // DL1: the name among other parameters, encoded, or none
        // Registers another path on the running server. Every path serves the same body and
        // differs only in the disposition header, which is left out when null.
        fun offer(path: String, disposition: String?) = site.createContext(path) { ex ->
            ex.responseHeaders.add("Content-Type", "application/octet-stream")
            disposition?.let { ex.responseHeaders.add("Content-Disposition", it) }
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        // Three cases: the filename after another parameter, the RFC 5987 filename* form with a
        // percent-encoded UTF-8 name, and no header at all.
        offer("/sized", "attachment; size=40000; filename=\"report.bin\"")
        offer("/encoded", "attachment; filename*=UTF-8''r%C3%A9port.bin")
        offer("/", null)
        val activity = b.start()
        // The downloads run one after another. Each waits until i + 1 rows are COMPLETED before
        // the next address is submitted, so this path's row exists when its name is read.
        val names = listOf("/sized", "/encoded", "/").mapIndexed { i, path ->
            activity.shellActions.onSearchSubmit("$base$path")
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { runBlocking { AppDbHelper(b.app).getAll() }.count { it.status == Status.COMPLETED } == i + 1 }
            runBlocking { AppDbHelper(b.app).getAll() }.single { it.url == "$base$path" }.fileName
        }
        assertEquals(listOf("report.bin", "r\u00e9port.bin"), names.take(2))
        // A path without a file name gets a made-up one.
        assertTrue(names[2], names[2].matches(Regex("[0-9a-f]{7}\\..*")))
        // All three files were served the same body, so each must equal it byte for byte.
        names.forEach { assertArrayEquals(body, File(Environment.getExternalStorageDirectory(), "Download/$it").readBytes()) }
    }

    @Test
    fun aBlobFileThePageMadeIsSavedOnConfirmation() { // DL1, a blob: file
        b.start().shellActions.onSearchSubmit("$base/page")
        // The session must exist and show the page before its delegate is called directly.
        b.waitFor("the page") { b.currentEntry() == "$base/page" }
        // A device's shared storage holds a Download folder.
        File(Environment.getExternalStorageDirectory(), "Download").mkdirs()
        // The engine hands on a file the page's script made, with its body.
        val session = b.activity.viewModel.currentOrNetSession!!.geckoSession
        // The arguments are the blob address, a text/plain header, status 200 and the body as a
        // stream, handed to the content delegate as the engine would.
        val blob = WebResponse("blob:$base/3f2a", mapOf("Content-Type" to "text/plain"), 200, body.inputStream())
        session.contentDelegate.onExternalResponse(session, blob)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { runBlocking { AppDbHelper(b.app).getAll() }.isNotEmpty() }
        val saved = runBlocking { AppDbHelper(b.app).getAll() }.single()
        // The row keeps the blob address as its url and the shared Download folder as its
        // directory. The file is read back through those two fields, so a wrong value in either
        // fails the last check.
        assertEquals("blob:$base/3f2a", saved.url)
        assertEquals(File(Environment.getExternalStorageDirectory(), "Download").path, saved.dirPath)
        assertArrayEquals(body, File(saved.dirPath, saved.fileName).readBytes())
        // The downloads screen lists it.
        val downloads = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        // A freshly opened downloads screen must list the saved row, matched by id.
        waitUntil { downloads.viewModel.state.value.items.singleOrNull()?.id == saved.id }
    }

    @Test
    fun aPagesFileInputIsAnsweredFromTheSystemPicker() { // BR12, a file input
        b.start().shellActions.onSearchSubmit("$base/page")
        b.waitFor("the page") { b.currentEntry() == "$base/page" }
        val session = b.activity.viewModel.currentOrNetSession!!.geckoSession
        // The engine raises the page's file prompt; the system picker answers the activity.
        fun pick(prompt: FilePrompt, answer: Intent?, beforePicker: () -> Unit = {}): GeckoSession.PromptDelegate.PromptResponse {
            val result = session.promptDelegate.onFilePrompt(session, prompt)!!
            // beforePicker runs after the prompt is raised but before the picker intent is read,
            // so a permission request made first can be checked there.
            beforePicker()
            val picker = shadowOf(b.activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            assertEquals(prompt.type == FilePrompt.Type.MULTIPLE, picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
            shadowOf(b.activity).receiveResult(picker.intent, if (answer == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, answer)
            b.idle()
            return result.poll()!!
        }
        val single = FilePrompt(FilePrompt.Type.SINGLE, arrayOf("image/*"), FilePrompt.Capture.NONE)
        val chosen = Uri.parse("content://media/external/images/media/7")
        assertArrayEquals(arrayOf(chosen), pick(single, Intent().setData(chosen)).uris)
        // A cancelled pick completes the prompt with null uris, not with an empty array.
        assertEquals(null, pick(single, null).uris) // cancelled: dismissed

        // A page that would capture asks for the camera first (request code 100); the picker follows the answer (here
        // at once: the browser's notification request is still open, so Android answers this one with nothing).
        val several = FilePrompt(FilePrompt.Type.MULTIPLE, arrayOf("image/*", "video/*"), FilePrompt.Capture.ANY)
        val two = arrayOf(chosen, Uri.parse("content://media/external/video/media/8"))
        // Several picks come back as ClipData items rather than as the intent's data, so both uris
        // go there in the expected order.
        val clip = ClipData.newRawUri(null, two[0]).apply { addItem(ClipData.Item(two[1])) }
        val answered = pick(several, Intent().apply { clipData = clip }) {
            // The capturing prompt's permission request is read before the picker is answered.
            val asked = shadowOf(b.activity).lastRequestedPermission
            assertEquals(100, asked.requestCode)
            assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
        }
        assertArrayEquals(two, answered.uris)
    }

    /** Loads the page, long-presses an image of [src] on it and taps [item] ("Save image") in the menu that opens. */
    private fun saveImage(src: String, item: String = "context_menu_save_image") {
        b.start().shellActions.onSearchSubmit("$base/page")
        b.waitFor("the page") { b.currentEntry() == "$base/page" }
        val session = b.activity.viewModel.currentOrNetSession!!.geckoSession
        // An image element whose source is src, handed to onContextMenu at position 0, 0 as if the
        // user long-pressed it.
        val image = ContextElement("$base/page", null, null, "a cat", ContextElement.TYPE_IMAGE, src, null)
        session.contentDelegate.onContextMenu(session, 0, 0, image)
        // Idling 300 ms lets the menu dialog open before its item is looked up.
        b.idle(300)
        // The menu is the latest dialog, and the item is found by its tag in that dialog's decor
        // view.
        b.click(b.tagged(item, ShadowDialog.getLatestDialog().window!!.decorView)!!)
    }

    // Android's base64 decoder skips ':' and '.', so most addresses decode to some bytes, and Robolectric's legacy
    // graphics take any bytes for a picture: the menu would take the address for inline data. Real decoding, as on a
    // device, tells the two apart.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anImageFromTheWebIsSavedToDownloads() { // DL2
        // Encodes a real 2 by 1 red and blue PNG that native graphics can decode. png is set
        // before saveImage because the server reads it per request.
        png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(intArrayOf(Color.RED, Color.BLUE), 2, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The installed provider records MediaStore inserts; the test reads back its single row
        // and that row's file.
        val media = MediaStoreProvider.install()
        saveImage("$base/cat.png")
        waitUntil { runBlocking { AppDbHelper(b.app).getAll() }.isNotEmpty() }
        assertEquals("$base/cat.png", runBlocking { AppDbHelper(b.app).getAll() }.single().url)
        val (uri, row) = media.rows.entries.single()
        // is_pending 0 means the entry was published after writing rather than left pending.
        assertEquals(0, row.getAsInteger("is_pending"))
        assertArrayEquals(png, media.file(uri).readBytes())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as for DL2: the address must not pass for inline data
    fun anImageIsSharedAsAFileOfTheAppsCacheProvider() { // OT5
        png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(intArrayOf(Color.RED, Color.BLUE), 2, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        saveImage("$base/cat.png", "context_menu_share_image")
        var chooser: Intent? = null
        // Intents that are not ACTION_CHOOSER are consumed and skipped until the chooser is taken.
        b.waitFor("the share sheet") { b.nextStarted()?.takeIf { it.action == Intent.ACTION_CHOOSER }?.let { chooser = it } != null }
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream uri's authority is the package name plus .cache, so the picture is served by
        // the app's own provider.
        assertEquals("${b.app.packageName}.cache", uri.authority)
        // The receiving app reads the picture through the provider.
        assertTrue(BitmapFactory.decodeStream(b.app.contentResolver.openInputStream(uri)) != null)
    }

    @Test
    fun anImageInlinedInThePageIsSavedToDownloads() { // DL2, a data: image
        // Base64 text used as the data of an image/png data: address; the saved file is compared
        // with its decoded bytes, not with a fixed value.
        val data = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"
        saveImage("data:image/png;base64,$data")
        // No download row is waited for: the file must already be there, and single() requires it
        // to be the only file in the public Downloads folder.
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()!!.single()
        // The name is image_ followed by digits and .png.
        assertTrue(saved.name.matches(Regex("image_\\d+\\.png")))
        assertArrayEquals(Base64.decode(data, Base64.DEFAULT), saved.readBytes())
    }
}
