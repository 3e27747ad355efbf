package com.example.ornet.common.torconnection

import android.app.Activity
import android.content.Context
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
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Shared setup of the Tor and VPN tests: the network, the main looper, and Compose nodes of a screen. */

/** Marks the device online: the active network reaches the internet (Robolectric's default network does not). */
fun markOnline(context: Context) {
    val cm = context.getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** Runs the main looper, its clock moving with real time, until [condition] holds or [timeoutMs] passes. */
fun waitUntil(timeoutMs: Long = 60_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    // The condition is read once a round, so it may take what it finds (the next started service).
    while (!condition()) {
        assertTrue("condition not reached in $timeoutMs ms", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

/** The semantics nodes of the activity's Compose content. */
fun composeNodes(activity: Activity): List<SemanticsNode> {
    fun root(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) root(v.getChildAt(i))?.let { return it }
        return null
    }
    val out = mutableListOf<SemanticsNode>()
    fun collect(n: SemanticsNode) { out += n; n.children.forEach(::collect) }
    collect(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    return out
}

/** Taps the node tagged [tag] and runs the main looper. */
fun tapTag(activity: Activity, tag: String) {
    val node = composeNodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    assertTrue("no node tagged $tag", node != null)
    node!!.config[SemanticsActions.OnClick].action?.invoke()
    // A fixed time, not idle(): a screen may run an endless animation (a spinner).
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/** Every text shown on the activity's Compose content. */
fun shownTexts(activity: Activity): List<String> =
    composeNodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Taps the control of the row that shows [text]: the nearest clickable node at or around that text. */
fun tapText(activity: Activity, text: String) {
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
    var node = composeNodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    assertTrue("nothing shows $text", node != null)
    var target: SemanticsNode? = null
    while (node != null && target == null) {
        target = all(node).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        node = node.parent
    }
    target!!.config[SemanticsActions.OnClick].action?.invoke()
    // A fixed time, not idle(): a screen may run an endless animation (a spinner).
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/** Starts the backend stand-in and points the program at it, online. */
fun startBackend(context: Context): com.obroria.backend.BackendServer = startBackend(context, com.obroria.backend.BackendServer())

/** Starts [server] and points the program at it, online. */
fun startBackend(context: Context, server: com.obroria.backend.BackendServer): com.obroria.backend.BackendServer {
    val url = server.start()
    com.obroria.plib.utils.EndpointsValidator.servers = arrayOf(url)
    com.obroria.plib.utils.BaseUrlManager.saveBaseUrl(context, url)
    markOnline(context)
    return server
}

/**
 * Starts [server] with its server list as the program has it once started: the settings fetched (they hand out the
 * installation id a server fetch needs) and no VPN location chosen yet (the choice outlives a process start in one JVM).
 */
fun startServerList(context: Context, server: com.obroria.backend.BackendServer = com.obroria.backend.BackendServer()): com.obroria.backend.BackendServer {
    startBackend(context, server)
    awaitOffMain { (context.applicationContext as com.example.ornet.application.OrNetApplication).settingsRepository.getServerSettings(null) }
    com.example.ornet.common.singbox.api.SingBoxServiceManager.clearPreviousSelectServerV4()
    return server
}

/** Runs a suspend call of the app off the main thread, running the main looper (which delivers the network replies) meanwhile. */
fun <T> awaitOffMain(timeoutMs: Long = 60_000, block: suspend () -> T): T {
    val result = java.util.concurrent.CompletableFuture<T>()
    Thread { runCatching { kotlinx.coroutines.runBlocking { block() } }.fold(result::complete, result::completeExceptionally) }.start()
    waitUntil(timeoutMs) { result.isDone }
    return result.get()
}

/**
 * Hands the next intent the app sent to OrbotService to [service] (built on first use), as the system would, and
 * returns it. Some go out later (a main-looper delay, or a coroutine that waits for the old :tor process), so it waits
 * for it with the looper clock moving. Robolectric lists bound services there too: the app's first start in a JVM
 * binds VpnControlService (no action), which is passed over.
 */
fun deliverToOrbot(
    context: Context,
    action: String,
    service: org.robolectric.android.controller.ServiceController<com.example.ornet.common.orbot.service.OrbotService>?,
): org.robolectric.android.controller.ServiceController<com.example.ornet.common.orbot.service.OrbotService> {
    var intent: android.content.Intent? = null
    waitUntil {
        intent = shadowOf(context.applicationContext as android.app.Application).nextStartedService
            ?.takeIf { it.component?.className == com.example.ornet.common.orbot.service.OrbotService::class.java.name }
        intent != null
    }
    org.junit.Assert.assertEquals(action, intent!!.action)
    return (service ?: org.robolectric.Robolectric.buildService(com.example.ornet.common.orbot.service.OrbotService::class.java).create())
        .withIntent(intent).startCommand(0, 0)
}
