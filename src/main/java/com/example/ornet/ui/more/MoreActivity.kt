/*
 * Shows the settings screen, where the user sees their subscription state, signs in or out, and
 * opens policy, help, share and review links. On creation it connects billing and may start a
 * one-time migration of stored user data. It then registers observers and draws the subscription
 * card from stored preferences. Premium state comes from three sources: the view model's backend
 * subscription status, the billing client's purchase list and the account-linking result. Each
 * path writes preferences and then calls setSubscriptionUi to redraw. Sign-in rows are refreshed
 * on every resume, and logout clears stored user state before re-checking subscriptions after a
 * delay.
 */
package com.example.ornet.ui.more

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import com.android.billingclient.api.Purchase
import com.example.ornet.application.OrNetApplication
import com.example.ornet.billing.OrNetBillingClient
import com.example.ornet.billing.BillingViewModel
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.changeStatusBarColor
import com.example.ornet.common.ext.clickWithThrottle
import com.example.ornet.common.ext.gone
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.launchAppInPlayStore
import com.example.ornet.common.ext.launchSharePageChooser
import com.example.ornet.common.ext.launchShareWebBrowserChooser
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.show
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.databinding.ActivityMoreBinding
import com.example.ornet.ui.authentication.signIn.SignInActivity
import com.example.ornet.ui.more.premium.PremiumActivity
import com.example.ornet.ui.more.util.PackageType
import com.example.ornet.ui.more.util.Urls
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs
import com.example.ornet.util.readAllSharedPrefs
import com.ornet.torbrowser.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MoreActivity : Hilt_MoreActivity() {
    lateinit var binding: ActivityMoreBinding
    val viewModel: SettingsViewModel by viewModels()

    val CONTACT_US_EMAIL = "support@apps.example"

    private lateinit var billingClientLifecycle: OrNetBillingClient
    private lateinit var billingViewModel: BillingViewModel



    /**
     * Consumes back presses while enabled and closes through finish, so the overridden finish
     * below also plays the swipe-down transition.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreBinding.inflate(this.layoutInflater)
        setContentView(binding.root)


        changeStatusBarColor(this, R.color.statusBarColor)
        changeNavigationBarColor(this, R.color.statusBarColor)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)


        // Billing must be set up before addObservers runs, because the purchases observer reads
        // billingClientLifecycle. Adding it as a lifecycle observer lets it receive this
        // activity's lifecycle events.
        billingViewModel = BillingViewModel((application as OrNetApplication))
        billingClientLifecycle = (application as OrNetApplication).billingClientLifecycle
        lifecycle.addObserver(billingClientLifecycle)

        // Observers are attached before setSubscriptionUi, so the card first shows the stored
        // state and is redrawn later as results arrive.
        checkForUserDataMigration()
        addObservers()

        setSubscriptionUi()
        setAppVersion()
        clickListeners()
        readAllSharedPrefs()
    }


    fun checkForUserDataMigration() {
        val userEmailFromSharedPref = UserPrefs.userEmail()
        Log.d("mTag","checkForUserDataMigration More : outside if $userEmailFromSharedPref")

        // Migration runs only when an email is stored and the migrated flag is unset. logOut
        // clears both, so a later sign-in can migrate again.
        if (userEmailFromSharedPref.isNotEmpty() && !UserPreferences.isDataMigrated()) {
            Log.d("mTag","checkForUserDataMigration More : inside if")
            viewModel.migrateUserData(userEmailFromSharedPref)

        }
    }


    fun addObservers() {

        // A null data payload is ignored. Only a failed result redraws the card, using whatever
        // premium and linked-account flags the preferences hold at that moment.
        viewModel.subscriptionLinkedToOtherAccount.observe(this) {
            it.data?.let { mData ->
                if (mData.success) {
                    Log.d("mTag", "addObservers subscriptionLinkedToOtherAccount:  success")
                } else {
                    Log.d("mTag", "addObservers subscriptionLinkedToOtherAccount:  error")

                    setSubscriptionUi()

                }
            }

        }

        // A successful status maps its plan to a PackageType, and a null mapping leaves
        // preferences and the UI unchanged. A failed status falls back to the purchases the
        // billing client holds locally.
        viewModel.subscriptionStatus.observe(this) {
            it.data?.let { mData ->

                if (mData.success) {
                    val subscriptionFromPackage =
                        viewModel.getPurchasedPackage(mData.subscriptionPlan)

                    subscriptionFromPackage?.let {

                        viewModel.savePurchasedPackage(it)
                        setSubscriptionUi()

                    }

                } else {


                    //no subscription from backend
                    //add purchase in case local phone have
                    addOrUpdateLocalPurchaseInParse()

                }
            }


        }



        // Runs on every purchase list emission. With a signed-in user the backend is asked first
        // and this list is not used here, though the status observer may fall back to it. Without
        // a user the list is applied directly: a null or empty list clears premium, otherwise the
        // filtered product key decides the package.
        billingClientLifecycle.purchases.asLiveData().observe(this) { listOfPurchases ->

            //Check Backend first then
            UserPreferences.currentUser?.let {
                viewModel.checkParseSubscriptionStatus(UserPreferences.currentUser?.userId.toString())

            } ?: kotlin.run {

                listOfPurchases?.let {
                    if (it.isNotEmpty()) {

                        val productKey = billingViewModel.filterPurchase(it)

                        val subscriptionFromPackage = viewModel.getPurchasedPackage(productKey)

                        subscriptionFromPackage?.let { mPackageType ->
                            viewModel.savePurchasedPackage(mPackageType)
                            setSubscriptionUi()


                            // The order is taken from the first purchase in the list, while the
                            // product key comes from filterPurchase over the whole list.
                            val purchase = it[0]

                            productKey?.let {
                                addSubscription(it, purchase, mPackageType)
                                //Set Premium Preference
                                viewModel.savePurchasedPackage(mPackageType)

                            }
                        }
                    } else {

                        UserPrefs.saveIsUserPremium(false)
                        setSubscriptionUi()

                    }

                } ?: kotlin.run {

                    UserPrefs.saveIsUserPremium(false)
                    setSubscriptionUi()
                }
            }


        }
    }

    /**
     * Sign-in state is re-read on every resume, so returning from SignInActivity shows the
     * logged-in row without recreating this screen.
     */
    override fun onResume() {
        super.onResume()
        checkUserSignIn()
    }
    override fun finish() {
        super.finish()
        swipeDownTransition(this)
    }

    /**
     * Sends the purchase to the view model only when a user id is known and the purchase carries
     * an order id; otherwise it does nothing. The plan is derived from the package, and
     * purchaseTime is passed as the purchase date.
     */
    fun addSubscription(productKey: String,purchase: Purchase , purchasedPackage: PackageType) {

        val mSubPlan = viewModel.getSelectedPlan(purchasedPackage)

        val orderNumberFromPurchase = purchase.orderId
        val purchaseDate = purchase.purchaseTime


        if (OrNetApplication.userId.isNotBlank() && orderNumberFromPurchase != null) {

            viewModel.addSubscription(
                UserPrefs.userEmail(),
                OrNetApplication.userId,
                UserPrefs.localCountry(),
                orderNumberFromPurchase,
                productKey,
                purchaseDate,
                mSubPlan
            )

        }
    }


    /**
     * Premium alone is not enough: an account linked to another user still shows the upgrade card.
     * For example, premium with plan sa.monthly.subscription gives a red tint and the subheading
     * "Monthly Subscription activated". A plan matching none of the three keys leaves the tint
     * unchanged and the label empty, so the subheading starts with a space.
     */
    fun setSubscriptionUi() {
        if (UserPrefs.isUserPremium() && !UserPrefs.isAccountLinkedToOther()) {

            val activePlan = UserPrefs.subscriptionPlan()

            var upgradeLabel = ""

            when (activePlan) {
                "sa.weekly.subscription" -> {
                    upgradeLabel = "Weekly"

                    binding.llUpgrade.background.setTint(ContextCompat.getColor(this, R.color.subscriptionGreen))
                }

                "sa.monthly.subscription" -> {
                    upgradeLabel = "Monthly"

                    binding.llUpgrade.background.setTint(ContextCompat.getColor(this, R.color.subscriptionRed))
                }

                "sa.yearly.subscription" -> {
                    upgradeLabel = "Yearly"

                    binding.llUpgrade.background.setTint(ContextCompat.getColor(this, R.color.subscriptionGreen))

                }

            }


            binding.tvUpgradeHeading.text = "Manage Subscription"

            binding.tvUpgradeSubHeading.text = "$upgradeLabel Subscription activated"


        } else {

            binding.llUpgrade.background.setTint(ContextCompat.getColor(this, R.color.cornflowerBlue))

            binding.tvUpgradeHeading.text = "Upgrade to Pro"

            binding.tvUpgradeSubHeading.text = "Unlock new awesome features"

        }

    }

    /**
     * The logout loader is always hidden here, so it does not stay visible after a resume. A
     * stored user without a valid session is treated as signed out.
     */
    fun checkUserSignIn()  {
        val user = UserPreferences.currentUser
        val sessionValidFromPref = UserPreferences.isSessionValid()
        binding.logoutLoader.gone()
        if (user == null || !sessionValidFromPref) {
            binding.clSignIn.show()
            binding.clLogOut.gone()
        }
        else {
            if (binding.tvLogout.visibility != View.VISIBLE) {
                binding.tvLogout.show()
            }
            binding.clSignIn.gone()
            binding.clLogOut.show()
            binding.tvEmail.text = user.email
        }
    }

    fun clickListeners() {
        binding.btnClose.setOnClickListener {

            finish()
        }

        // Each link row opens its Urls entry through a browser chooser. The throttle guards
        // against repeated taps launching several choosers.
        binding.clPrivacyPolicy.clickWithThrottle {
            launchShareWebBrowserChooser(this@MoreActivity, Urls.PRIVACY_POLICY)
        }


        binding.clTermAndCondition.clickWithThrottle {
            launchShareWebBrowserChooser(this@MoreActivity, Urls.TERM_AND_CONDITION)
        }

        binding.clSubscriptionsPolicy.clickWithThrottle {
            launchShareWebBrowserChooser(this@MoreActivity, Urls.SUBSCRIPTION)
        }

        binding.clFAQS.clickWithThrottle {
            launchShareWebBrowserChooser(this@MoreActivity, Urls.FAQS)
        }
        binding.clContactUs.clickWithThrottle {
            launchShareWebBrowserChooser(this@MoreActivity, Urls.CONTACT_US)

        }

        binding.clShareTorBrowser.clickWithThrottle {

            shareAppUrl()
        }

        binding.llUpgrade.clickWithThrottle {

            openPremiumActivity()


        }

        binding.clSignIn.clickWithThrottle {
            openSignInActivity()


        }

        binding.clWriteReview.clickWithThrottle {
            launchAppInPlayStore(this, packageName)
        }

        binding.tvLogout.clickWithThrottle {
            // Offline, logout only shows a toast and the user stays signed in.
            if (this.isOnline()){
                logOut()
            }
            else{
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show()
            }

        }

    }

    /**
     * Local state is cleared right after the view model call is started, not after it completes.
     * The delayed block then picks a free server, re-checks subscriptions and switches the rows
     * back to sign-in.
     */
    fun logOut(){
        binding.logoutLoader.show()
        binding.tvLogout.gone()
        try {
            // The remote logout is sent while the stored user still names the session to end.
            viewModel.logOut()
            OrNetApplication.userId = ""
            UserPreferences.deleteCurrentUser()
            UserPrefs.saveIsUserPremium(false)
            UserPrefs.accountLinkedToOther(false)
            UserPreferences.saveSessionValue(false)
            UserPreferences.dataMigrated(false)
            UserPrefs.saveUserEmail("")
            // With userId now blank, verifySubscription goes to addOrUpdateLocalPurchaseInParse,
            // so only purchases held by the billing client decide premium after logout.
            runAfterDelay {

                viewModel.selectFreeRandomServerOnLogOut()

                verifySubscription()

                binding.clSignIn.show()
                binding.clLogOut.gone()
                binding.logoutLoader.gone()
            }


        }catch (e:Exception){
            println()
        }




    }


    fun shareAppUrl() {

        // The share text is the store URL prefix followed by this app's package name.
        val sendText = Urls.PLAY_STORE + packageName
        launchSharePageChooser(this, sendText)

    }


    fun setAppVersion() {
        val versionName = "1.7.13"

        binding.tvTorBrowserVersion.text = "TOR Browser $versionName"
    }




    /**
     * Both launchers slide the new screen in from the bottom, matching the swipe-down exit in
     * finish.
     */
    fun openPremiumActivity() {

        startActivity(Intent(this, PremiumActivity::class.java))

        overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)

    }
    fun openSignInActivity() {

        startActivity(Intent(this, SignInActivity::class.java))

        overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)

    }

    /**
     * Uses the backend check when a user id is known; otherwise it applies local purchases
     * directly.
     */
    fun verifySubscription() {
        if (OrNetApplication.userId.isNotBlank()) {
            viewModel.checkParseSubscriptionStatus(OrNetApplication.userId)
        } else {
            addOrUpdateLocalPurchaseInParse()
        }
    }

    /**
     * Reads the current purchases snapshot once rather than observing it. It returns early only
     * after a package is saved and a product key is present, or after an empty list clears
     * premium.
     */
    fun addOrUpdateLocalPurchaseInParse() {

        billingClientLifecycle.purchases.value?.let { listOfPurchases ->
            if (listOfPurchases.isNotEmpty()) {

                val productKey = billingViewModel.filterPurchase(listOfPurchases)

                val subscriptionFromPackage = viewModel.getPurchasedPackage(productKey)

                subscriptionFromPackage?.let { mPackageType ->
                    viewModel.savePurchasedPackage(mPackageType)
                    setSubscriptionUi()


                    val purchase = listOfPurchases[0]

                    productKey?.let {
                        addSubscription(it, purchase, mPackageType)
                        //Set Premium Preference
                        viewModel.savePurchasedPackage(mPackageType)
                        return@addOrUpdateLocalPurchaseInParse
                    }
                }

            } else {
                UserPrefs.saveIsUserPremium(false)
                setSubscriptionUi()
                return@addOrUpdateLocalPurchaseInParse

            }
        }

        // Reached when the purchase value is null, when no package is found, or when the product
        // key is null. Each of these ends with premium cleared and the card redrawn.
        UserPrefs.saveIsUserPremium(false)
        setSubscriptionUi()

    }
}
