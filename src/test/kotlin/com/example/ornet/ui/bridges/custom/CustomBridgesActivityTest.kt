package com.example.ornet.ui.bridges.custom

import android.app.Activity
import android.content.Intent
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.torconnection.tapTag
import com.example.ornet.common.torconnection.typeInto
import com.example.ornet.util.UserPrefs
import org.brarovio.android.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** BG4: pasted custom bridge lines become Tor's custom transport and bridges. */
@RunWith(RobolectricTestRunner::class)
class CustomBridgesActivityTest {

    @Test
    fun pastedBridgeLinesAreStoredAsTheCustomTransport() {
        val app = RuntimeEnvironment.getApplication()
        val line = "obfs4 192.0.2.1:443 4A2B6C8D0E1F3A5B7C9D1E2F4A6B8C0D2E4F6A8B cert=abc iat-mode=0"
        Robolectric.buildActivity(CustomBridgesActivity::class.java, Intent(app, CustomBridgesActivity::class.java)).setup().use { controller ->
            val activity = controller.get()
            typeInto(activity, "custom_bridges_input", line)
            tapTag(activity, "custom_bridges_connect")
            assertEquals(Transport.CUSTOM, Prefs.getTransport())
            assertEquals(listOf(line), Prefs.getBridgesList())
            assertEquals(3, UserPrefs.getSelectedBridgeNumber())
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertTrue(activity.isFinishing)
        }
    }
}
