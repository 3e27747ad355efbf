package com.example.ornet.ui.more

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.impl.WorkManagerImpl
import com.obroria.backend.BackendServer
import com.obroria.plib.utils.BaseUrlManager
import com.obroria.plib.utils.EndpointsValidator
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Shared setup of the settings, account and premium screen tests: the real app, the backend stand-in, Compose taps. */
object Screens {
    val app get() = RuntimeEnvironment.getApplication()

    /** Starts the backend stand-in, points the program at it and marks the device online. */
    fun backend(): BackendServer {
        val server = BackendServer()
        val url = server.start()
        EndpointsValidator.servers = arrayOf(url)
        BaseUrlManager.saveBaseUrl(app, url)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        return server
    }

    /** The next test starts the application again, which initialises WorkManager anew. */
    fun reset() = WorkManagerImpl.setDelegate(null)

    fun idle(millis: Long = 800) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    /** Idles the main looper until [done] holds (network replies come on other threads). */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            idle(10)
            Thread.sleep(5)
        }
    }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun root(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) root(v.getChildAt(i))?.let { return it }
        return null
    }

    /** The Compose nodes of the activity's window and of the windows (dialogs) opened over it, in that order. */
    @Suppress("UNCHECKED_CAST")
    private fun rooted(activity: Activity, merged: Boolean): List<Pair<ViewRootForTest, SemanticsNode>> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        val out = mutableListOf<Pair<ViewRootForTest, SemanticsNode>>()
        (listOf(activity.window.decorView) + views).distinct().filter { it.isAttachedToWindow }.mapNotNull(::root).forEach { r ->
            fun walk(n: SemanticsNode) { out += r to n; n.children.forEach(::walk) }
            walk(if (merged) r.semanticsOwner.rootSemanticsNode else r.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (out.isEmpty()) throw AssertionError("no Compose root")
        return out
    }

    private fun nodes(activity: Activity, merged: Boolean) = rooted(activity, merged).map { it.second }

    /** Scrolls [node] into its scroller's view, then taps its centre with a real touch. */
    private fun touch(activity: Activity, root: ViewRootForTest, node: SemanticsNode) {
        var scroller = node.parent
        while (scroller != null && SemanticsActions.ScrollBy !in scroller.config) scroller = scroller.parent
        if (scroller != null) {
            val (n, s) = node.boundsInRoot to scroller.boundsInRoot
            if (n.top < s.top || n.bottom > s.bottom) scroller.config[SemanticsActions.ScrollBy].action!!(0f, n.center.y - s.center.y)
            idle()
        }
        val at = rooted(activity, true).first { it.second.id == node.id }.second.boundsInRoot.center
        if (at.y >= root.view.height || at.x >= root.view.width) throw AssertionError("$at lies off the ${root.view.width}x${root.view.height} screen")
        // Compose reads the raw (screen) position: the event is made on screen, then moved into the view.
        val on = IntArray(2).also { root.view.getLocationOnScreen(it) }
        val t0 = android.os.SystemClock.uptimeMillis()
        fun event(action: Int, time: Long) = android.view.MotionEvent.obtain(t0, time, action, at.x + on[0], at.y + on[1], 0)
            .apply { offsetLocation(-on[0].toFloat(), -on[1].toFloat()) }
        root.view.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_DOWN, t0))
        shadowOf(Looper.getMainLooper()).idle() // no time passes: a tap, not a long press
        root.view.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_UP, t0 + 30))
        idle()
    }

    private fun SemanticsNode.click() {
        val action = config.getOrNull(SemanticsActions.OnClick)?.action ?: throw AssertionError("not clickable: $config")
        action()
        idle()
    }

    /** Taps the node with [tag]. */
    fun tap(activity: Activity, tag: String) =
        nodes(activity, false).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }?.click()
            ?: throw AssertionError("no node tagged $tag")

    /** Taps the clickable node whose (merged) text contains [text], or else touches the text itself. */
    fun tapText(activity: Activity, text: String) {
        val hits = rooted(activity, true).filter { (_, n) -> n.texts().any { it.contains(text) } }
        hits.lastOrNull { SemanticsActions.OnClick in it.second.config }?.let { return it.second.click() }
        val (root, node) = hits.lastOrNull()
            ?: throw AssertionError("nothing shows \"$text\"; shown: " + nodes(activity, true).flatMap { it.texts() })
        touch(activity, root, node)
    }

    /** Types [value] into the [index]th text field of the screen. */
    fun type(activity: Activity, index: Int, value: String) {
        val node = nodes(activity, false).filter { SemanticsActions.SetText in it.config }.getOrNull(index)
            ?: throw AssertionError("no text field $index")
        node.config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString(value))
        idle()
    }

    /** Moves the slider tagged [tag] to [value]. */
    fun slide(activity: Activity, tag: String, value: Float) {
        val node = nodes(activity, false).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        node.config[SemanticsActions.SetProgress].action!!(value)
        idle()
    }

    fun shows(activity: Activity, text: String) = nodes(activity, true).any { n -> n.texts().any { it.contains(text) } }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}
