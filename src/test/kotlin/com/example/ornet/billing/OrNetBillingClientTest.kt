/*
 * Checks that the shared billing client, created on a plain Application and initialised, reports
 * no purchases and no product details once the main looper is idled.
 */
package com.example.ornet.billing

import android.app.Application
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** No store is reachable here: the app stays unpaid and the store offers no plans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrNetBillingClientTest {

    @Test
    fun withoutAStoreTheUserStaysUnpaid() {
        val client = OrNetBillingClient.getInstance(RuntimeEnvironment.getApplication())
        client.init()
        // Runs whatever the client posted to the main looper during init before its state is read.
        ShadowLooper.idleMainLooper()

        assertTrue(client.purchases.value.isEmpty())
        assertNull(client.productDetails.value)
    }
}
