/*
 * Starts the sing-box services under Robolectric with configs from SingBoxConfigBuilder, then
 * checks what they report through SingBoxServiceState's flows and a CommandClient. The trojan
 * outbounds point at loopback ports: one held by a listening ServerSocket and one that was just
 * closed, so nothing answers there. ShadowTunBuilder supplies the tun device. Each start writes
 * the config file, sets SingBoxActiveConfig.path, then creates and starts the service. tearDown
 * stops the box and closes the live socket. SingBoxServiceState outlives each service, so
 * awaitStatus waits on the flow instead of reading a single value.
 */
package com.example.ornet.common.singbox

import android.app.Application
import com.example.ornet.common.singbox.config.SingBoxConfigBuilder
import com.example.ornet.common.singbox.engine.CommandClient
import com.example.ornet.common.singbox.engine.SingBoxActiveConfig
import com.example.ornet.common.singbox.engine.SingBoxBoxService
import com.example.ornet.common.singbox.engine.SingBoxProxyService
import com.example.ornet.common.singbox.engine.SingBoxServiceState
import com.example.ornet.common.singbox.engine.SingBoxStatus
import com.example.ornet.common.singbox.engine.SingBoxVpnService
import com.example.ornet.common.singbox.health.ConnectionCandidateCollector
import com.example.ornet.common.singbox.health.GroupDownWatcher
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The box services run the built config and report through SingBoxServiceState and the command client. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowTunBuilder::class])
class SingBoxEngineTest {
    /**
     * The system completes TCP handshakes into the backlog even though nothing calls accept, so
     * this port counts as live.
     */
    private val live = ServerSocket(0)
    /**
     * Opened only to obtain a free port, then closed, so connections to that port are refused.
     */
    private val deadPort = ServerSocket(0).run { close(); localPort }
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        SingBoxBoxService.stop(context)
        live.close()
    }

    /**
     * Builds one trojan outbound per port, each tagged "trojan". For example, creds(1000, 1001)
     * gives {"outbounds":[{...1000...},{...1001...}]}.
     */
    private fun creds(vararg ports: Int) = ports.joinToString(",", """{"outbounds":[""", "]}") {
        """{"type":"trojan","tag":"trojan","server":"127.0.0.1","server_port":$it,"password":"p"}"""
    }

    private fun awaitStatus(target: SingBoxStatus) = runBlocking {
        // first() suspends until the flow emits the target. withTimeout throws after 60 s, which
        // fails the test.
        withTimeout(60_000) { SingBoxServiceState.status.first { it == target } }
    }

    private fun start(serviceClass: Class<out android.app.Service>, config: String) {
        // The path is set before the service is created and started.
        SingBoxActiveConfig.path = SingBoxConfigBuilder.writeConfig(context, config, "test.json").path
        Robolectric.buildService(serviceClass).create().startCommand(0, 1)
    }

    @Test
    fun preflightProxyReportsTheLiveMemberAndStops() {
        // The live port comes first and the dead port second, so their order in the report is
        // known.
        val home = SingBoxConfigBuilder.buildFromCreds(creds(live.localPort, deadPort), null)
        start(SingBoxProxyService::class.java, SingBoxConfigBuilder.proxyVariant(home))
        awaitStatus(SingBoxStatus.Started)

        val collector = ConnectionCandidateCollector(2)
        val client = CommandClient(CoroutineScope(Dispatchers.IO), CommandClient.ConnectionType.Groups, collector)
        client.connect()
        val report = runBlocking { withTimeout(60_000) { collector.awaitComplete() } }
        client.disconnect()

        // The first member keeps the tag "trojan" and is the one on the live port, so it is
        // selected with a positive delay. The dead member is last in the candidates, with -1.
        assertEquals("trojan", report.selectedTag)
        assertTrue(report.selectedDelayMs > 0)
        assertEquals(-1, report.candidates.last().second)

        SingBoxBoxService.stop(context)
        // The status is read once, without waiting, right after stop returns.
        assertEquals(SingBoxStatus.Stopped, SingBoxServiceState.status.value)
    }

    @Test
    fun downWatcherFiresWhenNoMemberAnswers() {
        start(SingBoxProxyService::class.java, SingBoxConfigBuilder.buildFromCreds(creds(deadPort), null).let(SingBoxConfigBuilder::proxyVariant))
        awaitStatus(SingBoxStatus.Started)
        val dead = CountDownLatch(1)
        // The handler does nothing itself. The watcher attached below receives the group updates.
        val client = CommandClient(CoroutineScope(Dispatchers.IO), CommandClient.ConnectionType.Groups, object : CommandClient.Handler {})
        val watcher = GroupDownWatcher(onAllDead = { dead.countDown() })
        watcher.attach(client)
        client.connect()
        // await returns false after 60 s without the callback, which fails the test.
        assertTrue(dead.await(60, TimeUnit.SECONDS))
        client.disconnect()
    }

    @Test
    fun vpnServiceRunsTheTunConfig() {
        // Uses the full config, which has the tun inbound, rather than the proxy variant.
        start(SingBoxVpnService::class.java, SingBoxConfigBuilder.buildFromCreds(creds(live.localPort), null))
        awaitStatus(SingBoxStatus.Started)
    }

    @Test
    fun aBrokenConfigFailsTheStartWithItsError() {
        // An empty outbounds list makes the start end in Stopped, and lastError keeps the
        // builder's message.
        start(SingBoxProxyService::class.java, """{"outbounds":[]}""")
        awaitStatus(SingBoxStatus.Stopped)
        assertEquals("config has no outbounds", SingBoxServiceState.lastError.value)
    }
}
