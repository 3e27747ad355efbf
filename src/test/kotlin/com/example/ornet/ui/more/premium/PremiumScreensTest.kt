package com.example.ornet.ui.more.premium

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.example.ornet.R
import com.example.ornet.billing.OrNetBillingClient
import com.example.ornet.ui.experiment.ExperimentActivity
import com.example.ornet.ui.more.Screens
import com.example.ornet.ui.more.Screens.app
import com.example.ornet.ui.more.Screens.nextStarted
import com.example.ornet.ui.more.Screens.shows
import com.example.ornet.ui.more.Screens.start
import com.example.ornet.ui.more.Screens.tap
import com.example.ornet.ui.more.Screens.tapText
import com.example.ornet.ui.more.SettingsActivity
import com.example.ornet.ui.more.premium.compose.screen.PremiumScreenTags
import com.example.ornet.ui.more.util.PackageType
import com.example.ornet.util.ExperimentScreenManager
import com.example.ornet.util.UserPrefs
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** Premium (PB1–PB4, PB6): the plans show, no store answers here, so every purchase ends with the user unpaid unless the test plays the store. */
@RunWith(RobolectricTestRunner::class)
// Run after PB1's paused screen, the store test's settings screen no longer recomposed: it runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class PremiumScreensTest {

    @After
    fun tearDown() {
        // The store client is one per process: the next test's app gets a fresh one, with no purchase.
        OrNetBillingClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Screens.reset()
    }

    @Test
    fun premiumScreenShowsThePlansAndAPurchaseWithoutAStoreLeavesTheUserUnpaid() {
        // Frames only as the clock moves: an endless animation on the settings screen keeps Robolectric's vsync going.
        ShadowChoreographer.setPaused(true)
        val settings = start(SettingsActivity::class.java)
        tapText(settings, app.getString(R.string.redeem_your_free_trial))
        assertEquals(PremiumActivity::class.java.name, nextStarted()?.component?.className)

        val screen = start(PremiumActivity::class.java)
        for (price in listOf(R.string._4_99, R.string._11_99, R.string._69_99)) assertTrue(shows(screen, app.getString(price)))
        tap(screen, PremiumScreenTags.card(PackageType.WEEKLY))
        tapText(screen, app.getString(R.string.try_for_free))
        assertEquals(app.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast())
        assertFalse(UserPrefs.isUserPremium())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun paywallCountsDownThenLetsTheUnpaidUserClose() {
        val token = ExperimentScreenManager.tryMarkPresented(app)!!
        val intent = Intent(app, ExperimentActivity::class.java)
            .putExtra(ExperimentActivity.EXTRA_SHOW_TOKEN, token).putExtra("screenTime", "2")
        val screen = start(ExperimentActivity::class.java, intent)
        assertTrue(shows(screen, app.getString(R.string._3_days_free_trial_69_99_month_after)))
        // Back does nothing while the countdown runs.
        screen.onBackPressedDispatcher.onBackPressed()
        assertFalse(screen.isFinishing)

        Screens.idle(3_000)
        tapText(screen, app.getString(R.string.try_for_free))
        assertFalse(UserPrefs.isUserPremium())
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun allInOneProWithoutAStoreOffersNoPurchase() {
        val settings = start(SettingsActivity::class.java)
        SettingsModuleManager.applyBackendSettings("""{"s.a.i.o":"true"}""")
        Screens.idle()
        tapText(settings, "One Subscription for all apps")
        // No price comes from the store: the button keeps its placeholder and the user stays unpaid.
        assertTrue(shows(settings, "Try For Free"))
        tapText(settings, "Try For Free")
        assertFalse(UserPrefs.isUserPremium())
        SettingsModuleManager.applyBackendSettings("""{"s.a.i.o":"false"}""")
    }

    @Test
    fun allInOneProBoughtFromTheStoreEndsOnTheSuccessScreen() {
        Screens.backend()
        // The test plays the store: it offers the yearly plan, then confirms the purchase (paid set by the test alone).
        val store = OrNetBillingClient.getInstance(app)
        val product = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance(
                """{"productId":"sa.yearly.subscription","type":"subs","title":"Yearly","name":"Yearly","description":"",""" +
                    """"subscriptionOfferDetails":[{"basePlanId":"yearly","offerIdToken":"offer-1","offerTags":[],""" +
                    """"pricingPhases":[{"priceAmountMicros":69990000,"priceCurrencyCode":"USD","formattedPrice":"$69.99",""" +
                    """"billingPeriod":"P1Y","recurrenceMode":1,"billingCycleCount":0}]}]}""",
            )
        store.productDetails.value = listOf(product)
        val settings = start(SettingsActivity::class.java)
        tapText(settings, "One Subscription for all apps")
        Screens.until { shows(settings, "$69.99") }
        val bought = """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"sa.yearly.subscription",""" +
            """"purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"t1","acknowledged":true}"""
        // Queued before the tap, so the store answers as the purchase starts (its spinner never stops on its own).
        Handler(Looper.getMainLooper()).post { store.purchases.value = listOf(Purchase(bought, "")) }
        tapText(settings, app.getString(R.string.try_for_free))
        Screens.until { shows(settings, "Purchase Successful") }
        assertTrue(UserPrefs.isUserPremium())
        assertEquals("sa.yearly.subscription", UserPrefs.subscriptionPlan())
    }

    @Test
    fun settingsRestoresFromTheStoreWhichHoldsNoPurchaseSoAStalePaidFlagIsCleared() {
        // Paid from an earlier run (set by the test); the store here holds no purchase to restore.
        UserPrefs.saveIsUserPremium(true)
        UserPrefs.saveSubscriptionPlan("sa.yearly.subscription")
        start(SettingsActivity::class.java)
        assertFalse(UserPrefs.isUserPremium())
        assertEquals("", UserPrefs.subscriptionPlan())
        assertFalse(ModulePrefs.isUserPremium())
    }
}
