package com.example.ornet.ui.browser

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.WindowInsets
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.isLandscape
import com.example.ornet.common.ext.maybeShowUnavailableLocationDialog
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.showUnavailableLocationDialogIfFresh
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.common.ext.isVpnActive
import com.example.ornet.common.ext.geckobrowser.handleConnectionMode
import com.example.ornet.common.ext.geckobrowser.checkConnectionModeAndSetUi
import com.example.ornet.common.ext.geckobrowser.configureObservers
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.home.state.HomeFocusBridge
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.browser.compose.state.TutorialState
import com.example.ornet.ui.browser.compose.state.TutorialStep
import com.example.ornet.ui.browser.models.news.Post
import com.example.ornet.ui.browser.util.FindController
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.OrNetBottomSheet
import com.example.ornet.ui.connecting.ConnectingActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.ui.more.Hilt_SettingsActivity
import com.example.ornet.util.AndroidFileDeleter
import com.example.ornet.util.AppUtil
import com.example.ornet.util.BasicGeckoViewPrompt
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.UserPrefs
import com.example.ornet.webview.FileBasedWebViewPreviewPersister
import com.example.ornet.webview.GeckoPrivacy
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoView

class GeckoBrowserActivity : Hilt_SettingsActivity() {

    lateinit var geckoView: GeckoView

    var runtime: GeckoRuntime? = null

    // Compose root hosting the browser UI over geckoView.
    lateinit var rootView: ComposeView

    // Compose-owned presentational state, read by the overlays.
    val shell = BrowserShellState()
    val tutorial = TutorialState()

    // One deleter shared by the preview persister, created lazily.
    private val fileDeleter: AndroidFileDeleter by lazy { AndroidFileDeleter() }

    val homeCollapse = HomeCollapseState()

    lateinit var previewPersister: FileBasedWebViewPreviewPersister
    val homeFocus = HomeFocusBridge()

    lateinit var basicGeckoViewPrompt: BasicGeckoViewPrompt

    // Handles system back presses; registered in onCreate.
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        // Disabling itself first makes the dispatcher skip this callback and fall through to the
        // next enabled one or the default back behaviour, instead of recursing here. Re-enabling
        // afterwards keeps it registered for later presses.
        override fun handleOnBackPressed() {
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    var news: List<Post> = emptyList()

    var bottomSheetDialog: OrNetBottomSheet? = null

    // Last seen values of the home section toggles, compared on resume.
    var lastFrequentlyVisitedEnabled: Boolean? = null

    var lastShowNewsEnabled: Boolean? = null

    // Ensures the settings LiveData is observed only once.
    var settingsObserverRegistered = false

    // Delayed part of the home search reveal; cancelled when search is left.
    var suggestionsRevealJob: Job? = null

    // Set while the splash screen is held on a fresh launch until the home UI is ready.
    var splashHeld = false

    var refocusAddressSearch = false

    var refocusHomeSearch = false

    // Status bar height in px, measured in onCreate for the edge-to-edge Compose layout.
    var statusBarTopPx by mutableIntStateOf(0)

    var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge from the first draw; AppUtil handles the navigation bar and IME padding.
        enableEdgeToEdge()

        // Set up the VPN control client.
        VpnControlClient.setup(this)

        // Create views explicitly instead of using XML
        geckoView = GeckoView(this)
        rootView = ComposeView(this)
        setContentView(rootView)

        // Lock the home header layout on landscape and large screens.
        val isLandscapeNow = isLandscape() ||
            resources.configuration.smallestScreenWidthDp >= 600
        homeCollapse.setLandscapeLocked(isLandscapeNow)

        // Measure the status bar height (API 30+); 0 on older versions.
        statusBarTopPx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // getInsetsIgnoringVisibility reports the status bar height even while the bar is
            // hidden, so the layout offset does not jump when it shows or hides.
            windowManager.currentWindowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top
        } else {
            0
        }

        rootView.setContent {
            ComposeOverlay(this)
        }

        // Fake navigation bar and IME slide handling.
        AppUtil.applyFakeNavigationBar(
            this,
            ContextCompat.getColor(this, R.color.cellColor),
            ::padsForKeyboard,
        ) { navBarHeightPx -> shell.setNavBarHeight(navBarHeightPx) }
        AppUtil.followImeSlide(
            this,
            { imeHeightPx -> shell.setImeHeight(imeHeightPx) },
            ::onKeyboardHiding,
            ::padsForKeyboard,
        )

        previewPersister = FileBasedWebViewPreviewPersister(this, fileDeleter)
        basicGeckoViewPrompt = BasicGeckoViewPrompt(this)
        tabsHost.attach()
        lifecycleScope.launch {
            viewModel.loadHomeData()
        }

