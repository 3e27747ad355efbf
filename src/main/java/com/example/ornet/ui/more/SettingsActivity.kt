/*
 * Connects a bundled settings module to the host app. onCreate gives SettingsModuleManager its
 * action callbacks, sections, icons and localized strings, then renders SettingsNavHost with light
 * and dark color snapshots. State moves both ways: pushHostStateToModule copies the host's session
 * and premium flags into the module's preference stores, and the module's sign-in and sign-out
 * callbacks copy session changes back into the host. Three LiveData sources reconcile subscription
 * state: the Play purchase list, the subscription status from checkParseSubscriptionStatus, and
 * the linked-to-other-account response. A purchase started from the module parks its callback in
 * pendingPurchaseCallback until either the purchase observer or the cancel observer resolves it.
 */
package com.example.ornet.ui.more

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import androidx.activity.viewModels

import com.sellalin.settingmodule.data.module.AllInOnePurchaseInfo
import com.sellalin.settingmodule.data.module.AuthBrandText
import com.sellalin.settingmodule.data.module.AuthStrings
import com.sellalin.settingmodule.data.module.SettingsItem
import com.sellalin.settingmodule.data.module.SettingsItemType
import com.sellalin.settingmodule.data.module.SettingsModuleActions
import com.sellalin.settingmodule.data.module.SettingsModuleIcons
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.data.module.SettingsSection
import com.sellalin.settingmodule.data.module.SettingsSectionType
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.ui.theme.SettingsThemeMode
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.example.ornet.R
import com.example.ornet.application.OrNetApplication
import com.example.ornet.billing.BillingViewModel
import com.example.ornet.billing.OrNetBillingClient
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.swipeFromRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.authentication.modal.Result
import com.example.ornet.ui.compose.BACK_ICON
import com.example.ornet.ui.compose.CLOSE_ICON
import com.example.ornet.ui.more.appearance.AppearanceActivity
import com.example.ornet.ui.more.appearance.ThemeMode
import com.example.ornet.ui.more.general.GeneralActivity
import com.example.ornet.ui.more.home.HomeActivity
import com.example.ornet.ui.more.premium.PremiumActivity
import com.example.ornet.ui.more.privacyandsecurity.PrivacyAndSecurityActivity
import com.example.ornet.ui.more.util.Urls
import com.example.ornet.util.ThemeManager
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs

import dagger.hilt.android.AndroidEntryPoint

import java.util.Calendar
import java.util.Objects

import ui.navigation.SettingsNavHost
import ui.theme.SettingsModuleColors

/**
 * Hosts the `com.sellalin.settingmodule` settings screens and wires them to the
 * app's navigation, billing and subscription state.
 */
