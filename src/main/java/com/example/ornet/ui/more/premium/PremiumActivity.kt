/*
 * Runs a subscription purchase screen: it builds a Compose state with three plan cards and an
 * offer description, then keeps that state current from billing observers. onCreate leaves at once
 * for server-pro users; otherwise it sets the content, wires back handling, creates a
 * BillingViewModel and observes purchases, product details, cancellations and plan clicks. A plan
 * click is posted to viewModel.onPackageClick, and its observer records selectedPackage and
 * selectedPlan, which onStartTrial then uses to launch the billing flow. Incoming purchases become
 * a saved package, a recorded subscription and, if needed, an acknowledgment. UI changes replace
 * the whole uiState with a copied value, which makes Compose recompose PremiumScreen.
 */
package com.example.ornet.ui.more.premium

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.asLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.example.ornet.R
import com.example.ornet.application.OrNetApplication
import com.example.ornet.billing.BillingViewModel
import com.example.ornet.billing.OrNetBillingClient
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.launchShareWebBrowserChooser
import com.example.ornet.common.ext.localizeDuration
import com.example.ornet.common.ext.showToast
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.domain.enums.SubscriptionPlan
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.more.premium.compose.screen.PremiumScreen
import com.example.ornet.ui.more.premium.compose.state.PlanCardUi
import com.example.ornet.ui.more.premium.compose.state.PremiumUiState
import com.example.ornet.ui.more.util.PackageType
import com.example.ornet.ui.more.util.Urls
import com.example.ornet.util.ThemeManager
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PremiumActivity : Hilt_PremiumActivity() {

    private val viewModel: PremiumViewModel by viewModels()
    /**
     * Assigned in onCreate before any observer or click handler can read it; on the early
     * server-pro exit it stays unset, but no content is shown then.
     */
    private lateinit var billingViewModel: BillingViewModel
    /**
     * Taken from the application's billingClientLifecycle; internal, so other code in the module
     * can read it.
     */
    internal lateinit var billingClient: OrNetBillingClient
    /**
     * NONE means no plan is chosen, and onStartTrial then does nothing.
     */
    private var selectedPackage = PackageType.NONE
    /**
     * Only the click observer changes it, so a purchase recorded before any click is sent to
     * addSubscription as MONTHLY.
     */
    private var selectedPlan = SubscriptionPlan.MONTHLY
    /**
     * elapsedRealtime of the last link open that was let through; dropped clicks do not update it.
     */
    private var lastLinkClickTime = 0L

    /**
     * Compose snapshot state: each assignment recomposes the setContent block that reads it.
     */
    private var uiState by mutableStateOf(PremiumUiState(emptyMap()))

    /**
     * The click is not applied here; postValue hands it to the onPackageClick observer in
     * onCreate, which does the selection on the main thread.
     */
    private fun onPlanClick(type: PackageType) {
        viewModel.onPackageClick.postValue(type)
    }

    private fun onStartTrial() {
        if (selectedPackage != PackageType.NONE) {
            // Matching uses contains, so the first product whose id contains the key wins, e.g.
            // WEEKLY gives "sa.weekly.subscription".
            val key = subscriptionKey(selectedPackage)
            val details = billingViewModel.productDetails.value?.find { it.productId.contains(key) }

            if (details != null) {
                // Only the first subscription offer's token is passed to the billing flow.
                val params = listOf(
                    details.subscriptionOfferDetails?.first()?.offerToken?.let {
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .setOfferToken(it)
                            .build()
                    }
                )
                val billingParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(params)
                    .build()
                val result = billingClient.launchBillingFlow(this, billingParams)
                // OK means the purchase sheet was shown; any other code, or a missing product,
                // falls through to the retry toast.
                if (result == BillingClient.BillingResponseCode.OK) return
            }
            showToast(this, getString(R.string.please_try_again))
        }
    }

    override fun finish() {
        // The swipe transition runs after super.finish, so it applies on every exit path,
        // including back and the server-pro exit.
        super.finish()
        swipeToRightTransition(this)
    }

    /**
     * Enabled from creation, so system back always goes through finish and its transition.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Server-pro users leave before any UI or billing setup; return stops the rest of
        // onCreate.
        if(UserPrefs.isServerPro()) {
            finish()
            return
        }

        enableEdgeToEdge()

        // Cards start with prices from string resources; setPackagePricesAndVisibility overwrites
        // them once product details arrive.
        uiState = PremiumUiState(
            cards = mapOf(
                PackageType.YEARLY to PlanCardUi(getString(R.string._69_99)),
                PackageType.MONTHLY to PlanCardUi(getString(R.string._11_99)),
                PackageType.WEEKLY to PlanCardUi(getString(R.string._4_99))
            ),
            offerDescription = getString(R.string._3_days_free_trial_69_99_month_after)
        )

        setContent {
            OrNetTheme {
                // Reads uiState inside the composition, so every later reassignment redraws the
                // screen.
                PremiumScreen(
                    state = uiState,
                    onBack = { finish() },
                    onPlanClick = ::onPlanClick,
                    onStartTrial = ::onStartTrial,
                    onOpenRefundPolicy = { launchShareWebBrowserChooser(this, Urls.REFUND_POLICY) },
                    onOpenTerms = { openLinkThrottled(Urls.TERM_AND_CONDITION) },
                    onOpenPrivacyPolicy = { openLinkThrottled(Urls.PRIVACY_POLICY) },
                    onMonthFreeTrial = { openLinkThrottled(Urls.SUBSCRIPTION) }
                )
            }
        }


        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        updateStatusBarTextColor(
            this,
            R.color.statusBarColor,
            ThemeManager.getApplicationThemeMode(this)
        )
        changeNavigationBarColor(this, R.color.backgroundColor)

        // Built directly from the application rather than through viewModels, so each onCreate
        // makes a new instance.
        billingViewModel = BillingViewModel((application as OrNetApplication))

        // Masks out the size bits: LARGE (3) and XLARGE (4) screens rotate with the sensor, while
        // SMALL (1) and NORMAL (2) are locked to portrait.
        requestedOrientation = if ((resources.configuration.screenLayout and
                    Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        ) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setPurchasedPackage()
        billingClient = (application as OrNetApplication).billingClientLifecycle

        // Signed-in users with purchases either re-read their stored plan (already premium) or
        // record the purchase; signed-in users with none re-read the stored plan; signed-out users
        // record purchases or fall back to monthly.
        billingViewModel.purchases.asLiveData().observe(this) { purchases ->
            showAllPrices()
            if (UserPreferences.currentUser != null && purchases.isNotEmpty()) {
                if (UserPrefs.isUserPremium()) {
                    setPurchasedPackage()
                } else {
                    makePackagePurchaseDone(purchases)
                }
            } else if (UserPreferences.currentUser != null && purchases.isEmpty()) {
                setPurchasedPackage()
            } else if (UserPreferences.currentUser == null) {
                if (purchases.isNotEmpty()) {
                    makePackagePurchaseDone(purchases)
                } else {
                    selectMonthlyPackageByDefault()
                }
            } else {
                selectMonthlyPackageByDefault()
            }
        }

        // When subSubscriptionKey is set, the monthly product's live offer price and localized
        // duration replace the offer description before prices are applied.
        billingViewModel.productDetails.observe(this) { productDetailsList ->
            if (viewModel.subSubscriptionKey != null) {
                for (productDetails in productDetailsList) {
                    if (productDetails.productId == "sa.monthly.subscription") {
                        val offerDuration = viewModel.getOfferDuration(productDetails.productId)
                        val realTimeBaseOfferPrice =
                            billingViewModel.getOfferPrice(productDetails.subscriptionOfferDetails!!)
                        offerDuration?.let {
                            localizeDuration(this, it) { localizedDuration ->
                                uiState = uiState.copy(offerDescription = getString(R.string.offer_duration_text, realTimeBaseOfferPrice, localizedDuration))
                            }
                        }
                    }
                }
            }
            // Runs on every product update, clearing each card's isSelected while leaving
            // uiState.selected as it was.
            setPackagePricesAndUI(productDetailsList)
        }

        // After a cancelled flow, prices are re-applied from the last product details, if any.
        billingViewModel.canceled.observe(this) {
            billingViewModel.productDetails.value?.let { setPackagePricesAndUI(it) }
            showAllPrices()
        }

        viewModel.onPackageClick.observe(this) { packageType ->
            if (!UserPrefs.isUserPremium()){
                if (packageType == PackageType.WEEKLY || packageType == PackageType.YEARLY || packageType == PackageType.MONTHLY) {
                    selectPackage(packageType)
                    selectedPackage = packageType
                    selectedPlan = when (packageType) {
                        PackageType.WEEKLY -> SubscriptionPlan.WEEKLY
                        PackageType.YEARLY -> SubscriptionPlan.YEARLY
                        else -> SubscriptionPlan.MONTHLY
                    }
                }
            }
        }
    }

    /**
     * With a 350 ms window, clicks at 1000, 1200 and 1400 ms open links at 1000 and 1400 only: 200
     * < 350 drops the second, and 400 ≥ 350 admits the third.
     */
    private fun openLinkThrottled(url: String) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastLinkClickTime < LINK_THROTTLE_MS) return
        lastLinkClickTime = now
        launchShareWebBrowserChooser(this, url)
    }

    /**
     * Clears the yearly card's isSelected and resets both the stored and displayed selection to
     * NONE.
     */
    private fun removeYearlyPackageByDefault() {
        val yearly = PackageType.YEARLY
        uiState.cards[yearly]?.let { card ->
            uiState = uiState.copy(
                cards = uiState.cards + (yearly to card.copy(isSelected = false))
            )
        }
        selectedPackage = PackageType.NONE
        uiState = uiState.copy(selected = PackageType.NONE)
    }

    private fun selectMonthlyPackageByDefault() {
        if (!UserPrefs.isUserPremium()) {
            // Acts only while onPackageClick holds NONE; any other value, such as a recorded
            // click, leaves the selection alone.
            if (viewModel.onPackageClick.value == PackageType.NONE) {
                selectPackage(PackageType.MONTHLY)
                selectedPackage = PackageType.MONTHLY
            }
        }
    }

    private fun selectPackage(selected: PackageType) {
        // The chosen card keeps its current isSelected flag while every other card's flag is
        // cleared, then the description is recomputed for the new selection.
        uiState = uiState.copy(
            cards = uiState.cards.mapValues { (type, card) ->
                if (type == selected) card else card.copy(isSelected = false)
            },
            selected = selected
        )
        updateOfferDescForSelection(selected)
    }

    private fun setPackagePricesAndUI(productDetailsList: List<ProductDetails>) {
        for (p in productDetailsList) {
            // Every product must carry subscriptionOfferDetails, since !! throws otherwise;
            // products with other ids are skipped.
            val offer = billingViewModel.getOfferPrice(p.subscriptionOfferDetails!!)
            when (p.productId) {
                "sa.monthly.subscription" ->
                    setPackagePricesAndVisibility(offer, PackageType.MONTHLY)
                "sa.weekly.subscription" ->
                    setPackagePricesAndVisibility(offer, PackageType.WEEKLY)
                "sa.yearly.subscription" ->
                    setPackagePricesAndVisibility(offer, PackageType.YEARLY)
            }
        }
        uiState = uiState.copy(
            cards = uiState.cards.mapValues { (_, card) ->
                card.copy(isSelected = false)
            }
        )
    }

    /**
     * A null price keeps the card's existing text; the price is shown, the loader hidden and the
     * card deselected.
     */
    private fun setPackagePricesAndVisibility(priceText: String?, type: PackageType) {
        uiState.cards[type]?.let { card ->
            uiState = uiState.copy(
                cards = uiState.cards + (type to card.copy(
                    price = priceText ?: card.price,
                    showPrice = true,
                    showLoader = false,
                    isSelected = false
                ))
            )
        }
        // The offer description follows only the currently selected card, so updating another
        // card's price leaves it unchanged.
        if (type == uiState.selected) updateOfferDescForSelection(type)
    }

    private fun setPurchasedPackage() {
        // Stored plan ids are resolved only for premium users whose account is not linked to
        // another; a blank or unrecognized id changes nothing.
        if (UserPrefs.isUserPremium() && !UserPrefs.isAccountLinkedToOther()) {
            val subscriptionId = UserPrefs.subscriptionPlan()
            if (subscriptionId.isNotBlank()) {
                val packageType = viewModel.getPurchasedPackage(subscriptionId)
                packageType?.let {
                    removeYearlyPackageByDefault()
                    updatePurchasedPackageUISelector(packageType)
                }
            }
        } else {
            selectMonthlyPackageByDefault()
            // Non-premium or linked users see the loading state until later updates clear it.
            uiState = uiState.copy(isLoading = true)
        }
    }

    private fun updatePurchasedPackageUISelector(purchasedPackageType: PackageType) {
        removeYearlyPackageByDefault()
        when (purchasedPackageType) {
            PackageType.WEEKLY,
            PackageType.YEARLY,
            PackageType.MONTHLY -> {
                // For linked accounts the card is left alone and isLoading keeps its value.
                if (!UserPrefs.isAccountLinkedToOther()) {
                    uiState.cards[purchasedPackageType]?.let { card ->
                        uiState = uiState.copy(
                            cards = uiState.cards + (purchasedPackageType to card.copy(
                                showPrice = true,
                                isSelected = false
                            ))
                        )
                    }
                    uiState = uiState.copy(isLoading = false)
                }
            }
            else -> { /* no-op */ }
        }
    }

    /**
     * Sets showPrice on every card without touching prices or selection.
     */
    private fun showAllPrices() {
        uiState = uiState.copy(
            cards = uiState.cards.mapValues { (_, card) ->
                card.copy(showPrice = true)
            }
        )
    }

    private fun makePackagePurchaseDone(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) {
            if (!UserPrefs.isAccountLinkedToOther()) {
                // The filtered purchase picks the package; addSubscription is called only when it
                // is non-null and the first purchase has an order id.
                val filtered = billingViewModel.filterPurchase(purchases)
                var selection = viewModel.getPurchasedPackage(filtered)
                selection?.let {
                    updatePurchasedPackageUISelector(selection)
                    viewModel.savePurchasedPackage(selection)
                    setResult(Activity.RESULT_OK)

                    // Order id and purchase time come from the first purchase in the list.
                    val purchase = purchases[0]
                    if (filtered != null) {
                        val orderID = purchase.orderId
                        val purchaseDate = purchase.purchaseTime
                        val currentUser = UserPreferences.currentUser
                        val userEmail = currentUser?.email ?: ""
                        val currentUserID = currentUser?.userId ?: ""
                        orderID?.let {
                            viewModel.addSubscription(
                                userEmail,
                                currentUserID,
                                UserPrefs.localCountry(),
                                orderID,
                                filtered,
                                purchaseDate,
                                selectedPlan
                            )
                        }
                    }
                }
                // Acknowledgment depends only on the first purchase, so it runs even when no
                // package matched.
                if (!purchases[0].isAcknowledged) {
                    val token = billingViewModel.getPurchasedToken(purchases)
                    // MainScope is not tied to this activity's lifecycle, so the coroutine keeps
                    // running after the screen finishes.
                    MainScope().launch(Dispatchers.IO) {
                        acknowledgePurchase(this@PremiumActivity, token)
                    }
                }
            }
        }
    }

    // Shows the selected plan's price together with its localized trial duration
    private fun updateOfferDescForSelection(packageType: PackageType) {
        // Both the card's price and the plan's offer duration must be non-null; otherwise the
        // description keeps its previous text.
        uiState.cards[packageType]?.price?.let { price ->
            viewModel.getOfferDuration(subscriptionKey(packageType))?.let { duration ->
                localizeDuration(this, duration) { localized ->
                    uiState = uiState.copy(
                        offerDescription = getString(R.string.offer_duration_text, price, localized)
                    )
                }
            }
        }
    }


    companion object {
        private const val LINK_THROTTLE_MS = 350L

        /**
         * NONE falls back to the yearly product key, e.g. onStartTrial would look up
         * "sa.yearly.subscription" for it.
         */
        private fun subscriptionKey(type: PackageType): String = when (type) {
            PackageType.WEEKLY -> "sa.weekly.subscription"
            PackageType.MONTHLY -> "sa.monthly.subscription"
            PackageType.YEARLY, PackageType.NONE -> "sa.yearly.subscription"
        }
    }
}