        // Deferred until the first frame.
        OneShotPreDrawListener.add(rootView) {
            // The pre-draw listener fires once, just before the first frame. postOnAnimation then
            // pushes setupNews to the next frame, so building the news list never delays the first
            // draw.
            rootView.postOnAnimation { setupNews() }
        }

        // Reuse the runtime created at app start if none is set yet.
        if (runtime == null) {
            // If the manager throws, runtime stays null and this activity goes on without it.
            try {
                runtime = GeckoBrowserManager.getGeckoRuntime()
            } catch (_: Exception) {
                // BrowserManager not ready, runtime will be set later
            }
        }

        // Observer to handle VPN status updates
        viewModel.vpnStatusCommand.observe(
            this,
            Observer {
            if (it) {
                activeFiltering()
            } else {
                inactiveFiltering()
            }
        },
        )

        viewModel.command.observe(
            this,
            Observer {
            when (it) {
                is NetworkAvailableCommand -> whenNetworkIsAvailable()
                is LoadUrlCommand -> {
                    webUrl = it.url
                    // searchUrl is only seeded by the first loaded URL; later loads change webUrl
                    // alone.
                    if (searchUrl.isBlank()) {
                        searchUrl = it.url
                    }

                    loadUrlFast(it.url)
                }
            }
        },
        )

        configureObservers()

        // Observers for VPN/Tor UI state changes
        VpnControlClient.vpnPermissionIsDenied.observe(
            this,
            Observer {
            // A denied VPN permission turns both switches off and falls back to DIRECT and
            // NOT_SECURE, so the UI does not show a protection that never started.
            updateConnectionSwitchesState(false, false)
            viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                setConnectionState(ConnectionState.NOT_SECURE)
        },
        )

        VpnControlClient.vpnStoppedExternally.observe(
            this,
            Observer {
            updateConnectionSwitchesState(false, false)
        },
        )

        VpnControlClient.vpnConnectFailed.observe(
            this,
            Observer { updateConnectionSwitchesState(false, false) },
        )

        VpnControlClient.serverDown.observe(
            this,
            Observer { PauseDialogs(this).vpnInactive(false) },
        )

        VpnControlClient.connectionState.observe(
            this,
            Observer {
            shell.setVpnLabelRunning(it == getString(R.string.running))
        },
        )

        // Troubleshooting results from the VPN process.
        lifecycleScope.launch {
            // Collection stops below RESUMED and restarts on resume, so no result dialog is built
            // while the activity is hidden.
            VpnControlClient.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { e ->
                    val msg = when (e) {
                        is TroubleshootResult.Notifications ->
                            getString(if (e.denied) R.string.permissions_still_denied else R.string.permissions_ok)
                        is TroubleshootResult.NetworkPermissionError ->
                            if (e.isCaptiveAuth) "Carrier network authorization may be required. Please complete it in your browser or provider app."
                            else "Network permission error: ${e.message ?: "unknown error"}"
                    }
                    // The fallback dialogs below are shown when vpnTroubleshootDialog is null, or
                    // when showResult yields null.
                    vpnTroubleshootDialog?.showResult(msg) ?: when (e) {
                        is TroubleshootResult.Notifications ->
                            InAppAlertDialog(this@GeckoBrowserActivity)
                                .setIcon(R.drawable.ic_action_settings)
                                .setTitle(getString(R.string.permissions_complete))
                                .setMessage(msg)
                                .setPrimaryButtonText("ok")
                                .show()
                        is TroubleshootResult.NetworkPermissionError -> NetworkDiagnosticsUtil
                            .createActionNetworkPermissionAlert(
                                this@GeckoBrowserActivity,
                                e.message,
                                isCaptiveAuth = e.isCaptiveAuth,
                                reCheckMessageText = null,
                                showReCheckButton = false,
                                gw = VpnControlClient.gatewayIp.value,
                                onReCheck = null,
                            )
                            .show()
                    }
                }
        }

        // Find-in-page results.
        FindController.setOnResult { active, matches, current ->
            findPaneState.postValue(FindPaneState(visible = active, matches = matches, current = current))
        }

