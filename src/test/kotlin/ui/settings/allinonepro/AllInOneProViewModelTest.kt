/*
 * Drives AllInOneProViewModel through the host callbacks set in host(). fetchLocalePrice answers
 * at once with the given price, while onAllInOnePurchase only records the product id and its
 * result callback, so the test decides when and how each purchase ends. Calling host again
 * replaces the callbacks for the same model, which then needs fetchPrice to pick up the new price.
 */
package ui.settings.allinonepro

import com.sellalin.settingmodule.data.module.AllInOnePurchaseInfo
import com.sellalin.settingmodule.data.module.SettingsModuleActions
import com.sellalin.settingmodule.data.module.SettingsModuleIcons
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The All-in-One Pro purchase: priced by the host, bought once at a time, success reported once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AllInOneProViewModelTest {

    /**
     * Each started purchase as (product id, result callback); calling the callback finishes that
     * purchase.
     */
    private val purchases = mutableListOf<Pair<String, (Boolean) -> Unit>>()

    /**
     * Re-initializes the manager, so the model's next fetchPrice sees this price.
     */
    private fun host(price: AllInOnePurchaseInfo?) = SettingsModuleManager.initialize(
        actions = SettingsModuleActions(
            onAllInOnePurchase = { id, onResult -> purchases += id to onResult },
            fetchLocalePrice = { it(price) },
        ),
        bundleId = "com.ornet.torbrowser",
        sections = emptyList(),
        icons = SettingsModuleIcons(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
        premiumPlanName = "",
    )

    @Test
    fun purchaseRunsOnlyWithAPriceAndOneAtATime() {
        host(null)
        val model = AllInOneProViewModel()
        model.fetchPrice()
        // With no price, activation starts no purchase.
        model.onActivate()
        assertTrue(purchases.isEmpty())

        host(AllInOnePurchaseInfo("sa.yearly.subscription", "\$9.99 / year", "Try for free"))
        model.fetchPrice()
        model.onActivate()
        // The second tap comes while the first purchase is still open and is ignored, leaving one
        // entry.
        model.onActivate()
        assertEquals(listOf("sa.yearly.subscription"), purchases.map { it.first })
        assertTrue(model.isPurchasing.value)

        // A failed result ends the purchase without marking success.
        purchases[0].second(false)
        assertFalse(model.isPurchasing.value)
        assertFalse(model.purchaseSucceeded.value)

        model.onActivate()
        // The new attempt is the second entry.
        purchases[1].second(true)
        assertTrue(model.purchaseSucceeded.value)
        // Consuming resets the flag, so the success is acted on once.
        model.consumePurchaseSucceeded()
        assertFalse(model.purchaseSucceeded.value)
    }
}
