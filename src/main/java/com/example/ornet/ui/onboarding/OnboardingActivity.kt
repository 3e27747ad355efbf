/*
 * Decides at launch whether to show the Compose onboarding pager or go straight to the browser,
 * and runs startup work for the browser path. onCreate installs the splash screen, queues a
 * cleanup task, binds the Compose screen to the view model's state and applies the theme. If
 * onboarding applies and has not been finished, it builds the page list and returns early; from
 * then on only the Compose callbacks move through pages, and openBrowserActivity is the exit. On
 * the other path it checks the user and session, sends local purchases to the backend, restores
 * tab state, opens the browser and may start a passcode screen on top.
 */
package com.example.ornet.ui.onboarding

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.example.ornet.R
import com.example.ornet.application.OrNetApplication
import com.example.ornet.billing.BillingViewModel
import com.example.ornet.billing.OrNetBillingClient
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.transparentStatusBar
import com.example.ornet.common.ext.isVpnActive
import com.example.ornet.common.ext.swipeToLeftTransition
import com.example.ornet.common.proxy.OrNetProxy
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeManager
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeActivity
import com.example.ornet.ui.browsertab.activities.passcode.systempasscode.SystemPasscodeActivity
import com.example.ornet.ui.browsertab.enums.SelectedSearchEngine
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.more.appearance.ThemeMode
import com.example.ornet.ui.onboarding.compose.screen.OnboardingScreen
import com.example.ornet.ui.onboarding.compose.state.OnboardingArt
import com.example.ornet.ui.onboarding.compose.state.OnboardingPage
import com.example.ornet.ui.onboarding.compose.state.OnboardingUiState
import com.example.ornet.util.FirstTimeAppRunSharedPreference
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.PasscodePreferences
import com.example.ornet.util.SettingsPreference
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.ThemeManager
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking

