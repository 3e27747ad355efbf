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

/** Finds the first node tagged [tag] or showing [text]; taps it when [click]. Fails when there is none. */
internal fun tap(activity: Activity, tag: String? = null, text: String? = null, click: Boolean = true) {
    val root = findComposeRoot(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode
    val node = all(root).firstOrNull { n ->
        (tag != null && n.config.getOrNull(SemanticsProperties.TestTag) == tag) ||
            (text != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true)
    }
    assertTrue("no node ${tag ?: text}", node != null)
    if (click) {
        // A text node may sit inside the clickable row: the nearest clickable ancestor takes the tap.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action?.invoke()
    }
    idle()
}

/** Every text the activity's Compose content shows. */
internal fun texts(activity: Activity): List<String> =
    all(findComposeRoot(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) }

private fun findComposeRoot(v: View): ViewRootForTest {
    if (v is ViewRootForTest) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) {
        runCatching { return findComposeRoot(v.getChildAt(i)) }
    }
    throw AssertionError("no Compose root under $v")
}

private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

/** Runs [call] off the main thread and the main looper meanwhile (Volley answers there); gives its result. */
internal fun <T> await(call: suspend () -> T): T {
    val result = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { call() }
    repeat(3000) {
        if (result.isCompleted) return kotlinx.coroutines.runBlocking { result.await() }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    error("no reply")
}
