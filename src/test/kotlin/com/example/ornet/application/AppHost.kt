package com.example.ornet.application

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.obroria.backend.BackendServer
import com.obroria.plib.utils.BaseUrlManager
import com.obroria.plib.utils.EndpointsValidator
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Shared set-up of the start tests: the backend stand-in, the network, the process lifecycle. */
object AppHost {
    fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Idles the main looper until [done] holds or a minute of real time passes (other threads answer on a busy machine). */
    fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        return done()
    }

    /** Starts the backend stand-in and points the app at it; a fresh process start. */
    fun backend(app: Application): BackendServer {
        val server = BackendServer()
        val url = server.start()
        EndpointsValidator.servers = arrayOf(url)
        BaseUrlManager.saveBaseUrl(app, url)
        OrNetApplication.splashCreated = false
        return server
    }

    /** The device is online: the active network reaches the internet. */
    fun online(app: Application) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * androidx.startup (the manifest's InitializationProvider) attaches ProcessLifecycleOwner once per JVM, to the
     * first test's application; each test is a new process start, so its counters start again, it follows this
     * test's application, and the applications of earlier tests no longer observe it.
     */
    fun attachProcessLifecycle(app: Application) {
        val owner = ProcessLifecycleOwner.get()
        fun set(name: String, value: Any) =
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set("startedCounter", 0); set("resumedCounter", 0); set("pauseSent", true); set("stopSent", true)
        ProcessLifecycleOwner::class.java.getDeclaredMethod("attach\$lifecycle_process_release", Context::class.java)
            .invoke(owner, app)
        val registry = owner.lifecycle as LifecycleRegistry
        @Suppress("UNCHECKED_CAST")
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
            .get(registry) as Iterable<Map.Entry<LifecycleObserver, Any>>
        observers.map { it.key }.filter { it is OrNetApplication && it !== app }.forEach(registry::removeObserver)
    }
}
