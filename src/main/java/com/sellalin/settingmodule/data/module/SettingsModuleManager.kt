package com.sellalin.settingmodule.data.module

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.sellalin.settingmodule.data.api.ModuleConfig
import com.sellalin.settingmodule.data.crossapp.CrossAppAuthStore
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.prefs.UserPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Entry point for hosts. Configure once via [initialize], read UI state via [sectionsFlow]
 * / [otherApps] / [showAllInOnePro], and trigger navigation via [openAllInOneProRequest].
 *
 * The manager owns the host-supplied configuration (see [initialize]) and exposes
 * derived values：[brandText]、[authStrings]、[otherApps]、[showAllInOnePro]、[premiumActiveStatus]。
 *
 * Bundle ID / app ID / app key passed to [initialize] are installed into [ModuleConfig].
 */
object SettingsModuleManager {

    private const val TAG = "SettingsModule"

    // ── Required callback surface ────────────────────────────────────────────

    @Volatile
    var actions: SettingsModuleActions? = null

    private val _sections = MutableStateFlow<List<SettingsSection>>(emptyList())
    /** Live sections — recompositions driven by this flow. */
    val sectionsFlow: StateFlow<List<SettingsSection>> = _sections.asStateFlow()

    /** Current sections snapshot. */
    val sections: List<SettingsSection>
        get() = _sections.value

    // ── Icons + version label ────────────────────────────────────────────────

    lateinit var icons: SettingsModuleIcons
        /**
         * Reading icons before initialize throws UninitializedPropertyAccessException.
         */
        private set

    var versionLabel: String? = null
        private set

    var poweredByLabel: String? = null
        private set

    // ── Brand + auth strings ─────────────────────────────────────────────────

    var brandText: AuthBrandText = AuthBrandText.Default
        private set

    var authStrings: AuthStrings = AuthStrings()
        private set

    // ── Premium UI (plan name + subtitle + CTA texts) ────────────────────────

    var premiumPlanName: String = ""
        private set

    /**
     * Same default as the initialize parameter, used until initialize runs.
     */
    var premiumSubtitle: String = "Unlock Enhanced Security, Premium\nServers And Much More."
        private set

    var premiumTrialButton: String = "Redeem your free Trial"
        private set

    var premiumTrialCaption: String =
        "Upgrade now to redeem your [3-day free trial],\nCancel anytime."
        private set

    var premiumActiveStatus: (String) -> String = { _ ->
        "Your weekly subscription is\nactive"
    }
        private set

    // ── Other apps + All-in-One Pro gating ───────────────────────────────────

    private val _otherApps = MutableStateFlow<List<OtherApp>>(emptyList())
    /** Other apps to display, exposed as StateFlow so compose reacts to updates. */
    val otherApps: StateFlow<List<OtherApp>> = _otherApps.asStateFlow()

    /**
     * Stays true until backend settings or an internal setter say otherwise.
     */
    private val _showAllInOnePro = MutableStateFlow(true)

    /** Whether to show the All-in-One card. Default true; flipped by backend value. */
    val showAllInOnePro: StateFlow<Boolean> = _showAllInOnePro.asStateFlow()

    private val _openAllInOneProRequest = MutableStateFlow(false)
    /** Module → UI nav signal: open the All-in-One Pro screen. */
    val openAllInOneProRequest: StateFlow<Boolean> = _openAllInOneProRequest.asStateFlow()

    private val _openHelpRequest = MutableStateFlow(false)
    /** Module → UI nav signal: open the help / FAQ screen. */
    val openHelpRequest: StateFlow<Boolean> = _openHelpRequest.asStateFlow()

    private val _authSyncTick = MutableStateFlow(0)
    /** Increments when [syncFromSiblingApps] picks up changes from sibling apps. */
    val authSyncTick: StateFlow<Int> = _authSyncTick.asStateFlow()

    private val _bottomBarVisible = MutableStateFlow(true)

    /** Whether the bottom bar should be visible. */
    val bottomBarVisible: StateFlow<Boolean> = _bottomBarVisible.asStateFlow()

    // ── All-in-One Pro screen copy (per host) ────────────────────────────────

    /** Heading of the All-in-One Pro screen. */
    private var allInOneTitle: String = "All-in-One Pro"

    /** Description shown to free users. */
    private var allInOneFreeDescription: String =
        "Get full access to all Lumora apps with a single subscription."

