package com.example.ornet.ui.bookmarks

import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.example.ornet.application.OrNetApplication
import com.example.ornet.data.local.AppDatabase
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystem

/** Shared setup of the lists area's screen tests: the app's own database and the Compose nodes of every open window. */
object ListsTestKit {
    /** What the program's singleton component provides under [provider] (its AppDatabase, its EvtaDor). */
    fun <T> singleton(provider: String): T {
        val component = (RuntimeEnvironment.getApplication() as OrNetApplication).generatedComponent()
        val p = component.javaClass.getField(provider).get(component)
        @Suppress("UNCHECKED_CAST")
        return p.javaClass.getMethod("get").invoke(p) as T
    }

    val db: AppDatabase get() = singleton("provideAppDatabaseProvider")

    fun rows(sql: String, vararg args: Any?): List<List<String?>> = db.query(sql, args).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
    }

    /**
     * Runs the main looper (and its clock) until [done] holds; Room and the view models work on other threads.
     * Frames come only as the clock moves: by default Robolectric's vsync moves the clock itself and is due at once,
     * so a frame that asks for the next one keeps idle()/idleFor() going for good. A bottom sheet's opening animation
     * does that until the sheet is laid out, which Compose does only when drawn (here: between two polls).
     */
    fun waitUntil(done: () -> Boolean) {
        ShadowChoreographer.setPaused(true)
        // Real time, not a count: Room and the downloader work on other threads of a busy machine.
        val end = System.nanoTime() + 60_000_000_000
        while (System.nanoTime() < end) {
            kickCompose()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            windows().flatMap(::composeRoots).forEach { it.measureAndLayoutForTest() }
            if (done()) return
            Thread.sleep(20)
        }
        error("timed out; shown: " + nodes().map { (it.config.getOrNull(SemanticsProperties.TestTag) ?: "") + it.texts() + it.size })
    }

    /**
     * Compose's UI dispatchers are per thread and outlive a test; Robolectric drops the frame callback one of them
     * had posted when the test ended, and that dispatcher then waits for it for good: its queued work
     * (recomposition, effects) is run here, as a frame would.
     */
    internal fun kickCompose() {
        Snapshot.sendApplyNotifications()
        for (context in listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread)) {
            val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
            val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
            (callback as Runnable).run()
            // The frame time is the looper's clock, as the Choreographer's own frames have it: an animation started on
            // a real-time frame gets a negative play time on the next one, fails (NaN), and its composition stops.
            (callback as Choreographer.FrameCallback).doFrame(ShadowSystem.nanoTime())
        }
    }

    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
        @Suppress("UNCHECKED_CAST")
        return ArrayList(views as List<View>)
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Robolectric draws nothing, and Compose lays out while drawing: each root is laid out here, as Compose's own test rule does. */
    fun nodes(): List<SemanticsNode> = windows().flatMap(::composeRoots)
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .map(AnnotatedString::text)

    private fun find(tag: String): SemanticsNode? {
        val all = nodes()
        return all.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            ?: all.firstOrNull { n -> SemanticsActions.OnClick in n.config && n.showsText(tag) }
    }

    /** The node tagged [tag], or else the clickable node whose subtree shows [tag] as text. */
    fun node(tag: String): SemanticsNode {
        var found: SemanticsNode? = null
        waitUntil { find(tag).also { found = it } != null }
        return found!!
    }

    private fun SemanticsNode.showsText(text: String): Boolean = text in texts() || children.any { it.showsText(text) }

    fun shows(text: String): Boolean = nodes().any { text in it.texts() }

    fun has(tag: String): Boolean = nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun click(tag: String) {
        node(tag).config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { true }
    }

    fun longClick(tag: String) {
        node(tag).config[SemanticsActions.OnLongClick].action!!.invoke()
        waitUntil { true }
    }

    fun type(tag: String, text: String) {
        node(tag).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        waitUntil { true }
    }
}
