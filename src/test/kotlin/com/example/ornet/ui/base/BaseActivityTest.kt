/*
 * Checks the notification permission request, using TabSecurityActivity as the screen. While
 * POST_NOTIFICATIONS is not granted, setup must request exactly that permission. Once the app
 * holds it, a newly built screen requests nothing.
 */
package com.example.ornet.ui.base

import android.Manifest
import com.example.ornet.ui.browsertab.activities.tabSecurity.TabSecurityActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** OT2: every screen asks for the notification permission until it is granted. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun aScreenAsksForNotificationsUntilTheyAreAllowed() {
        // lastRequestedPermission holds the request made during setup.
        val first = Robolectric.buildActivity(TabSecurityActivity::class.java).setup().get()
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(first).lastRequestedPermission?.requestedPermissions)

        // The grant is made on the application's shadow before the second screen is built; null
        // then means that no request was made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val second = Robolectric.buildActivity(TabSecurityActivity::class.java).setup().get()
        assertNull(shadowOf(second).lastRequestedPermission)
    }
}