@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    /**
     * Holds the fixed package id, the Play subscriptions URL and pushHostStateToModule, which
     * needs no activity instance and so can run from any lifecycle step or observer.
     */
    companion object {
        /**
         * Passed to the module as hostAppId, so the module receives this fixed id rather than this
         * build's packageName.
         */
        @Deprecated("old logic for release pack")
        private const val RELEASE_PACKAGE = "com.ornet.torbrowser"
        /**
         * Opened by openManageSubscriptions, which is reached from both the module's manage action
         * and SettingsNavHost's openManageSubscription.
         */
        @Deprecated("old logic for release pack")
        private const val PLAY_SUBSCRIPTIONS_URL =
            "https://play.google.com/store/account/subscriptions"

        /** Reads a color from the given (theme-specific) context. */
        private fun Context.colorOf(id: Int): Color = Color(ContextCompat.getColor(this, id))

        /**
         * Pushes the host app's auth/subscription state into the module's own
         * preference stores so the module's screens (profile, subscriptions,
         * premium badges) read the current values. Called from onCreate,
         * onResume and whenever purchase or subscription state changes.
         */
        fun pushHostStateToModule() {
            // User session
            val user = UserPreferences.currentUser
            // Only a stored user whose session still checks as valid is mirrored. A stored user
            // with an invalid session takes the else branch and is removed from the module.
            if (user != null && UserPreferences.isSessionValid()) {
                // The host user is copied field by field into the module's own Result type,
                // because the two Result classes are distinct types.
                com.sellalin.settingmodule.data.prefs.UserPreferences.saveCurrentUser(
                    ui.authentication.modal.Result(
                        email = user.email,
                        expiryDate = user.expiryDate,
                        isForgotPasswordRequested = user.isForgotPasswordRequested,
                        sessionId = user.sessionId,
                        userId = user.userId,
                        isEmailVerified = user.isEmailVerified,
                    ),
                )
                com.sellalin.settingmodule.data.prefs.UserPreferences.saveSessionValue(true)
            } else {
                // The user is deleted and the session flag is set to false together, so the module
                // cannot keep a profile while its session flag says signed out.
                com.sellalin.settingmodule.data.prefs.UserPreferences.deleteCurrentUser()
                com.sellalin.settingmodule.data.prefs.UserPreferences.saveSessionValue(false)
            }

            // Subscription / premium state
            ModulePrefs.saveUserEmail(UserPrefs.userEmail())
            // These three values are copied on every call, including empty or false ones, so the
            // module always mirrors the host's current subscription values.
            ModulePrefs.saveIsUserPremium(UserPrefs.isUserPremium())
            ModulePrefs.saveSubscriptionPlan(UserPrefs.subscriptionPlan())
        }
    }

    /**
     * Activity-scoped through viewModels(). It supplies the subscription and linked-account
     * LiveData, the plan-to-package mapping and the backend subscription calls.
     */
    private val viewModel: SettingsViewModel by viewModels()

    /**
     * Built directly in onCreate from the application rather than through viewModels(), so each
     * onCreate creates a new instance. It must be assigned before any module action or observer
     * below reads it.
     */
    internal lateinit var billingViewModel: BillingViewModel
    /**
     * The application's shared billing client. Its purchases flow and canceled LiveData drive the
     * purchase and cancel observers registered in onCreate.
     */
    private lateinit var billingClient: OrNetBillingClient

    /** Callback of the purchase flow in progress, invoked once Play reports a purchase or a cancel. */
    private var pendingPurchaseCallback: ((Boolean) -> Unit)? = null
    /**
     * Runs super.finish() and then the swipe-down exit transition. The module's back action and
     * SettingsNavHost's back and close callbacks all route through here.
     */
    override fun finish() {
        super.finish()
        swipeDownTransition()
    }
    /** Builds a [SettingsModuleColors] snapshot from a light/dark view context. */
    private fun moduleColors(isDark: Boolean): SettingsModuleColors {
        // Copies the current configuration and replaces only the night bits of uiMode, keeping the
        // other bits. For isDark = true the copy says UI_MODE_NIGHT_YES whatever the device
        // setting is.
        val config = Configuration(resources.configuration).apply {
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                if (isDark) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        }
        // A configuration context resolves resources against the forced night mode. R.color
        // lookups therefore return the light or dark variant without touching the activity's own
        // configuration.
        val themed = createConfigurationContext(config)
        // Several module slots share one host color. Card, row and both gradient stops all use
        // cellColor, so the card gradient's start and end are identical.
        return SettingsModuleColors(
            settingsBackground = themed.colorOf(R.color.backgroundColor),
            settingsCardBackground = themed.colorOf(R.color.cellColor),
            settingsRowBackground = themed.colorOf(R.color.cellColor),
            settingsCardGradientStart = themed.colorOf(R.color.cellColor),
            settingsCardGradientEnd = themed.colorOf(R.color.cellColor),
            settingsTextPrimary = themed.colorOf(R.color.mainHeadingColor),
            settingsRipple = themed.colorOf(R.color.textHeadingColor),
            settingsTextSecondary = themed.colorOf(R.color.textHintColor),
            settingsAccent = themed.colorOf(R.color.purple_primary),
            settingsDivider = themed.colorOf(R.color.dividerColor),
            authSurfaceBase = themed.colorOf(R.color.backgroundColor),
            authSurfaceElevated = themed.colorOf(R.color.cellColor),
            authAccentIdle = themed.colorOf(R.color.purple_primary),
            authTextPrimary = themed.colorOf(R.color.textHeadingColor),
            authTextSecondary = themed.colorOf(R.color.textHintColor),
            appTextMuted = themed.colorOf(R.color.cellTextHintColor),
            settingsTrialHighlight = themed.colorOf(R.color.threeDaysFreeTrailColor),
            settingsDialogAction = themed.colorOf(R.color.vpnTextBackgroundColor),
        )
    }

    /**
     * Order matters here. The billing fields and module stores are set up first, then
     * SettingsModuleManager.initialize runs, then pushHostStateToModule. Observers are attached
     * last, so their emissions find the module already configured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Assumes the running Application is OrNetApplication; any other Application class would
        // throw ClassCastException here.
        val app = application as OrNetApplication
        billingViewModel = BillingViewModel(app)
        billingClient = app.billingClientLifecycle

        // Seed the module's preference stores, including the install id.
        ModulePrefs.ensureInit(this)
        // Both module stores are initialized with this context before any save, because
        // saveInstallId and pushHostStateToModule write into them.
        com.sellalin.settingmodule.data.prefs.UserPreferences.ensureInit(this)
        // The host's installation id is rewritten into the module on every onCreate.
        ModulePrefs.saveInstallId(VpnPreferences.installationID())

        // Read once here; the lambda passed as premiumActiveStatus formats it later with the
        // plan the module supplies.
        val subscriptionActive = getString(R.string.subscription_active)

        // Navigation, auth and billing wiring, sections, icons and texts of the module.
        SettingsModuleManager.initialize(
            SettingsModuleActions(
                // Open premium screen
                {
                    // The premium action opens the host's own PremiumActivity, not a screen inside
                    // the module.
                    startActivity(Intent(this, PremiumActivity::class.java))
                    swipeFromRightTransition()
                },
                // Back
                { this@SettingsActivity.finish() },
                // Open a preferences screen
                { itemType, _ ->
                    val target: Class<*> = when (itemType) {
                        // Maps each preference item type to a host activity. These four match the
                        // PreferencesSection items below; any other type returns from the lambda
                        // without starting anything.
                        SettingsItemType.General -> GeneralActivity::class.java
                        SettingsItemType.Privacy -> PrivacyAndSecurityActivity::class.java
                        SettingsItemType.Home -> HomeActivity::class.java
                        SettingsItemType.Appearance -> AppearanceActivity::class.java
                        else -> return@SettingsModuleActions
                    }
                    startActivity(Intent(this, target))
                    // Uses the same enter transition as the premium action.
                    swipeFromRightTransition()
                },
                // Signed in inside the module: copy the session into the host app
                { session, _ ->
                    val email = session.email
                    val userId = session.userId
                    // The user id is stored on the application object. verifySubscription later
                    // branches on whether this value is blank.
                    OrNetApplication.userId = userId
                    // Signing in through the module marks the host account as verified, regardless
                    // of the module user's isEmailVerified.
                    UserPrefs.saveUserEmail(email)
                    UserPrefs.saveIsAccountVerified(true)
                    // The full user is read back from the module's store. If it is null, only the
                    // id and email above reach the host, and the host session flag keeps its old
                    // value.
                    val moduleUser = com.sellalin.settingmodule.data.prefs.UserPreferences.getCurrentUser()
                    if (moduleUser != null) {
                        UserPreferences.saveCurrentUser(
                            Result(
                                moduleUser.email,
                                moduleUser.expiryDate,
                                moduleUser.isForgotPasswordRequested,
                                moduleUser.sessionId,
                                moduleUser.userId,
                                moduleUser.isEmailVerified,
                            ),
                        )
                        UserPreferences.saveSessionValue(true)
                    }
                    // userId is now non-blank, so this check goes to checkParseSubscriptionStatus,
                    // and its result arrives in the subscriptionStatus observer.
                    verifySubscription()
                },
                // Signed out inside the module: clear the host session
                { _ ->
                    OrNetApplication.userId = ""
                    // Clears the host session and every account-linked flag. userId was emptied
                    // above, so the verifySubscription call below takes the local-purchase path.
                    UserPreferences.deleteCurrentUser()
                    UserPreferences.saveSessionValue(false)
                    UserPreferences.dataMigrated(false)
                    UserPrefs.saveIsUserPremium(false)
                    UserPrefs.accountLinkedToOther(false)
                    UserPrefs.saveUserEmail("")
                    // Reselects a free server through the view model after the account flags have
                    // been reset.
                    viewModel.selectFreeRandomServerOnLogOut()
                    // With userId blank, this runs addOrUpdateLocalPurchaseInParse. Premium state
                    // is then recomputed from the device's Play purchases, unless isServerPro() is
                    // true.
                    verifySubscription()
                },
                // Refresh subscription state
                { _, _, _ -> verifySubscription() },
                // Manage on Google Play
                { openManageSubscriptions() },
                // Start a Google Play purchase of the given product
                { productId, callback ->
                    val details = billingViewModel.productDetails.value
                        ?.firstOrNull { it.productId == productId }
                        ?: allInOneProduct()
                    // The product lookup falls back to allInOneProduct when the requested id is
                    // absent. A product with a null or empty offer list is treated the same as a
                    // missing product.
                    val offers = details?.subscriptionOfferDetails?.takeIf { it.isNotEmpty() }
                    // Without product details or offers, failure is reported at once through
                    // callback(false), so the module is not left waiting on a flow that never
                    // starts.
                    if (details != null && offers != null) {
                        val offerToken = billingViewModel.getOfferToken(offers)
                        // The callback is stored before the flow launches. Only one is held, so
                        // starting a second purchase before the first resolves replaces the
                        // earlier callback.
                        pendingPurchaseCallback = callback
                        // The result arrives later through billingClient.purchases or
                        // billingClient.canceled. Whichever observer fires first invokes and
                        // clears pendingPurchaseCallback.
                        billingClient.launchBillingFlow(
                            this,
                            billingViewModel.billingFlowParamsBuilder(details, offerToken),
                        )
                    } else {
                        callback(false)
                    }
                },
                // Resolve the all-in-one price, waiting for product details if needed
                { onResult ->
                    val info = allInOnePurchaseInfo()
                    // When product details are already loaded, the price info is delivered
                    // synchronously.
                    if (info != null) {
                        onResult(info)
                    } else {
                        // Otherwise AllInOnePriceObserver is registered on productDetails with
                        // this activity as the lifecycle owner, so LiveData removes it when the
                        // activity is destroyed.
                        billingViewModel.productDetails.observe(this, AllInOnePriceObserver(this, onResult))
                    }
                },
            ),
            bundleId = packageName,
            sections = listOf(
                SettingsSection(
                    SettingsSectionType.PreferencesSection,
                    getString(R.string.preferences),
                    listOf(
                        SettingsItem(SettingsItemType.General, getString(R.string.general), R.drawable.icc_general),
                        SettingsItem(SettingsItemType.Privacy, getString(R.string.privacy_amp_security), R.drawable.icc_privacy_policy),
                        SettingsItem(SettingsItemType.Home, getString(R.string.home), R.drawable.ic_home),
                        SettingsItem(SettingsItemType.Appearance, getString(R.string.appearance), R.drawable.icc_apperence),
                    ),
                ),
                SettingsSection(
                    SettingsSectionType.AboutSection,
                    getString(R.string.about),
                    listOf(
                        SettingsItem(
                            SettingsItemType.Help,
                            getString(R.string.help_amp_troubleshoot),
                            R.drawable.icc_troubleshoot,
                            null,
                            listOf(
                                SettingsItem(SettingsItemType.FAQ, getString(R.string.faqs), R.drawable.icc_faq, Urls.FAQS),
                                SettingsItem(SettingsItemType.ContactUs, getString(R.string.contact_us), R.drawable.icc_contact_us, Urls.CONTACT_US),
                                SettingsItem(SettingsItemType.WriteReview, getString(R.string.write_a_review), R.drawable.icc_write_review, Urls.PLAY_STORE + packageName),
                            ),
                        ),
                        SettingsItem(SettingsItemType.ShareTorBrowser, getString(R.string.share_tor_browser), R.drawable.icc_share_tor_browser, Urls.PLAY_STORE + packageName),
                        SettingsItem(
                            SettingsItemType.About,
                            getString(R.string.about_us),
                            R.drawable.icc_about_us,
                            null,
                            listOf(
                                SettingsItem(SettingsItemType.PrivacyPolicy, getString(R.string.privacy_policy_), R.drawable.icc_privacy, Urls.PRIVACY_POLICY),
                                SettingsItem(SettingsItemType.TermsAndCondition, getString(R.string.terms_amp_conditions), R.drawable.icc_terms, Urls.TERM_AND_CONDITION),
                                SettingsItem(SettingsItemType.Subscription, getString(R.string.subscriptions_policy), R.drawable.icc_subscription_policy, Urls.SUBSCRIPTION),
                            ),
                        ),
                    ),
                ),
            ),
            icons = SettingsModuleIcons(
                nextArrow = R.drawable.ic_right_arrow,
                back = BACK_ICON,
                signIn = R.drawable.ic_profile,
                premiumIcon = R.drawable.icc_onion_pro,
                onion = R.drawable.onion,
                onionPro = R.drawable.icc_onion_pro,
                closeWhite = CLOSE_ICON,
                circleTickGreen = R.drawable.icc_circle_tick_green,
                aip = R.drawable.icc_aip,
                subscription = R.drawable.ic_subscriptions,
                showPassword = R.drawable.icc_view,
                password = R.drawable.icc_lock,
                hidePassword = R.drawable.icc_hide,
                email = R.drawable.icc_email,
                changePassword = R.drawable.ic_change_password,
            ),
            versionLabel = getString(R.string.ornet_version, "1.10.3"),
            poweredBy = getString(R.string.stronger_apps_year, Calendar.getInstance().get(Calendar.YEAR)),
            brandText = AuthBrandText(
                getString(R.string.ornet),
                getString(R.string.browser),
            ),
            authStrings = AuthStrings(
                email = getString(R.string.email),
                password = getString(R.string.password),
                passwordValidation = getString(R.string.password_must_be_8_48_characters),
                ok = getString(R.string.ok),
                error = getString(R.string.error),
                continueText = getString(R.string.continue_text),

                resendEmail = getString(R.string.resend_email),
                emailNotVerified = getString(R.string.email_not_verified),
                emailNotVerifiedSignInMessage = getString(R.string.email_not_verified_sign_in_message),
                emailNotVerifiedResetMessage = getString(R.string.email_not_verified_reset_message),
                authenticationFailed = getString(R.string.authentication_failed),
                pleaseTryAgain = getString(R.string.please_try_again),

                loginTitle = getString(R.string.sign_in),
                loginSubtitle = getString(R.string.sign_in_with_your_email_and_password_or_create_na_new_account),
                loginButtonTitle = getString(R.string.sign_in),
                loginError = getString(R.string.please_try_again),

                forgotPassword = getString(R.string.forgot_password),
                dontHaveAnAccount = getString(R.string.don_t_have_an_account),
                createAccount = getString(R.string.create_account),

                signupTitle = getString(R.string.let_s_get_started),
                signupSubtitle = getString(R.string.enter_your_email_and_password_to_sign_up),
                signupButtonTitle = getString(R.string.sign_up),
                signupError = getString(R.string.please_try_again),

                termsAndConditions = getString(R.string.by_submitting_this_form_you_agree_to_our),
                terms = getString(R.string.terms_and_condition),
                and = getString(R.string.and_conjunction),
                privacyPolicy = getString(R.string.privacy_policy),
                alreadyHaveAnAccount = getString(R.string.already_have_an_account),
                login = getString(R.string.log_in_here),
                accountButtonTitle = getString(R.string.account),
                verificationMessage = getString(R.string.please_verify_your_account_the_verification_link_is_sent_to_the_email),

                signInTitle = getString(R.string.sign_in),

                forgetYourPasswordTitle = getString(R.string.forget_your_password),
                forgetYourPasswordSubtitle = getString(R.string.enter_the_email_address_associated_with_your_account_we_ll_email_you_a_link_to_reset_your_password),
                forgetYourPasswordButtonTitle = getString(R.string.send_reset_link),
                forgetYourPasswordError = getString(R.string.please_try_again),

                checkYourEmailtitle = getString(R.string.check_your_email),
                checkYourEmailSubtitle = getString(R.string.temporary_password_sent_message),
                checkYourEmailNoAccountSubtitle = getString(R.string.no_account_found_with_this_email),

                changePasswordTitle = getString(R.string.change_password),
                changePasswordSubtitle = getString(R.string.choose_a_strong_and_secure_password_to_protect_your_account),
                changePasswordResetSubtitle = getString(R.string.choose_a_strong_and_secure_password_to_protect_your_account),
                oldPassword = getString(R.string.old_password),
                newPassword = getString(R.string.new_password),
                confirmPassword = getString(R.string.confirm_password),
                confirmPasswordPlaceHolder = getString(R.string.confirm_password),
                changePasswordConfirmButtonTitle = getString(R.string.confirm),
                changePasswordSuccess = getString(R.string.password_changed),
                changePasswordError = getString(R.string.please_try_again),
                passwordNotEmptyValidation = getString(R.string.email_should_not_be_empty),
                emailValidation = getString(R.string.invalid_email),
                passwordNewNotEmptyValidation = getString(R.string.password_should_not_be_empty),
                passwordValidationNew = getString(R.string.password_should_be_8_characters_long),
                matchPasswordValidation = getString(R.string.passwords_do_not_match),
                matchOldPasswordValidation = getString(R.string.please_enter_your_current_password),

                prifle = getString(R.string.profile),
                subscriptions = getString(R.string.subscriptions),
                freeSubscription = getString(R.string.subscription_free),
                weeklySubscription = getString(R.string.subscription_weekly),
                monthlySubscription = getString(R.string.subscription_monthly),
                yearlySubscription = getString(R.string.subscription_yearly),
                signOut = getString(R.string.sign_out),

                signOutTitle = getString(R.string.are_you_sure_you_want_to_sign_out_from_your_account),
                signOutSubtitle = getString(R.string.sign_out),
                signOutCancel = getString(R.string.cancel),

                deleteAccount = getString(R.string.delete_account),
                deleteAccountSubtitle = "${getString(R.string.are_you_sure_you_want_to_delete_your_account).trim()} ${getString(R.string.this_may_result_in_losing_subscription_linked_to_it)}",
                deleteAccountConfirmButtonTitle = getString(R.string.delete).trim(),
                deleteAccountOutputTitle = getString(R.string.check_your_email),
                deleteAccountOutputSubtitle = getString(R.string.account_deletion_email_sent),
                deleteAccountOutputNoAccountSubtitle = getString(R.string.no_account_email_on_file),
            ),
            premiumPlanName = getString(R.string.ornet_plus),
            premiumSubtitle = getString(R.string.unlock_enhanced_security_premium_n_servers_and_much_more),
            premiumTrialButton = getString(R.string.redeem_your_free_trial),
            premiumTrialCaption = getString(R.string.free_trial_text),
            premiumActiveStatus = { plan: String -> String.format(subscriptionActive, plan) },
            hostAppId = RELEASE_PACKAGE,
            termsUrl = Urls.TERM_AND_CONDITION,
            privacyUrl = Urls.PRIVACY_POLICY,
        )
        // Pushed right after initialize, so the module screens composed by setContent below start
        // from the current session and premium flags.
        pushHostStateToModule()

        setContent {
            // Each host ThemeMode maps one-to-one onto the module's SettingsThemeMode. The when is
            // exhaustive, so a new ThemeMode value must get a branch here.
            val mode = when (ThemeManager.getApplicationThemeMode(this@SettingsActivity)) {
                ThemeMode.LIGHT -> SettingsThemeMode.Light
                ThemeMode.DARK -> SettingsThemeMode.Dark
                ThemeMode.SYSTEM -> SettingsThemeMode.System
            }
            // moduleColors runs inside the composable lambda. Each recomposition of this scope
            // rebuilds both color snapshots through createConfigurationContext.
            SettingsNavHost(
                onNavigateBack = { finish() },
                onCloseClick = { finish() },
                openManageSubscription = { openManageSubscriptions() },
                mode = mode,
                lightColors = moduleColors(isDark = false),
                darkColors = moduleColors(isDark = true),
            )
        }
        // The status and navigation bars both use statusBarColor. The status bar text color also
        // depends on the app's theme mode.
        updateStatusBarTextColor(R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(R.color.statusBarColor)
        // Only a response whose success is false triggers a re-push. Null data or a successful
        // response changes nothing here.
        viewModel.subscriptionLinkedToOtherAccount.observe(this) { resource ->
            val response = resource.data
            if (response != null && !response.success) {
                pushHostStateToModule()
            }
        }

        // Whenever Parse returns a fresh subscription response, translate it into
        // host and module preferences.
        viewModel.subscriptionStatus.observe(this) { resource ->
            val response = resource.data
            // A resource with null data is ignored.
            if (response != null) {
                if (response.success) {
                    // On success, the plan string is mapped to a package type. An unrecognized
                    // plan gives null, and then nothing is saved or pushed.
                    val packageType = viewModel.getPurchasedPackage(response.subscriptionPlan)
                    if (packageType != null) {
                        viewModel.savePurchasedPackage(packageType)
                        pushHostStateToModule()
                    }
                } else {
                    // A failed status check falls back to the device's local Play purchases.
                    addOrUpdateLocalPurchaseInParse()
                }
            }
        }

        // Whenever the app gets a fresh Google Play purchase update, refresh UI
        // state first, then fall through to backend reconciliation when needed.
        billingClient.purchases.asLiveData().observe(this) { list ->
            val completed = completedPurchases(list)
            // Any completed purchase marks the user premium at once, before the backend check
            // further down runs.
            if (completed.isNotEmpty()) {
                // filterPurchase picks one product id from the completed list. A null or blank id
                // leaves the previously stored plan in place.
                val productId = billingViewModel.filterPurchase(completed)
                UserPrefs.saveIsUserPremium(true)
                if (!productId.isNullOrBlank()) {
                    UserPrefs.saveSubscriptionPlan(productId)
                }
                pushHostStateToModule()

                // The stored callback is cleared before it is invoked, so a later emission or a
                // cancel cannot report the same purchase a second time.
                pendingPurchaseCallback?.let { callback ->
                    pendingPurchaseCallback = null
                    callback(true)
                }
            }

            // Pro server accounts skip all reconciliation below. This return comes after the
            // premium flag may already have been set above.
            if (UserPrefs.isServerPro()) return@observe
            // A signed-in host user is checked against the backend by userId. Without a user,
            // local purchases decide premium state, which includes clearing it when no completed
            // purchase exists.
            val appUser = UserPreferences.currentUser
            if (appUser != null) {
                viewModel.checkParseSubscriptionStatus(appUser.userId)
            } else {
                applyLocalPurchases(list)
            }
        }

        // Surface the cancel result back to the caller's callback.
        billingClient.canceled.observe(this) { canceled ->
            if (canceled) {
                // A cancel resolves the pending purchase with false and clears it. A cancel with
                // no pending callback does nothing.
                pendingPurchaseCallback?.let {
                    pendingPurchaseCallback = null
                    it(false)
                }
            }
        }

    }

    /**
     * Actions are cleared before super.onDestroy(), so the module manager no longer holds lambdas
     * that capture this activity.
     */
    override fun onDestroy() {
        SettingsModuleManager.clearActions()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Rechecks subscription on every resume. The push right after runs before that
        // asynchronous check returns, and the observers push again once results arrive.
        verifySubscription()
        // Re-push state every time the screen becomes visible so premium badges
        // and premium views reflect subscription changes made on prior screens.
        pushHostStateToModule()
        // Then picks up a session a sibling app changed meanwhile; the settings screen reloads
        // on the authSyncTick that a change moves.
        SettingsModuleManager.syncFromSiblingApps(this)
    }

    /**
     * Opens the Google Play subscription management page.
     */
    private fun openManageSubscriptions() {
        // runCatching swallows any failure, for example ActivityNotFoundException when nothing
        // handles the view intent. In that case the tap does nothing.
        runCatching {
            val uri = Uri.parse(PLAY_SUBSCRIPTIONS_URL)
            startActivity(Intent(Intent.ACTION_VIEW, Objects.requireNonNull(uri)))
        }
    }

    /**
     * Routes by sign-in state. A non-blank userId goes to the backend check, whose result lands in
     * the subscriptionStatus observer; otherwise local Play purchases are applied directly.
     */
    private fun verifySubscription() {
        if (OrNetApplication.userId.isNotBlank()) {
            viewModel.checkParseSubscriptionStatus(OrNetApplication.userId)
        } else {
            addOrUpdateLocalPurchaseInParse()
        }
    }

    /**
     * Resolves the active AIO product (matching the user's stored plan, defaults to yearly).
     * Returns null while product details are still loading from Play Store.
     */
    private fun allInOneProduct(): ProductDetails? {
        // The list is empty while product details have not loaded, which makes every lookup below
        // return null.
        val allProducts = billingViewModel.productDetails.value.orEmpty()
        // A blank stored plan defaults to the yearly id. A stored plan id that is missing from the
        // list falls to the yearly product, and then to the first product of any kind.
        val targetPlan = UserPrefs.subscriptionPlan().takeIf { it.isNotBlank() }
            ?: "sa.yearly.subscription"
        return allProducts.firstOrNull { it.productId == targetPlan }
            ?: allProducts.firstOrNull { it.productId == "sa.yearly.subscription" }
            ?: allProducts.firstOrNull()
    }

    /**
     * Computes the "try for free" offer data of the all-in-one product.
     * Returns null while product details have not loaded yet.
     */
    internal fun allInOnePurchaseInfo(): AllInOnePurchaseInfo? {
        // Both null returns mean details are not ready yet. The caller in onCreate then waits
        // through AllInOnePriceObserver.
        val product = allInOneProduct() ?: return null
        val offers = product.subscriptionOfferDetails?.takeIf { it.isNotEmpty() } ?: return null
        // The period is chosen by substring of the product id. An id containing "weekly" gives the
        // week string, "monthly" gives the month string, and anything else, including the yearly
        // default, gives the year string.
        val period = when {
            product.productId.contains("weekly") -> getString(R.string.week)
            product.productId.contains("monthly") -> getString(R.string.month)
            else -> getString(R.string.year)
        }
        // The description fills offer_duration_text with the price that getOfferPrice picks from
        // the offers, followed by the period chosen above.
        return AllInOnePurchaseInfo(
            key = product.productId,
            description = getString(
                R.string.offer_duration_text,
                billingViewModel.getOfferPrice(offers),
                period,
            ),
            buttonTitle = getString(R.string.try_for_free),
        )
    }

    /** Keeps only purchases whose payment has completed (not pending). */
    private fun completedPurchases(list: List<Purchase>?): List<Purchase> =
        list.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }

    /**
     * Rebuilds premium state from the device's purchase list alone. When there is no completed
     * purchase, premium is turned off, the plan is emptied and the module is updated.
     */
    private fun applyLocalPurchases(list: List<Purchase>?) {
        val completed = completedPurchases(list)
        if (completed.isEmpty()) {
            UserPrefs.saveIsUserPremium(false)
            UserPrefs.saveSubscriptionPlan("")
            pushHostStateToModule()
        } else {
            val productId = billingViewModel.filterPurchase(completed)
            // filterPurchase may return null, and getPurchasedPackage is still called with it.
            // Only a non-null package type saves the package and pushes state.
            val packageType = viewModel.getPurchasedPackage(productId)
            if (packageType != null) {
                viewModel.savePurchasedPackage(packageType)
                pushHostStateToModule()
                // A subscription record goes to the backend only when both a product id and the
                // first completed purchase's orderId exist.
                if (productId == null) return
                // Only the first completed purchase supplies the order id and purchase time, even
                // when several purchases are completed.
                val purchase = completed[0]
                val orderId = purchase.orderId ?: return
                val currenctAppUser = UserPreferences.currentUser
                // Email and userId become empty strings when no host user is stored, so a record
                // can be sent before anyone signs in.
                viewModel.addSubscription(
                    currenctAppUser?.email.orEmpty(),
                    currenctAppUser?.userId.orEmpty(),
                    UserPrefs.localCountry(),
                    orderId,
                    productId,
                    purchase.purchaseTime,
                    viewModel.getSelectedPlan(packageType),
                )
            }
        }
    }

    /**
     * Shared fallback for failed backend checks and signed-out verification, and pro server
     * accounts are left untouched. It reads the billing client's current purchases value, and a
     * null list counts as no purchases.
     */
    private fun addOrUpdateLocalPurchaseInParse() {
        if (UserPrefs.isServerPro()) return
        applyLocalPurchases(billingClient.purchases.value)
    }
}