    /** Description shown to premium users. */
    private var allInOnePremiumDescription: String =
        "Your subscription is now active for all Lumora apps in the bundle. " +
            "Download them and enjoy premium access."

    private var termsUrl: String = ""
    private var privacyUrl: String = ""

    var hostAppId: String? = null
        private set
    /**
     * Write-through to the flow; collectors see only changes, so repeating the same value is
     * ignored.
     */
    fun setBottomBarVisible(visible: Boolean) { _bottomBarVisible.value = visible }

    fun notifyPremiumChanged(
        isPremium: Boolean,
        subscriptionPlan: String,
        propagateToAllApps: Boolean,
    ) {
        ModulePrefs.saveIsUserPremium(isPremium)
        // A blank plan keeps the previously stored plan.
        if (subscriptionPlan.isNotBlank()) {
            ModulePrefs.saveSubscriptionPlan(subscriptionPlan)
        }
        // Prefs are written before the callback runs, so the listener reads the new values.
        if (UserPreferences.isInitialized()) UserPreferences.touch()
        // With no actions bound, the prefs are still saved but nobody is notified.
        actions?.onPremiumChanged?.invoke(isPremium, subscriptionPlan, propagateToAllApps)
    }

    /**
     * Saves a premium entitlement locally.
     * Does NOT call onPremiumChanged.
     */
    fun applyPremiumEntitlement(isPremium: Boolean, subscriptionPlan: String = "") {
        // A non-premium entitlement is ignored, so this never downgrades a stored premium state.
        if (!isPremium) return
        ModulePrefs.saveIsUserPremium(true)
        if (subscriptionPlan.isNotBlank()) {
            ModulePrefs.saveSubscriptionPlan(subscriptionPlan)
        }
    }

    private fun applyShowAllInOnePro(value: Boolean) {
        _showAllInOnePro.value = value
        // The value is persisted only once ModulePrefs is initialized; before that it lives in
        // memory alone.
        if (ModulePrefs.isInitialized()) ModulePrefs.saveAllInOneProEnabled(value)
    }

    fun applyBackendSettings(settingsJson: String?) {
        // Null or blank input returns early and leaves other apps and the All-in-One flag
        // unchanged.
        val json = settingsJson?.takeIf { it.isNotBlank() } ?: return
        // Malformed JSON is swallowed rather than thrown, so a bad payload keeps the previous
        // state.
        val obj = runCatching { JSONObject(json) }.getOrNull() ?: return
        // An empty parsed list never clears the current other apps; only a non-empty result
        // replaces them.
        OtherAppsParser.parseFromResponse(obj).takeIf { it.isNotEmpty() }?.let {
            _otherApps.value = it
        }
        // Only "1", "true", "0" or "false" after trim and lowercase change the flag (" TRUE "
        // counts as true); a missing key or any other value leaves it as is.
        when (obj.opt("s.a.i.o")?.toString()?.trim()?.lowercase()) {
            "1", "true" -> applyShowAllInOnePro(true)
            "0", "false" -> applyShowAllInOnePro(false)
        }
    }

    internal fun setOtherApps(apps: List<OtherApp>) {
        _otherApps.value = apps
    }

    /**
     * Unlike applyShowAllInOnePro, this does not persist the value.
     */
    internal fun setShowAllInOnePro(value: Boolean) {
        _showAllInOnePro.value = value
    }

    /** Returns other apps to display, excluding the host app ([hostAppId]). */
    fun displayableOtherApps(): List<OtherApp> {
        // With no hostAppId set, the full list is returned unfiltered.
        val current = hostAppId ?: return _otherApps.value
        return _otherApps.value.filterNot { it.isHost(current) }
    }

    fun getAllInOneFreeDescription(): String = allInOneFreeDescription

    fun getAllInOnePremiumDescription(): String = allInOnePremiumDescription

    fun getAllInOneTitle(): String = allInOneTitle

    /** Legal URLs for privacy policy / terms of use. */
    fun getTermsUrl(): String = termsUrl

    fun getPrivacyUrl(): String = privacyUrl

    /**
     * The flag stays true until consumed; a second request before that re-emits nothing because
     * StateFlow skips equal values.
     */
    fun requestAllInOneProScreen() {
        _openAllInOneProRequest.value = true
    }

    fun requestHelpScreen() {
        _openHelpRequest.value = true
    }

    /**
     * The UI must call this after navigating, or the next request will not be observed as a
     * change.
     */
    fun consumeAllInOneProRequest() {
        _openAllInOneProRequest.value = false
    }

