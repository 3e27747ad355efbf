/*
 * Checks pieces of AutoConnectRunner's logic on their own: the clock-skew rule, switching
 * transports and resetting bridges through Prefs, and a full run with no network. The runner keeps
 * its steps and terminal outcome between tests, so tearDown resets it after each one. Prefs gets
 * its context before every test, because the transport tests read and write it.
 */
package com.example.ornet.common.orbot.service.autoconnect

import android.content.Context
import android.net.ConnectivityManager
import androidx.room.Room
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.torconnection.TorManager
import com.example.ornet.data.local.AppDatabase
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.domain.repo.local.SuggestionRepository
import java.time.Instant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.brarovio.android.util.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The auto-connect steps' rules and the run's terminal outcomes. */
@RunWith(RobolectricTestRunner::class)
class AutoConnectRunnerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Prefs.setContext(app)
    }

    @After
    fun tearDown() = AutoConnectRunner.reset()

    /**
     * checkClockSkew takes the UTC string wrapped in a Ref.ObjectRef. Passing null tests the case
     * where no time was fetched.
     */
    private fun skew(utc: String?) = checkClockSkew(Ref.ObjectRef<String?>().apply { element = utc })

    @Test
    fun clockSkewPassesWithinHalfAnHourAndFailsBeyondOrOnBadTime() {
        val now = Instant.now()
        // Twenty-nine minutes of skew lies inside the half-hour limit, so the check passes.
        assertTrue(skew(now.minusSeconds(29 * 60).toString()).ok)
        // 90 minutes 5 seconds, which is 5405 s, is reported as "Clock skew 90m". The leftover
        // seconds do not appear in the message.
        assertEquals("Clock skew 90m", skew(now.minusSeconds(90 * 60 + 5).toString()).error)
        assertEquals("Bad UTC format", skew("yesterday").error)
        // An unparseable string and a missing time both give the same error.
        assertEquals("Bad UTC format", skew(null).error)
    }

    @Test
    fun switchingTransportStopsThePreviousOneAndSavesTheNext() {
        // Starts obfs4 so that there is a running port for restoreTransport to stop.
        Transport.controller.start("obfs4", null)
        val previous = Ref.ObjectRef<Transport?>().apply { element = Transport.OBFS4 }
        // Switching from OBFS4 to SNOWFLAKE stops obfs4, so its port reads 0, and saves SNOWFLAKE
        // as the transport.
        assertTrue(restoreTransport(previous, Transport.SNOWFLAKE).ok)
        assertEquals(0L, Transport.controller.port("obfs4"))
        assertEquals(Transport.SNOWFLAKE, Prefs.getTransport())

        Prefs.setBridgesList(listOf("obfs4 192.0.2.1:443"))
        // resetBridges sets the transport back to NONE and empties the stored bridge lines.
        resetBridges()
        assertEquals(Transport.NONE, Prefs.getTransport())
        assertTrue(Prefs.getBridgesList().isEmpty())
    }

    @Test
    fun runWithoutNetworkStopsAtTheFirstStepWithNoInternet() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Removes every network, so the first step, Internet, has nothing to find.
        shadowOf(cm).clearAllNetworks()
        AutoConnectRunner.start(TorManager(app, settingsRepository()), app, settingsRepository())
        // Waits up to 60 seconds for the run to end, checking every 50 ms. A run still going at
        // the deadline shows up as a failure in the assertions below.
        runBlocking {
            val deadline = System.currentTimeMillis() + 60_000
            while (AutoConnectRunner.isRunning() && System.currentTimeMillis() < deadline) kotlinx.coroutines.delay(50)
        }
        assertEquals(AutoConnectTerminal.NoInternet, AutoConnectRunner.terminal.value)
        // single() proves the run stopped after its first step and added no further ones.
        val step = AutoConnectRunner.steps.value.single()
        assertEquals(StepDef.Internet, step.def)
        assertEquals(StepStatus.FAILED, step.status)
        assertEquals("No network", step.error)
    }

    /**
     * Each call builds a new in-memory Room database. Main-thread queries are allowed because the
     * tests run on the main thread.
     */
    private fun settingsRepository() = SettingsRepository(
        app,
        SuggestionRepository(Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build().suggestionDao()),
    )
}