        // On a fresh launch, hold drawing (and so the splash) until the home UI is ready.
        if (savedInstanceState == null) {
            splashHeld = true
            // Returning false from onPreDraw cancels the frame, so the splash stays up while
            // splashHeld is true. Once released, the listener removes itself and later frames are
            // not checked.
            rootView.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Skip frames while held; self-removing once released.
                        if (splashHeld) return false
                        rootView.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                },
            )

            lifecycleScope.launch {
                viewModel.awaitHomeReady()
                splashHeld = false
                // Clearing the flag alone may not schedule a frame. The invalidate forces another
                // pre-draw pass so the held listener can release.
                rootView.invalidate()
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // splashScreen and its exit-animation listener exist only on API 31 (S) and later.
                splashScreen.setOnExitAnimationListener {
                SplashExitAnimator(it).animate()
            }
            }
        }

        setupConcatAdapter()

        val settings = PreferenceSettings
        lastFrequentlyVisitedEnabled = settings.frequentlyVisitedEnabled
        lastShowNewsEnabled = settings.showNewsEnabled
        updateDefaultSearchEngineUI()

        geckoView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Returning false below leaves the event unconsumed, so GeckoView still handles
                // the touch.
                hideInvalidConfigDialog()
            }
            false
        }

        if (UserPrefs.showPanelOnStart() && GeckoBrowserManager.shouldShowConnectionScreen) {
            // shouldShowConnectionScreen is read before being set back to true below. A false
            // value set elsewhere therefore suppresses the connecting screen for this one creation
            // only.
            startActivity(Intent(this, ConnectingActivity::class.java))
            swipeUpTransition()
        }

        GeckoBrowserManager.shouldShowConnectionScreen = true

        viewModel.connectionModeType.observe(
            this,
            Observer { text ->
            shell.setConnectionModeLabel(text)
        },
        )

        viewModel.connectionModeTxtColor.observe(
            this,
            Observer { colorInt ->
            shell.setConnectionModeMark(colorInt)
        },
        )

        viewModel.connectionModeBackgroundColor.observe(
            this,
            Observer { drawableRes ->
            shell.setConnectionModeBackground(drawableRes)
        },
        )

        viewModel.connecting.observe(
            this,
            Observer { isConnecting ->
            shell.setConnecting(isConnecting)
        },
        )

        viewModel.vpnSwitchIsChecked.observe(
            this,
            Observer { isChecked ->

            if (isChecked) {
                // The Tor proxy is turned off before the VPN proxy is turned on, and the Tor
                // switch is cleared, so both are never active at once. The Tor branch below
                // mirrors this by clearing the VPN switch.
                GeckoPrivacy.disableProxyForTor()
                GeckoPrivacy.enableVPNProxy()
                disableTorSwitch()
            }
        },
        )

        viewModel.torSwitchIsChecked.observe(
            this,
            Observer { isChecked ->
                if (isChecked) {
                    disableVpnSwitch()
                }
            },
        )

        // When both switches are off, the saved connection mode is checked against what is
        // actually running. It is either re-marked as connected or reset to DIRECT, so the UI and
        // proxy settings match the live state.
        if (ConnectionSharedData.bothSwitchesAreOff()) {
            when (viewModel.connectionMode) {
                ConnectionMode.TOR -> {
                    val actuallyConnected = torManager.isConnected()
                    if (actuallyConnected) {
// Only update UI state, don't re-enable proxy (already enabled)
                        ConnectionSharedData.updateConnectionSwitchesState(torSwitchIsCheckedValue = true, vpnSwitchIsCheckedValue = false)
                        updateConnectionSwitchesState(torChecked = true, vpnChecked = false)
                    } else {
// Tor not running — revert to DIRECT so state doesn't diverge from UI.
                        viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                        GeckoPrivacy.disableProxyForTor()
                        setConnectionState(ConnectionState.NOT_SECURE)
                        viewModel.setDirectModeUiForDialog(this)
                    }
                }
                ConnectionMode.VPN -> {
                    val actuallyConnected = VpnControlClient.isRunning
                    if (actuallyConnected) {
// Only update UI state, don't re-enable proxy (already enabled)
                        ConnectionSharedData.updateConnectionSwitchesState(torSwitchIsCheckedValue = false, vpnSwitchIsCheckedValue = true)
                        updateConnectionSwitchesState(torChecked = false, vpnChecked = true)
                    } else {
// VPN actually not running despite state saying it is
                        viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                        GeckoPrivacy.disableProxyForTor()
                        setConnectionState(ConnectionState.NOT_SECURE)
                        viewModel.setDirectModeUiForDialog(this)
                    }
                }
                ConnectionMode.DIRECT -> { /* Nothing to do, already in DIRECT mode */ }
            }
        }

        // Auto-connect on launch according to the user's preferences or an already active VPN.
        if (viewModel.shouldAllowConnectOnLaunchFlow()) {
            // Precedence: the Tor-on-launch preference wins over the VPN-on-launch one, and an
            // already active VPN is used only when neither is set.
            if (UserPrefs.torConnectOnLaunch()) {
                handleConnectionMode(ConnectionMode.TOR)
            } else if (UserPrefs.vpnConnectOnLaunch()) {
                handleConnectionMode(ConnectionMode.VPN)
            } else if (isVpnActive()) {
// This ensures the UI syncs with the actual VPN state after app kill and relaunch.
                handleConnectionMode(ConnectionMode.VPN)
            }
        }

        if (!SharedPreferencesHelper.isTutorialPresented()) {
            tutorial.setStep(TutorialStep.OpenPanel)
        }

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onDestroy() {
        hideInvalidConfigDialog()
        // The callback is unregistered before super.onDestroy and set to null, so it is never
        // unregistered twice.
        networkCallback?.let {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(it)
            networkCallback = null
        }

        super.onDestroy()

// Reset scroll state to prevent memory leaks
        resetHomeScroll()

// Dismiss bottom sheet to prevent window leaks
        bottomSheetDialog?.dismiss()
    }

    // Leaves search from home: cancels the in-flight reveal, restores the bottom bar, hides the
    // suggestions, clears focus, re-enables collapse and resets the search state.
    internal fun onHomeSearchCancel() {
        suggestionsRevealJob?.cancel()
        shell.setBottomBarVisible(true)
        hideSuggestionsRecyclerViewOfHomeScreen()
        homeFocus.clearFocus()
        homeCollapse.setEnabled(true)
        homeUiState = homeUiState.copy(searchFocused = false, searchQuery = "")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 100 reach the Gecko prompt; other codes are left to super.
        if (requestCode == 100) { // CAMERA_PERMISSION_REQUEST_CODE
            basicGeckoViewPrompt.onCameraPermissionResult(requestCode, permissions, grantResults)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
// Restore the home header's collapsed/expanded state without animation.
        savedInstanceState.getInt("motion_state", -1).takeIf { it != -1 }?.let { restoredState ->
            if (restoredState == 1) {
                homeCollapse.collapse(animate = false)
            } else {
                homeCollapse.expand(animate = false)
            }
        }
        // Re-assert the selected news category and its news.
        if (viewModel.selectedNewsItemIndex != -1) {
            setHomeSelectedCategory(viewModel.selectedNewsItemIndex)
            // getOrNull skips the news update when the saved index is past the end of news, for
            // example while news is still empty after a restore.
            news.getOrNull(viewModel.selectedNewsItemIndex)?.let { setHomeNews(it.news) }
        }
    }

    override fun onResume() {
        setTabsCount()
        checkConnectionModeAndSetUi()
        updateDefaultSearchEngineUI()
        applySearchBarPosition()

        // Rebuild the home list when the frequently visited or news toggles changed.
        val current = PreferenceSettings
        val currentFv = current.frequentlyVisitedEnabled
        val currentNews = current.showNewsEnabled
        // Both toggles are compared with the values recorded in onCreate or on the last change.
        // Any difference rebuilds the list once and scrolls home to the top, and the new values
        // become the baseline.
        if (currentFv != lastFrequentlyVisitedEnabled || currentNews != lastShowNewsEnabled) {
            setupConcatAdapter()
            lastFrequentlyVisitedEnabled = currentFv
            lastShowNewsEnabled = currentNews
            homeScrollToTop()
        }

        updateFrequentlyVisitedSiteVisibility()

        // The settings observer is registered on the first resume only. On later resumes the
        // already loaded settings are used directly, and nothing happens while they are still
        // null.
        if (!settingsObserverRegistered) {
            settingsObserverRegistered = true
            viewModel.getOrNetSettingsLiveData.observe(
                this,
                Observer { orNetSettings ->
                if (orNetSettings != null) {
                    setupNews()
                }
            },
            )
        } else if (viewModel.orNetSettings != null) {
            setupNews()
            // Follow-up work on the settings after a short delay.
            val orNetSettings = viewModel.orNetSettings
            runAfterDelay(3000L) {
                checkAppVersion(orNetSettings)
            }
        }

        Constants.shouldRestartTor

        super.onResume()
        // Restore search focus that was cleared while the activity was away.
        if (refocusAddressSearch && !shell.homeVisible) shell.requestSearchFocus()
        if (refocusHomeSearch && shell.homeVisible) homeFocus.requestFocus()
        refocusAddressSearch = false
        refocusHomeSearch = false

        // Reload the open page once when fingerprinting settings changed.
        if (Constants.reloadDueToFingerPrinting == true) {
            Constants.reloadDueToFingerPrinting = null
            if (!shell.homeVisible && viewModel.currentSessionIsOpen()) {
                reloadV2(webUrl)
            }
        }

        // The invalid-config UI is not shown on an activity that is finishing or destroyed.
        if (torManager.invalidConfigActive && !isFinishing && !isDestroyed) {
            invalidConfigUI()
        }

        // The fresh-only dialog is tried only when maybeShowUnavailableLocationDialog reports that
        // it showed nothing.
        if (!maybeShowUnavailableLocationDialog()) {
            showUnavailableLocationDialogIfFresh()
        }
    }

}