    fun consumeHelpRequest() {
        _openHelpRequest.value = false
    }

    /**
     * Binds UI configuration: callbacks, sections, icons, labels, brand and auth
     * strings. See [SettingsModuleActions] for callback contract.
     * [bundleId], [appId] and [appKey] are installed into [ModuleConfig].
     *
     * @param premiumPlanName Premium plan label shown after activation.
     * @param premiumSubtitle Subtitle shown below the premium logo.
     * @param premiumTrialButton CTA text for the trial purchase button.
     * @param premiumTrialCaption Trial caption supporting markdown highlight (`[text]`).
     * @param premiumActiveStatus Formatter for the active subscription status.
     * @param otherApps Replaces the other-apps list when not null.
     * @param hostAppId Id of the host app; excluded by [displayableOtherApps].
     * @param allInOneTitle Heading of the All-in-One Pro screen.
     * @param allInOneFreeDescription Free-user copy.
     * @param allInOnePremiumDescription Premium confirmation copy.
     * @param termsUrl Terms of service link.
     * @param privacyUrl Privacy policy link.
     */
    fun initialize(
        actions: SettingsModuleActions,
        bundleId: String,
        appId: String = "",
        appKey: String = "",
        sections: List<SettingsSection>,
        icons: SettingsModuleIcons,
        versionLabel: String? = null,
        poweredBy: String? = null,
        brandText: AuthBrandText = AuthBrandText.Default,
        authStrings: AuthStrings = AuthStrings(),
        premiumPlanName: String,
        premiumSubtitle: String = "Unlock Enhanced Security, Premium\nServers And Much More.",
        premiumTrialButton: String = "Redeem your free Trial",
        premiumTrialCaption: String =
            "Upgrade now to redeem your [3-day free trial],\nCancel anytime.",
        premiumActiveStatus: (String) -> String = { _ -> "Your weekly subscription is\nactive" },
        otherApps: List<OtherApp>? = null,
        hostAppId: String? = null,
        allInOneTitle: String = "All-in-One Pro",
        allInOneFreeDescription: String =
            "Get full access to all Lumora apps with a single subscription.",
        allInOnePremiumDescription: String =
            "Your subscription is now active for all Lumora apps in the bundle. " +
                "Download them and enjoy premium access.",
        termsUrl: String = "",
        privacyUrl: String = "",
    ) {
        ModuleConfig.install(
            bundleId,
            appId,
            appKey,
        )
        // Replaces any previously bound actions; a later initialize call overwrites every field
        // here.
        this.actions = actions
        _sections.value = sections
        this.icons = icons
        this.versionLabel = versionLabel
        this.poweredByLabel = poweredBy
        this.brandText = brandText
        this.authStrings = authStrings
        this.premiumPlanName = premiumPlanName
        this.premiumSubtitle = premiumSubtitle
        this.premiumTrialButton = premiumTrialButton
        this.premiumTrialCaption = premiumTrialCaption
        this.premiumActiveStatus = premiumActiveStatus
        // A null list keeps whatever is already held, such as apps from backend settings.
        otherApps?.let { _otherApps.value = it }
        this.hostAppId = hostAppId
        this.allInOneTitle = allInOneTitle
        this.allInOneFreeDescription = allInOneFreeDescription
        this.allInOnePremiumDescription = allInOnePremiumDescription
        this.termsUrl = termsUrl
        this.privacyUrl = privacyUrl
    }

    /**
     * Syncs auth state from sibling apps on a background thread, then on the main
     * thread bumps [authSyncTick] if anything changed and calls [onComplete].
     */
    fun syncFromSiblingApps(
        context: Context,
        onComplete: (CrossAppAuthStore.SyncResult) -> Unit = {},
    ) {
        // The application context is used so the background thread holds no reference to an
        // activity.
        val appContext = context.applicationContext
        Thread {
            val result = CrossAppAuthStore.syncFromSiblings(appContext)
            // Posting to the main looper runs the tick update and onComplete on the main thread.
            Handler(Looper.getMainLooper()).post {
                if (result.changedAnything) {
                    // The tick only moves when something changed; collectors react to the new
                    // number, not its value.
                    _authSyncTick.value = _authSyncTick.value + 1
                }
                onComplete(result)
            }
        }.start()
    }

    /** Clears the configured actions. */
    fun clearActions() {
        // Premium changes still reach prefs afterwards, but no callback fires.
        this.actions = null
    }
}