@Suppress("DEPRECATION")
@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity() {
    /**
     * Holds uiState, so the page index and flags live in the view model rather than in this
     * activity instance.
     */
    private val viewModel: OnboardingViewModel by viewModels()
    /**
     * Created enabled; it is only attached to the dispatcher later in onCreate, tied to this
     * activity's lifecycle.
     */
    private val onBackPressedCallback: OnBackPressedCallback = OnboardingBackPressedCallback(true)
    private val passcodeManager: PasscodeManager = PasscodeManager()
    /**
     * Assigned only on the non-onboarding path, and only when the application exposes a billing
     * client.
     */
    private lateinit var billingClient: OrNetBillingClient

    /**
     * Every UI change reads the current state here, makes a copy with one field changed and writes
     * it back through updateUiState.
     */
    private val uiState: OnboardingUiState get() = viewModel.uiState
    private fun updateUiState(newState: OnboardingUiState) {
        viewModel.uiState = newState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen must be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        try {
            // Posting delays clearAfterExit until after onCreate has returned; the catch only
            // covers scheduling, so an exception thrown later inside clearAfterExit is not caught
            // here.
            Handler(Looper.getMainLooper())
                .post(Runnable {
                    this.clearAfterExit()
                })
        } catch (e: Exception) {
            //Nothing to do here
        }

        enableEdgeToEdge()
        // The navigation bar contrast flag exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        setContent {
            OrNetTheme {
                // The intro's own button is the first Continue, which only hides the intro.
                OnboardingScreen(
                    state = uiState,
                    onShowCaptions = ::showCaptions,
                    onContinue = ::onContinueClicked,
                    onStart = ::onContinueClicked,
                    onSkip = ::openBrowserActivity,
                    onPlacementSelected = ::setSearchBarBottom
                )
            }
        }
        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Resolve the system theme mode to light or dark.
        val themeMode =
            ThemeManager.getThemeMode(SettingsPreference.getThemeCheckedIndex())
        // For example, theme index mapping to SYSTEM while the device is in night mode gives DARK;
        // an explicit LIGHT or DARK is passed through unchanged.
        val resolvedThemeMode = if (themeMode == ThemeMode.SYSTEM) {
            val isDarkMode = (resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            if (isDarkMode) ThemeMode.DARK else ThemeMode.LIGHT
        } else themeMode
        ThemeManager.setAppTheme(resolvedThemeMode)

        // Onboarding applies after an update or when no installation ID exists.
        if (SharedPreferencesHelper.isAppUpdated() || VpnPreferences.installationID().isBlank()) {
            // With a blank installation ID the updated flag is set here, so later launches still
            // take this branch until onboarding is marked visited.
            if (!SharedPreferencesHelper.isAppUpdated()) {
                SharedPreferencesHelper.setIsAppUpdated(true)
            }

            // Show onboarding if it hasn't been completed yet.
            if (!SharedPreferencesHelper.isAppVisited()) {
                transparentStatusBar()
                // Only fetch backend settings on fresh launch, not configuration changes
                if (savedInstanceState == null && isOnline()) {
                    // Skipped on recreation, so rotating during onboarding does not refetch
                    // settings.
                    viewModel.getServerSettings()
                }

                setDefaultSearchEngine()

                // Define onboarding pages with integrated art assets
                val basePages = listOfNotNull(
                    OnboardingPage(
                        title = getString(R.string.stay_private),
                        description = getString(R.string.top_notch_security_to_make_sure_we_mask) +
                                getString(R.string.your_identity_so_your_activities_remain_hidden),
                        art = OnboardingArt.PRIVATE,
                    ),
                    OnboardingPage(
                        title = getString(R.string.in_built_vpn),
                        description = getString(R.string.an_in_built_vpn_adds_an_additional_layer) +
                                getString(R.string.of_security_by_masking_the_user_s_ip_address),
                        art = OnboardingArt.VPN,
                    ),
                    if (resources.configuration.smallestScreenWidthDp < 600) {
                        // Only devices whose smallest width is under 600dp get the placement page;
                        // otherwise this yields null, listOfNotNull drops it, and the pager has
                        // three pages instead of four.
                        OnboardingPage(
                            title = getString(R.string.search_bar_placement),
                            description = getString(R.string.search_bar_placement_description),
                            art = OnboardingArt.PLACEMENT,
                        )
                    } else null,
                    OnboardingPage(
                        title = getString(R.string.let_s_get_started_text),
                        description = getString(R.string.you_can_securely_browse_anything_using_the) +
                                getString(R.string.ornet_browser),
                        art = OnboardingArt.START
                    )
                )

                // Only pages and searchBarBottom are replaced, so currentPage, introVisible and
                // the other flags keep their values from the view model after a recreation.
                updateUiState(
                    uiState.copy(
                        pages = basePages,
                        searchBarBottom = PreferenceSettings.isSearchBarBottom,
                    )
                )
                // Returning here skips all startup work below; onboarding only leaves through
                // onContinueClicked on the last page or onSkip.
                return
            }
        }

        // Skip onboarding if already completed, just show the home screen.
        if (UserPrefs.torConnectOnLaunch() && isVpnActive()) {
            // The V2Ray service is stopped when connect-on-launch is set and a VPN is already
            // active.
            VpnControlClient.stopV2Ray(this)
        }
        UserPreferences.currentUser?.let {
            OrNetApplication.userId = it.userId
            val userId = it.userId
            // The user check runs whenever a current user exists, even if the session check below
            // is skipped.
            viewModel.checkUserExists(userId)

            // Call validateUserSession if user tokens are available
            if (UserPreferences.currentUser?.userId?.isNotEmpty() == true) {
                val sessionUserId = UserPreferences.currentUser?.userId
                val sessionId = UserPreferences.currentUser?.sessionId
                // The session is validated only when both the user ID and the session ID are
                // present.
                if (sessionUserId != null && sessionId != null) {
                    viewModel.validateUserSession(
                        uid = sessionUserId,
                        session = sessionId
                    )
                }
            }
        }
        val billingViewModel = BillingViewModel(application as OrNetApplication)
        (application as OrNetApplication).billingClientLifecycle?.let { client ->
            if (client != null) {
                billingClient = client
                // Local purchases are sent to the backend only after the client has been stored in
                // billingClient.
                viewModel.addLLocalPurchasesToBackend(billingClient)
            }
        }

        if (savedInstanceState == null) {
            // splashCreated is a process-wide flag: the first creation in a process fetches
            // settings and sets it, while a later fresh creation in the same process finishes this
            // activity once the delay passes.
            runAfterDelay {
                try {
                    if (!OrNetApplication.splashCreated) {
                        // Only fetch backend settings on the first launch of the process
                        if (isOnline()) {
                            viewModel.getServerSettings()
                        }
                        OrNetApplication.splashCreated = true
                    } else {
                        finish()
                    }
                } catch (e: Exception) {
                }
            }

            // Both forget options clear all tabs and force the home screen; any other value
            // restores skipHome from the current tab.
            if (SharedPreferencesHelper.getSelectedTabSecurityOption() == "Forget at Shutdown" ||
                SharedPreferencesHelper.getSelectedTabSecurityOption() == "Forget in background"
            ) {
                // Tabs are cleared when a forget option is selected.
                Constants.skipHome = false
                viewModel.deleteAllTabs()
            } else {
                // Restore the home screen setting from the current tab.
                runBlocking {
                    // runBlocking holds the main thread until the current tab has been read, so
                    // skipHome is set before the browser is opened below.
                    val currentTab = viewModel.getCurrentTab()
                    currentTab?.let { Constants.skipHome = it.skipHome }
                }
            }
        }

        // Runs again here because the onboarding branch, which also calls it, returns before
        // reaching this point.
        setDefaultSearchEngine()
        if (UserPrefs.userEmail().isNotEmpty() && !UserPreferences.isDataMigrated) {
            // Migration runs once per user with an email, guarded by isDataMigrated.
            viewModel.migrateUserData(UserPrefs.userEmail(), billingClient)
        }
        // Transition to the browser.
        openBrowserActivity()

        // Handle passcode if required.
        if (!passcodeManager.checkAuthenticationMethodsAvailable(this) && PasscodePreferences.passcodeType != 1) {
            // With no device authentication available, every passcode type except 1 is reset.
            passcodeManager.resetPasscodeSettings()
        } else if (PasscodePreferences.passcodeType != -1) {
            PasscodePreferences.isAppAtBack(true)
            val passcodeActivity = when (PasscodePreferences.passcodeType) {
                0 -> Intent(this, SystemPasscodeActivity::class.java)
                else -> Intent(this, CustomPasscodeActivity::class.java)
            }.apply {
                // Prevent launching passcode activity again if already running
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // The passcode screen is asked to unlock rather than to set a passcode.
                putExtra("SHOULD_UNLOCK", true)
            }
            // Started after the browser, so the passcode screen opens above it.
            startActivity(passcodeActivity)
        }
    }

    /**
     * The first call only hides the intro. After that, with four pages lastPageIndex is 3: from
     * page 2 the skip button is hidden and the page becomes 3, and a call on page 3 opens the
     * browser.
     */
    internal fun onContinueClicked() {
        if (uiState.introVisible) {
            updateUiState(uiState.copy(introVisible = false))
            return
        }

        val currentPage = uiState.currentPage
        val lastPageIndex = uiState.pages.size - 1

        // The second update reads uiState again, so it keeps skipVisible false from the first
        // update.
        if (currentPage == lastPageIndex - 1) {
            updateUiState(uiState.copy(skipVisible = false))
        }

        if (currentPage < lastPageIndex) {
            updateUiState(uiState.copy(currentPage = currentPage + 1))
        } else {
            openBrowserActivity()
        }
    }

    /**
     * Opens the browser and closes onboarding.
     */
    internal fun openBrowserActivity() {
        // Marking visited before leaving means the next launch skips onboarding, whether the user
        // finished the pages or skipped.
        SharedPreferencesHelper.setIsAppVisited(true)
        startActivity(Intent(this, GeckoBrowserActivity::class.java))
        swipeToLeftTransition()
        finish()
    }

    /**
     * Saves the choice to preferences right away and mirrors it into the state so the placement
     * page shows the selection.
     */
    internal fun setSearchBarBottom(bottom: Boolean) {
        PreferenceSettings.isSearchBarBottom = bottom
        updateUiState(uiState.copy(searchBarBottom = bottom))
    }

    internal fun showCaptions() {
        updateUiState(uiState.copy(captionsVisible = true))
    }

    /**
     * The first run sets DuckDuckGo once; after that, DuckDuckGo is set again only when no engine
     * is selected.
     */
    private fun setDefaultSearchEngine() {
        if (!FirstTimeAppRunSharedPreference.isDefaultSearchEngineSet) {
            PreferenceSettings.selectedSearchEngine = SelectedSearchEngine.DuckDuckGo
            FirstTimeAppRunSharedPreference.setDefaultSearchEngine(true)
        }
        if (PreferenceSettings.selectedSearchEngine == null) {
            PreferenceSettings.selectedSearchEngine = SelectedSearchEngine.DuckDuckGo
            FirstTimeAppRunSharedPreference.setDefaultSearchEngine(true)
        }
    }

    /**
     * Runs from the queued main-thread task: sets up the proxy and the Gecko browser manager, then
     * has the view model do its exit cleanup.
     */
    private fun clearAfterExit() {
        OrNetProxy.setup(applicationContext)
        GeckoBrowserManager.init(this)
        viewModel.clearAfterExitTheApp()
    }
}
