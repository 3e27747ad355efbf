package com.example.ornet.ui.browser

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
import com.example.ornet.application.OrNetApplication
import com.example.ornet.util.SharedPreferencesHelper
import com.obroria.backend.BackendServer
import com.obroria.plib.utils.BaseUrlManager
import com.obroria.plib.utils.EndpointsValidator
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Shared setup for browser tests: the real OrNetApplication with the backend stand-in, an online
 * network, a returning user (onboarding done), and GeckoBrowserActivity started by the intent that
 * OnboardingActivity uses. Call [start] in @Before and [stop] in @After.
 */
class BrowserTestSupport {
    val app: OrNetApplication = RuntimeEnvironment.getApplication() as OrNetApplication
    private val server = BackendServer()
    lateinit var controller: ActivityController<GeckoBrowserActivity>
    val activity: GeckoBrowserActivity get() = controller.get()

    fun start(): GeckoBrowserActivity {
        val url = server.start()
        EndpointsValidator.servers = arrayOf(url)
        BaseUrlManager.saveBaseUrl(app, url)
        OrNetApplication.splashCreated = false
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        SharedPreferencesHelper.setIsAppVisited(true)
        SharedPreferencesHelper.setTutorialPresented(true)
        controller = Robolectric.buildActivity(GeckoBrowserActivity::class.java, Intent(app, GeckoBrowserActivity::class.java))
        controller.setup()
        idle(500)
        return activity
    }

    fun stop() {
        runCatching { controller.pause().stop().destroy() }
        server.stop()
        WorkManagerImpl.setDelegate(null)
    }

    fun idle(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** The activity started last by the app or the activity, if any. */
    fun nextStarted(): Intent? = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    // --- Compose semantics, read from the activity's own Compose root ---

    private fun root(): SemanticsNode =
        findComposeRoot(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode

    fun nodes(): List<SemanticsNode> = mutableListOf<SemanticsNode>().also { out -> collect(root()) { out += it } }

    fun texts(): List<String> = nodes().flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
    }

    fun tagged(tag: String): SemanticsNode? = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    private fun findComposeRoot(v: View): ViewRootForTest {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) {
            runCatching { return findComposeRoot(v.getChildAt(i)) }
        }
        throw AssertionError("no Compose root under $v")
    }

    private fun collect(node: SemanticsNode, visit: (SemanticsNode) -> Unit) {
        visit(node)
        node.children.forEach { collect(it, visit) }
    }
}
