/*
 * Shows a timed subscription offer in Compose and starts Play Billing purchases from it. onCreate
 * turns away stale or duplicate launches and renders ExperimentScreen from the uiState snapshot.
 * It then runs a countdown whose ticks move the progress bar and whose end reveals the close
 * control, which also unlocks back. The trial button maps the view model's subscription key to a
 * plan and launches the billing flow. The purchases observer records a signed-out user's
 * subscription, closes with RESULT_OK and acknowledges the purchase, while progressValue and
 * selectedPlan are saved across recreation.
 */
package com.example.ornet.ui.experiment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.asLiveData
import com.example.ornet.R
import com.example.ornet.application.OrNetApplication
import com.example.ornet.billing.BillingViewModel
import com.example.ornet.billing.OrNetBillingClient
import com.example.ornet.common.ext.launchShareWebBrowserChooser
import com.example.ornet.common.ext.localizeDuration
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.showUpgradeDialog
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.domain.enums.SubscriptionPlan
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.experiment.compose.screen.ExperimentScreen
import com.example.ornet.ui.experiment.compose.state.ExperimentUiState
import com.example.ornet.ui.more.util.PackageType
import com.example.ornet.ui.more.util.Urls
import com.example.ornet.util.ExperimentScreenManager
import com.example.ornet.util.UserPrefs
import com.example.ornet.util.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ExperimentActivity : Hilt_ExperimentActivity() {

    val viewModel: ExperimentViewModel by viewModels()
    lateinit var billingViewModel: BillingViewModel
    lateinit var billingClient: OrNetBillingClient

    /**
     * Total hold time in seconds from the "screenTime" extra; it stays 0 when the extra is absent,
     * so no countdown runs and the close control shows at once.
     */
    var screenTime = 0f
    /**
     * Seconds of the hold already elapsed; configureCountDownTimer subtracts it from screenTime,
     * so a restored value shortens the next countdown.
     */
    var progressValue = 0f
    var selectedPlan = SubscriptionPlan.MONTHLY
    /**
     * Elapsed-realtime stamp of the last link that was actually opened, used by openLinkThrottled.
     */
    var lastLinkClickTime = 0L
    /**
     * Marks the instance that set isOpen, so only that instance clears it when destroyed.
     */
    var ownsOpen = false
    private var countDownTimer: CountDownTimer? = null

    /**
     * Snapshot of render state. Replaced wholesale whenever anything the screen depends on changes.
     */
    var uiState by mutableStateOf(ExperimentUiState())

    /**
     * Back only closes the screen once the close control is showing.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // While the close control is hidden the press is still consumed, because the callback
            // is enabled, so back does nothing during the countdown.
            if (uiState.closeVisible) {
                setResult(RESULT_OK)
                finish()
                swipeDownTransition(this@ExperimentActivity)
            }
        }
    }

    companion object {
        /**
         * True while an ExperimentActivity is on screen. Reset when the instance that set it is destroyed.
         */
        var isOpen: Boolean = false

        const val EXTRA_SHOW_TOKEN = "showToken"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only honor launches whose token matches the last one recorded by ExperimentScreenManager,
        // and only while no other instance is open.
        val token = intent.getLongExtra(EXTRA_SHOW_TOKEN, -1L)
        // A launch without the extra reads -1L and passes only if lastShownAt also returns -1L.
        if (isOpen || token != ExperimentScreenManager.lastShownAt(this)) {
            finish()
            return
        }

        // Set only after the checks pass, so a rejected duplicate's onDestroy leaves the open
        // instance's flag alone.
        ownsOpen = true
        isOpen = true
        enableEdgeToEdge()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Needs API 29; it removes the contrast scrim so edge-to-edge content shows under the
            // navigation bar.
            window.isNavigationBarContrastEnforced = false
        }

        // Set before setContent so the first composition already has the trial label.
        uiState = uiState.copy(trialText = getString(R.string._3_days_free_trial_69_99_month_after))
        setContent {
            OrNetTheme {
                ExperimentScreen(
                    uiState = uiState,
                    onCloseClick = ::onCloseClicked,
                    onTrialButtonClick = ::getFreeTrial,
                    onRefundPolicyClick = { launchShareWebBrowserChooser(this, Urls.REFUND_POLICY) },
                    onOpenTermsClick = { openLinkThrottled(Urls.TERM_AND_CONDITION) },
                    onOpenPrivacyClick = { openLinkThrottled(Urls.PRIVACY_POLICY) },
                    onCancelSubscriptionClick = { openLinkThrottled(Urls.SUBSCRIPTION) },
                )
            }
        }
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Lock to portrait on small and normal screens; large screens follow the sensor.
        val screenLayout = resources.configuration.screenLayout
        val screenSize = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // Size buckets are ordered, so small, normal and an undefined size (0) fall below LARGE
        // and lock to portrait.
        requestedOrientation = if (screenSize < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }

        // Hold duration in seconds, passed as a string extra.
        intent.getStringExtra("screenTime")?.let { screenTime = it.toFloat() }
        // Built directly rather than through viewModels(), so each activity instance gets its own
        // BillingViewModel.
        billingViewModel = BillingViewModel(application as OrNetApplication)
        billingClient = (application as OrNetApplication).billingClientLifecycle

        // Both branches start the countdown; the restored path first reloads progressValue, so
        // with screenTime 10 and progressValue 4 only 6 seconds remain.
        savedInstanceState?.let {
            progressValue = it.getFloat("progressValue")
            selectedPlan = it.getString("selectedPlan")?.let { value -> SubscriptionPlan.valueOf(value) }
                ?: SubscriptionPlan.MONTHLY
            configureCountDownTimer()
        } ?: configureCountDownTimer()

        // Refresh the trial label once Play Billing returns the matching subscription.
        billingViewModel.productDetails.observe(this) { offerItem ->
            val subKey = viewModel.subSubscriptionKey ?: return@observe
            // Only product details whose id equals the view model's subscription key update the
            // label; nothing happens until that key is set.
            offerItem.filter { it.productId == subKey }.forEach { item ->
                val offerDuration = viewModel.getOfferDuration(item.productId)
                val price = billingViewModel.getOfferPrice(item.subscriptionOfferDetails!!)
                if (offerDuration != null) {
                    localizeDuration(this, offerDuration) { text ->
                        uiState = uiState.copy(
                            trialText = getString(R.string._3_days_free_trial_69_99_month_after),
                        )
                    }
                }
            }
        }

        // For a signed-out user, record a completed purchase and close the screen.
        billingViewModel.purchases.asLiveData().observe(this) { purchases ->
            if (UserPreferences.currentUser == null && purchases.isNotEmpty()) {
                val filterPurchase = billingViewModel.filterPurchase(purchases)
                // A null package means the filtered purchase is not recognised, so nothing is
                // recorded and the screen stays open.
                val subKey = viewModel.getPurchasedPackage(filterPurchase)
                if (subKey != null) {
                    viewModel.savePurchasedPackage(subKey)
                    val transaction = purchases[0]
                    if (filterPurchase != null) {
                        val orderId = transaction.orderId
                        val purchaseTime = transaction.purchaseTime
                        val user = UserPreferences.currentUser
                        // This branch runs only when currentUser is null, so userId and email fall
                        // back to their defaults here.
                        val userId = user?.userId ?: ""
                        val email = user?.email ?: ""
                        // The subscription is recorded only when Play returned an order id, but
                        // the screen closes either way.
                        if (orderId != null) {
                            viewModel.addSubscription(
                                email = email,
                                userId = userId,
                                location = UserPrefs.localCountry(),
                                transactionId = orderId,
                                productId = filterPurchase,
                                purchaseTime = purchaseTime,
                                plan = selectedPlan,
                            )
                        }
                    }

                    // Signal success to the caller.
                    setResult(RESULT_OK)
                    finish()
                    swipeDownTransition(this)
                }

                // Acknowledge the purchase if it hasn't been acknowledged yet.
                if (!purchases[0].isAcknowledged) {
                    val purchasedToken = billingViewModel.getPurchasedToken(purchases)
                    // MainScope is not tied to this activity, so the acknowledgement keeps running
                    // after finish().
                    MainScope().launch(Dispatchers.IO) {
                        try {
                            billingClient.acknowledgePurchase(purchasedToken)
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        if (ownsOpen) isOpen = false
        // Stops tick and finish callbacks from writing uiState after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        progressValue = savedInstanceState.getFloat("progressValue")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat("progressValue", progressValue)
        outState.putString("selectedPlan", selectedPlan.name)
    }

    fun configureCountDownTimer() {
        // For example, screenTime 5 and progressValue 0 give 5 seconds remaining and a 5000 ms
        // timer.
        val remainingTime = screenTime - progressValue
        if (remainingTime <= 0f) {
            setProgressVisibility(false)
            return
        }
        setProgressVisibility(true)
        val totalMs = remainingTime * 1000f
        uiState = uiState.copy(countdownSeconds = remainingTime.toInt())
        // Passing screenTime sets the bar to a fraction of 1, even when a restored countdown
        // starts partway through.
        updateProgress(screenTime)
        countDownTimer = object : CountDownTimer(totalMs.toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so a first tick at about 4999 ms left shows 4
                // seconds, sets progressValue to 1 and the progress to 4/5 = 0.8.
                val secondsRemaining = (millisUntilFinished / 1000L).toFloat()
                uiState = uiState.copy(countdownSeconds = secondsRemaining.toInt())
                progressValue = screenTime - secondsRemaining
                updateProgress(screenTime - progressValue)
            }

            override fun onFinish() {
                // Pins progressValue to the full hold, so a later recreation finds nothing
                // remaining and shows the close control at once.
                progressValue = screenTime
                setProgressVisibility(false)
            }
        }.start()
    }

    private fun onCloseClicked() {
        // The first lambda starts the trial from the dialog; the trailing one closes the screen
        // with the same RESULT_OK as back.
        showUpgradeDialog(this, { getFreeTrial() }) {
            setResult(RESULT_OK)
            finish()
            swipeDownTransition(this)
        }
    }

    fun getFreeTrial() {
        val key = viewModel.subSubscriptionKey ?: return
        // Checks run in this order without regard to case, so a key containing both "yearly" and
        // "monthly" picks yearly, and a key with none of the three words starts nothing.
        when {
            key.lowercase().contains("yearly") -> {
                selectedPlan = SubscriptionPlan.YEARLY
                startBillingFlow(PackageType.YEARLY)
            }
            key.lowercase().contains("weekly") -> {
                selectedPlan = SubscriptionPlan.WEEKLY
                startBillingFlow(PackageType.WEEKLY)
            }
            key.lowercase().contains("monthly") -> {
                selectedPlan = SubscriptionPlan.MONTHLY
                startBillingFlow(PackageType.MONTHLY)
            }
        }
    }

    fun openLinkThrottled(url: String) {
        val now = SystemClock.elapsedRealtime()
        // Only accepted clicks move the stamp: clicks at 1000, 1200 and 1400 ms open a link at
        // 1000 and 1400, because 200 < 350 rejects the second.
        if (now - lastLinkClickTime < 350) return
        lastLinkClickTime = now
        launchShareWebBrowserChooser(this, url)
    }

    fun updateProgress(time: Float) {
        // Guards against division by zero when no hold time was given; with screenTime 5 and time
        // 2 the fraction is 0.4.
        val fraction = if (screenTime > 0f) time / screenTime else 0f
        uiState = uiState.copy(progress = fraction)
    }

    /**
     * While the countdown runs, the progress is shown and the close control hidden; once it ends,
     * the progress is hidden and the close control appears after a 100 ms delay.
     */
    fun setProgressVisibility(visible: Boolean) {
        if (visible) {
            uiState = uiState.copy(progressVisible = true, closeVisible = false)
        } else {
            uiState = uiState.copy(progressVisible = false)
            runAfterDelay(100L) {
                uiState = uiState.copy(closeVisible = true)
            }
        }
    }

    /**
     * Launches Play Billing for the subscription matching [type].
     */
    fun startBillingFlow(type: PackageType) {
        val productId = when (type) {
            PackageType.WEEKLY -> "sa.weekly.subscription"
            PackageType.MONTHLY -> "sa.monthly.subscription"
            // NONE falls back to the yearly product.
            PackageType.YEARLY, PackageType.NONE -> "sa.yearly.subscription"
        }
        // Matching uses contains and takes the first hit; if product details have not loaded yet,
        // no flow starts.
        val product = billingViewModel.productDetails.value?.firstOrNull { it.productId.contains(productId) }
        if (product != null) {
            val offerToken = billingViewModel.getOfferToken(product.subscriptionOfferDetails!!)
            val flowParams = billingViewModel.billingFlowParamsBuilder(product, offerToken)
            billingClient.launchBillingFlow(this, flowParams)
        }
    }
}
