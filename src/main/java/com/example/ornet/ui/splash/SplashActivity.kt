/*
 * Runs app startup behind the splash screen. It first sends the user to a system or custom
 * passcode unlock screen when one is configured, then validates any stored session and watches
 * billing purchases to record subscriptions with the view model. A Compose loading screen follows
 * the view model's isLoading LiveData. Only the first splash created in a process, and only
 * without saved state, fetches server settings and does one-time setup of tabs, proxy and browser
 * engine. A stored email with data not yet migrated starts a migration, and that migration's
 * success attaches a further purchase observer.
 */
package com.example.ornet.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.asLiveData
import com.android.billingclient.api.Purchase
import com.example.ornet.R
import com.example.ornet.application.OrNetApplication
import com.example.ornet.billing.BillingViewModel
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.changeStatusBarColor
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.proxy.OrNetProxy
import com.example.ornet.common.vpn.util.VpnActivity
import com.example.ornet.common.vpn.util.VpnConnectionDataStore
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeManager
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeActivity
import com.example.ornet.ui.browsertab.activities.passcode.systempasscode.SystemPasscodeActivity
import com.example.ornet.ui.browsertab.enums.SelectedSearchEngine
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.FirstTimeAppRunSharedPreference
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.PasscodePreferences
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs
import com.example.ornet.util.readAllSharedPrefs
import dagger.hilt.android.AndroidEntryPoint
import ui.settings.overview.SettingsScreenLambda24

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    val viewModel : SplashViewModel by viewModels()
    val passcodeManager = PasscodeManager()
    private lateinit var billingViewModel: BillingViewModel
    /**
     * Backed by Compose state, so setting it from the isLoading observer recomposes the splash
     * content. It starts true, so the loading UI shows until the view model reports otherwise.
     */
    private var loading: Boolean by mutableStateOf(true)
    lateinit var vpnActivity:VpnActivity
    lateinit var vpnConnectionDataStore: VpnConnectionDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passcode types: -1 none, 0 system, 1 custom
        if (passcodeManager.checkAuthenticationMethodsAvailable(this) || PasscodePreferences.passcodeType == 1) {
            if (PasscodePreferences.passcodeType != -1) {
                PasscodePreferences.isAppAtBack(true)
                val intent: Intent = if (PasscodePreferences.passcodeType == 0) {
                    Intent(this, SystemPasscodeActivity::class.java)
                } else {
                    Intent(this, CustomPasscodeActivity::class.java)
                }
                // SINGLE_TOP stops a second unlock activity from being stacked when one is already
                // on top of the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("SHOULD_UNLOCK", true)
                startActivity(intent)
            }
        } else {
            passcodeManager.resetPasscodeSettings()
        }

        // The AndroidX splash screen has to be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        if (UserPreferences.currentUser != null){
            OrNetApplication.userId = UserPreferences.currentUser?.userId.toString()
            // A session is validated only when the stored userId is non-empty and a sessionId is
            // present; otherwise only the application-wide userId is set.
            if (UserPreferences.currentUser?.userId?.isNotEmpty() == true){
                UserPreferences.currentUser?.userId?.let {
                    UserPreferences.currentUser?.sessionId?.let { it1 ->
                        viewModel.validateUserSession(
                            it, it1
                        )
                    }
                }
            }

        }
        billingViewModel = BillingViewModel(application as OrNetApplication)
        (application as OrNetApplication).billingClientLifecycle
        // This observer is attached only once migration reports success. Purchases emitted after
        // that reach this observer and the unconditional one below.
        viewModel.isMigrationSuccessfull.observe(this) { isSuccess ->
            if (isSuccess) {
                billingViewModel.purchases.asLiveData().observe(this) {
                    if (it.isNotEmpty()) {
                        // filterPurchase decides the plan from the whole list, but only the first
                        // purchase supplies the order ID and time.
                        val subscriptionPlan = billingViewModel.filterPurchase(it)
                        val purchase = it[0]
                        if (subscriptionPlan != null) {
                            addSubscription(subscriptionPlan, purchase = purchase)
                        }
                    }
                }
            }
        }
        billingViewModel.purchases.asLiveData().observe(this) {
            if (it.isNotEmpty()) {
                val subscriptionPlan = billingViewModel.filterPurchase(it)
                val purchase = it[0]
                if (subscriptionPlan != null) {
                    addSubscription(subscriptionPlan, purchase = purchase)
                }
            }
        }

        changeStatusBarColor(this, R.color.purple_primary)
        changeNavigationBarColor(this, R.color.purple_primary)

        setContent {
            OrNetTheme {
                // The current loading value is read here, so each change to loading recomposes
                // this call.
                SettingsScreenLambda24(loading, 1)()
            }
        }

        // A null bundle means a fresh launch rather than a recreation such as a rotation, so
        // one-time setup is not repeated on recreation.
        if (savedInstanceState == null) {
            // Only the first splash created in a process fetches server settings. A later instance
            // finishes and skips the remaining steps in this block.
            if (!OrNetApplication.splashCreated) {
                viewModel.getServerSettings()
                OrNetApplication.splashCreated = true
            } else {
                finish()
            }
            // After finish() above, isFinishing is true, so a duplicate splash skips tab cleanup,
            // proxy setup and browser engine init.
            if (!isFinishing) {
                // Tabs are deleted only when the stored option exactly matches one of these two
                // strings.
                if (SharedPreferencesHelper.getSelectedTabSecurityOption() == "Forget at Shutdown" ||
                    SharedPreferencesHelper.getSelectedTabSecurityOption() == "Forget in background"
                ) {
                    viewModel.deleteAllTabs()
                }

                OrNetProxy.setup(applicationContext)
                GeckoBrowserManager.init(this)
                viewModel.clearAfterExitTheApp()
            }
        }
        viewModel.isLoading.observe(this) { isLoading ->
            loading = isLoading
            if (!isLoading) {
                runAfterDelay(1000) {
                }
            }
        }

        // On first run the default becomes DuckDuckGo. The null check below restores that default
        // on any later run where the stored engine is missing.
        if (!FirstTimeAppRunSharedPreference.isDefaultSearchEngineSet()){
            PreferenceSettings.selectedSearchEngine = SelectedSearchEngine.DuckDuckGo
            FirstTimeAppRunSharedPreference.setDefaultSearchEngine(true)
        }
        if (PreferenceSettings.selectedSearchEngine ==  null){
            PreferenceSettings.selectedSearchEngine = SelectedSearchEngine.DuckDuckGo
            FirstTimeAppRunSharedPreference.setDefaultSearchEngine(true)
        }
        // Migration runs only with a stored email and not-yet-migrated data; its result drives the
        // isMigrationSuccessfull observer.
        if (UserPrefs.userEmail().isNotEmpty()){
            if (!UserPreferences.isDataMigrated()){
                viewModel.migrateUserData(UserPrefs.userEmail())
            }
        }
        readAllSharedPrefs()
    }

    /**
     * Sends the purchase to the view model only when a non-blank userId is set and the purchase
     * has an order ID; otherwise nothing is recorded. purchaseTime is milliseconds since the
     * epoch.
     */
    private fun addSubscription(subscriptionPlan:String, purchase: Purchase) {
        val subscription = viewModel.getSubscriptionPlan(subscriptionPlan)
        val orderId = purchase.orderId
        val timeStamp = purchase.purchaseTime
        if (OrNetApplication.userId.isNotBlank()) {
            orderId?.let {
                viewModel.addSubscription(
                    UserPrefs.userEmail(),
                    UserPrefs.localCountry(),
                    it,
                    subscriptionPlan,
                    timeStamp,
                    subscription
                )
            }
        }
    }
}
