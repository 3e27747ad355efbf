package com.example.ornet.ui.browser

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.impl.WorkManagerImpl
import com.example.ornet.application.AppHost
import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.constants.Constants
import com.example.ornet.data.local.tabs.PrivateTab
import com.example.ornet.webview.GeckoPrivacy
import com.example.ornet.ui.bookmarks.ListsTestKit
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.ui.onboarding.OnboardingActivity
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.UserPrefs
import com.obroria.backend.BackendServer
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Shared setup for browser tests: the real OrNetApplication with the backend stand-in, an online
 * network, a returning user (onboarding done), and GeckoBrowserActivity started by the intent that
 * OnboardingActivity uses. Call [start] in @Before and [stop] in @After.
 */
class BrowserTestSupport {
    val app: OrNetApplication = RuntimeEnvironment.getApplication() as OrNetApplication
    private lateinit var server: BackendServer
    lateinit var controller: ActivityController<GeckoBrowserActivity>
    val activity: GeckoBrowserActivity get() = controller.get()

    val pages = Pages()

    fun start(before: () -> Unit = {}): GeckoBrowserActivity {
        server = AppHost.backend(app)
        AppHost.online(app)
        SharedPreferencesHelper.setIsAppUpdated(true)
        SharedPreferencesHelper.setIsAppVisited(true)
        SharedPreferencesHelper.setTutorialPresented(true)
        before()
        // Compose's frame dispatcher may still wait for a frame that an earlier test's end dropped.
        ListsTestKit.kickCompose()
        // A later run: the launcher's OnboardingActivity fetches the settings and opens the browser.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(OnboardingActivity::class.java, launcher).setup()
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == GeckoBrowserActivity::class.java.name }
            ?: throw AssertionError("the launcher did not open the browser")
        controller = Robolectric.buildActivity(GeckoBrowserActivity::class.java, intent)
        controller.setup()
        idle(500)
        waitFor("the first tab's session") { activity.viewModel.currentOrNetSession != null }
        return activity
    }

    fun stop() {
        runCatching { controller.pause().stop().destroy() }
        // Process-wide state lives as long as the JVM; each test is a fresh process start.
        GeckoPrivacy.disableProxyForTor()
        UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
        ConnectionSharedData.updateBothSwitchesValuesToFalse()
        Constants.IS_PRIVATE_TAB = false
        // Private tabs live in memory; their list is posted, and delivered here so that the
        // LiveData has no post pending that the next test's looper would never run.
        PrivateTab.deleteAllTab()
        idle()
        if (::server.isInitialized) server.stop()
        pages.close()
        WorkManagerImpl.setDelegate(null)
    }

    fun idle(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Submits [text] from the search field on screen: the home page's, else the address bar's. */
    fun submit(text: String) {
        if (activity.shell.homeVisible) activity.homeActions.onSearchSubmit(text) else activity.shellActions.onSearchSubmit(text)
    }

    /** Runs the main looper until [done] holds (page loads and Room writes run on other threads); gives up after 60 s real time. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + 60_000_000_000
        while (System.nanoTime() < end) {
            if (done()) return
            idle(50)
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Opens [path] of [pages] from the search field; waits until the page is the session's current history entry. */
    fun open(path: String): String {
        val url = pages.url(path)
        val before = pages.hits(path)
        submit(url)
        waitFor("$path loaded") { pages.hits(path) > before && currentEntry() == url }
        idle(300)
        return url
    }

    /** The address of the current tab's current history entry, as the page's load reported it. */
    fun currentEntry(): String? = activity.viewModel.currentOrNetSession?.let { it.historyList?.getOrNull(it.currentHistoryIndex)?.uri }

    /** Opens the page's menu from the address bar's site icon and taps its row tagged [tag]. */
    fun menu(tag: String) {
        activity.shellActions.onIconTileClick()
        var row: SemanticsNode? = null
        runCatching { waitFor("the menu row $tag") { tagged(tag).also { row = it } != null } }.onFailure {
            val tags = windows().flatMap { nodes(it) }.mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
            throw AssertionError("no $tag; site menu ${activity.siteMenuVisible}, bar ${activity.shell.bottomBarVisible}, tags $tags")
        }
        click(row!!)
    }

    /** The activity started last by the app or the activity, if any. */
    fun nextStarted(): Intent? = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    // --- Compose semantics, read from the activity's own Compose root ---

    /** The Compose nodes of [view]: the activity's window, or a dialog's (ShadowDialog.getLatestDialog().window.decorView). */
    fun nodes(view: View = activity.window.decorView): List<SemanticsNode> = mutableListOf<SemanticsNode>().also { out ->
        composeRoots(view).forEach { root -> collect(root.semanticsOwner.unmergedRootSemanticsNode) { out += it } }
    }

    fun texts(): List<String> = nodes().flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
    }

    /** The root views of every window: the activity's, its popups' (the menus) and dialogs'. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.mapNotNull { g.getRootView(it) } }

    fun tagged(tag: String): SemanticsNode? = windows().firstNotNullOfOrNull { tagged(tag, it) }

    fun tagged(tag: String, view: View): SemanticsNode? = nodes(view).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    private fun composeRoots(v: View): List<ViewRootForTest> = when {
        v is ViewRootForTest -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun collect(node: SemanticsNode, visit: (SemanticsNode) -> Unit) {
        visit(node)
        node.children.forEach { collect(it, visit) }
    }
}

/**
 * Web pages on 127.0.0.1 for the GeckoView stand-in to load; each request's path and User-Agent are recorded.
 * A path under /held answers only once [release] is called.
 */
class Pages : AutoCloseable {
    val requests = CopyOnWriteArrayList<Pair<String, String?>>()
    private val held = CountDownLatch(1)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            requests += ex.requestURI.path to ex.requestHeaders.getFirst("User-Agent")
            if (ex.requestURI.path.startsWith("/held")) held.await(60, TimeUnit.SECONDS)
            val body = "<html><title>Page ${ex.requestURI.path}</title><body>kittens and more kittens</body></html>".toByteArray()
            ex.responseHeaders.add("Content-Type", "text/html")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    fun hits(path: String) = requests.count { it.first == path }

    fun release() = held.countDown()

    override fun close() {
        release()
        server.stop(0)
    }
}

/**
 * The device's MediaStore, which Robolectric lacks: rows kept in memory, each row's file under the app's
 * cache folder. [install] registers it for the "media" authority.
 */
class MediaStoreProvider : ContentProvider() {
    val rows = ConcurrentHashMap<Uri, ContentValues>()
    private val ids = AtomicLong()

    fun file(uri: Uri) = File(context!!.cacheDir, "media-${uri.lastPathSegment}")

    override fun onCreate() = true

    // A row's file is written through a plain stream: a ParcelFileDescriptor cannot close under Java 17's modules.
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, ids.incrementAndGet()).also { row ->
            rows[row] = ContentValues(values)
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(row) { FileOutputStream(file(row)) }
        }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int =
        rows[uri]?.let { it.putAll(values); 1 } ?: 0

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
        rows.remove(uri)?.let { file(uri).delete(); 1 } ?: 0

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? {
        val row = rows[uri] ?: return null
        val columns = row.keySet().toList() + MediaStore.MediaColumns.SIZE
        return MatrixCursor(columns.toTypedArray()).apply { addRow(columns.dropLast(1).map { row.get(it) } + file(uri).length()) }
    }

    override fun getType(uri: Uri): String? = rows[uri]?.getAsString(MediaStore.MediaColumns.MIME_TYPE)

    companion object {
        fun install(): MediaStoreProvider = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }
}
