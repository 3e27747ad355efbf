/*
 * Checks the per-session grant of the experiment screen. Clearing the presented flag opens a
 * session. The first tryMarkPresented then returns a token that lastShownAt also reports, and a
 * second call in the same session returns null.
 */
package com.example.ornet.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The offer screen is granted once per foreground session, and only the latest token is honoured. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExperimentScreenManagerTest {

    @Test
    fun grantedOncePerSessionWithTheLatestToken() {
        val app = RuntimeEnvironment.getApplication()
        ExperimentScreenManager.setExperimentScreenPresented(false)

        val token = ExperimentScreenManager.tryMarkPresented(app)
        assertNotNull(token)
        assertEquals(token, ExperimentScreenManager.lastShownAt(app))
        assertNull(ExperimentScreenManager.tryMarkPresented(app))

        // Clearing the flag again starts a new session, and the short sleep lets the clock advance
        // so the new token can differ from the first.
        ExperimentScreenManager.setExperimentScreenPresented(false)
        Thread.sleep(2)
        val next = ExperimentScreenManager.tryMarkPresented(app)
        assertEquals(next, ExperimentScreenManager.lastShownAt(app))
        assert(next != token)
    }
}
