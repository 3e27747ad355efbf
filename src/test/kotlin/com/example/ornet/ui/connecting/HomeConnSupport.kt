package com.example.ornet.ui.connecting

import android.app.Activity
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
import androidx.compose.ui.text.AnnotatedString
import com.example.ornet.application.`DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.example.ornet.application.OrNetApplication
import kotlinx.coroutines.async
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Shared setup of the home-and-connection tests: runs the main looper, finds Compose nodes of an activity and taps them. */
internal fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

/** The program's own singletons (settings, database) as its Dagger component holds them. */
internal fun appComponent() = (RuntimeEnvironment.getApplication() as OrNetApplication).generatedComponent()
    as `DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl`

/** Marks the device online (or offline): the active network reaches the internet. */
internal fun setOnline(online: Boolean) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, if (online) caps else null)
}

/** Finds the first node tagged [tag] or showing [text]; taps it (long when [long]) when [click]. Fails when there is none. */
internal fun tap(activity: Activity, tag: String? = null, text: String? = null, click: Boolean = true, long: Boolean = false) {
    val node = semantics().firstOrNull { n ->
        (tag != null && n.config.getOrNull(SemanticsProperties.TestTag) == tag) ||
            (text != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true)
    }
    assertTrue("no node ${tag ?: text} among ${texts(activity).take(60)}", node != null)
    if (click) {
        // A text node may sit inside the clickable row: the nearest clickable ancestor takes the tap.
        val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        generateSequence(node) { it.parent }.first { action in it.config }.config[action].action?.invoke()
    }
    idle()
}

/** Types [text] into the field tagged [tag]; submits it with the keyboard's action when [submit]. */
internal fun type(activity: Activity, tag: String, text: String, submit: Boolean = false) {
    val tagged = semantics().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    // The editable node is the tagged one or inside it.
    val field = all(tagged).first { SemanticsActions.SetText in it.config }
    // A field takes edits once focused, and submits the text it was recomposed with.
    val frame = { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
    field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
    frame()
    field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    frame()
    if (submit) field.config[SemanticsActions.OnImeAction].action?.invoke()
    frame()
}

/** Runs the main looper until [done] holds (network replies and Room writes come from other threads); gives up after 60 s real time. */
internal fun waitUntil(what: String, detail: () -> Any? = { null }, done: () -> Boolean) {
    val end = System.nanoTime() + 60_000_000_000
    while (System.nanoTime() < end) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(10)
    }
    throw AssertionError("timed out waiting for $what ${detail() ?: ""}")
}

/** Every text the Compose content of the activity and its dialogs shows. */
internal fun texts(activity: Activity): List<String> =
    semantics().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) }

/** The semantics of every Compose root in every window (the activity's, its dialogs' and popups'), top window last. */
private fun semantics(): List<SemanticsNode> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    return views.filterIsInstance<View>().flatMap { composeRoots(it) }
        .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
}

private fun composeRoots(v: View): List<ViewRootForTest> = when {
    v is ViewRootForTest -> listOf(v)
    v is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
    else -> emptyList()
}

private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

/** Runs [call] off the main thread and the main looper meanwhile (Volley answers there); gives its result. */
internal fun <T> await(call: suspend () -> T): T {
    val result = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { call() }
    val end = System.nanoTime() + 60_000_000_000
    while (System.nanoTime() < end) {
        if (result.isCompleted) return kotlinx.coroutines.runBlocking { result.await() }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    error("no reply")
}
