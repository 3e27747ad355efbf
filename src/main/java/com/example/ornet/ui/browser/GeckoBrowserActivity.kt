/*
 * Runs the browser screen: a GeckoView under a Compose root, with Compose state holders (shell,
 * homeUiState, browserBarUiState, menu and popup states) kept in step with the current tab of
 * GeckoBrowserViewModel. Input reaches the internal on... handlers, which change that state, ask
 * the view model to open, switch or close tabs, and end in loadWebUrl or renderSession, where the
 * Gecko session is attached and given its delegates. Tor and VPN changes keep
 * ConnectionSharedData, the view model's mode, GeckoPrivacy's proxy and VpnControlClient in
 * agreement. onCreate must run first, since it creates geckoView and rootView and registers the
 * observers.
 */
package com.example.ornet.ui.browser

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.ExperimentalFoundationApi
import android.Manifest
import android.animation.ValueAnimator
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.util.LruCache
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.evtador.EvtaDor
import com.example.ornet.R
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.changeStatusBarColor
import com.example.ornet.common.ext.geckobrowser.checkConnectionModeAndSetUi
import com.example.ornet.common.ext.geckobrowser.configureObservers
import com.example.ornet.common.ext.geckobrowser.handleConnectionMode
import com.example.ornet.common.ext.geckobrowser.handleFullScreen
import com.example.ornet.common.ext.geckobrowser.setActionIconDrawables
import com.example.ornet.common.ext.geckobrowser.showContextMenuForVideo
import com.example.ornet.common.ext.geckobrowser.copyLinkToClipboard
import com.example.ornet.common.ext.geckobrowser.stopTorAndStartVpn
import com.example.ornet.common.ext.geckobrowser.stopVpnAndStartTor
import com.example.ornet.common.ext.getUrl
import com.example.ornet.common.ext.hideKeyboard
import com.example.ornet.common.ext.isLandscape
import com.example.ornet.common.ext.isNotNullEmpty
import com.example.ornet.common.ext.isOnionSite
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.isVpnActive
import com.example.ornet.common.ext.maybeShowUnavailableLocationDialog
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.sessionId
import com.example.ornet.common.ext.showMessageDialog
import com.example.ornet.common.ext.showOpenInAppDialog
import com.example.ornet.common.ext.showUnavailableLocationDialogIfFresh
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectStep
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectTerminal
import com.example.ornet.common.orbot.service.autoconnect.StepDef
import com.example.ornet.common.orbot.service.autoconnect.StepStatus
import com.example.ornet.common.orbot.service.autoconnect.TroubleshootMode
import com.example.ornet.common.vpn.ipc.TroubleshootResult
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.domain.model.OrNetSettings
import com.example.ornet.domain.model.Site
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.ui.autoconnect.AutoConnectPrompts
import com.example.ornet.ui.autoconnect.TroubleshootStepLabel
import com.example.ornet.ui.browser.compose.home.screen.newsHeaderIndex
import com.example.ornet.ui.browser.compose.home.screen.preloadHomeFavicons
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.home.state.HomeFocusBridge
import com.example.ornet.ui.browser.compose.home.state.HomeSiteUi
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi
import com.example.ornet.ui.browser.compose.home.state.SearchRowUi
import com.example.ornet.ui.browser.compose.home.state.SearchRowsStore
import com.example.ornet.ui.browser.compose.screen.BrowserTabStrip
import com.example.ornet.ui.browser.compose.screen.ChooseSearchEngineSheet
import com.example.ornet.ui.browser.compose.screen.ConnectionPopupHost
import com.example.ornet.ui.browser.compose.screen.NewsOptionMenuSheet
import com.example.ornet.ui.browser.compose.screen.ScreenshotUi
import com.example.ornet.ui.browser.compose.screen.TutorialLayer
import com.example.ornet.ui.browser.compose.screen.SiteSettingsMenuEnter
import com.example.ornet.ui.browser.compose.screen.SiteSettingsMenu
import com.example.ornet.ui.browser.compose.screen.SiteSettingsMenuExit
import com.example.ornet.ui.browser.compose.screen.TabOptionMenuEnter
import com.example.ornet.ui.browser.compose.screen.TabOptionMenuExit
import com.example.ornet.ui.browser.compose.state.BottomNavigationBarUiState
import com.example.ornet.ui.browser.compose.state.BottomNavigationBarActions
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.browser.compose.state.ConnectionPopupUiState
import com.example.ornet.ui.browser.compose.state.PageProgressUiState
import com.example.ornet.ui.browser.compose.state.TabOptionMenuUiState
import com.example.ornet.ui.browser.compose.state.TutorialState
import com.example.ornet.ui.browser.compose.state.TutorialStep
import com.example.ornet.ui.browser.models.HistoryAndSuggestion
import com.example.ornet.ui.browser.models.news.News
import com.example.ornet.ui.browser.models.news.Post
import com.example.ornet.ui.browser.util.FindController
import com.example.ornet.ui.browser.util.NewsLayoutManager
import com.example.ornet.ui.browsertab.HomeViewModel
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionBottomSheet
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.ChooseSearchEngineUiState
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.SearchEngineUi
import com.example.ornet.ui.browsertab.activities.print.PrintActivity
import com.example.ornet.ui.browsertab.enums.ActionIconState
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.compose.OrNetBottomSheet
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.connecting.ConnectingActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.ui.downloads.DownloadsActivity
import com.example.ornet.ui.experiment.ExperimentActivity
import com.example.ornet.ui.splash.util.ProgressAnimationHelper
import com.example.ornet.ui.tabs.TabsHost
import com.example.ornet.ui.tabs.TabsViewModel
import com.example.ornet.util.AndroidFileDeleter
import com.example.ornet.util.AppUtil
import com.example.ornet.util.BasicGeckoViewPrompt
import com.example.ornet.util.ConnectivityObserver
import com.example.ornet.util.DomainNameExtractor
import com.example.ornet.util.ExperimentScreenManager
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.SettingsPreference
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.ThemeManager
import com.example.ornet.util.UserPrefs
import com.example.ornet.webview.FileBasedWebViewPreviewPersister
import com.example.ornet.webview.GeckoPrivacy
import com.fondesa.kpermissions.extension.permissionsBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.brarovio.android.util.Prefs
import org.mozilla.geckoview.BasicSelectionActionDelegate
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSessionSettings
import org.mozilla.geckoview.GeckoView

@AndroidEntryPoint
@Suppress("TooManyFunctions", "LargeClass", "GestureBackNavigation")
class GeckoBrowserActivity : Hilt_GeckoBrowserActivity() {
    // Compose-owned presentational state, read by the overlays.
    val shell = BrowserShellState()
    /**
     * Step state of the first-run tutorial; onCreate sets it to OpenPanel when
     * SharedPreferencesHelper reports the tutorial was never presented, and TutorialPop draws it.
     */
    val tutorial = TutorialState()
    val viewModel: GeckoBrowserViewModel by viewModels()
    /**
     * Supplies the home site lists: recommended and pre-suggestion sites, frequent sites through a
     * phone or tablet fetch, and the addInFrequent record made when a new page starts loading.
     */
    val homeViewModel: HomeViewModel by viewModels()

    /**
     * Runtime used when renderSession has to open a closed session; onCreate takes it from
     * GeckoBrowserManager when available, and while it is null a closed session without an opener
     * is neither opened nor attached.
     */
    var runtime: GeckoRuntime? = null

    // One deleter shared by the preview persister, created lazily.
    private val fileDeleter: AndroidFileDeleter by lazy { AndroidFileDeleter() }
    internal val tabsViewModel: TabsViewModel by viewModels()
    /**
     * Created in onCreate with the shared fileDeleter; as a lateinit property, reading it before
     * then throws.
     */
    lateinit var previewPersister: FileBasedWebViewPreviewPersister
    @Inject
    lateinit var settingsRepository: SettingsRepository

    /**
     * Created on first access; onCreate calls attach on it, and every strip handler asks isActive
     * first so strip taps are ignored while it is active.
     */
    val tabsHost: TabsHost by lazy(GeckoBrowserActivityCallback<TabsHost>(this, 4))

    /**
     * SupervisorJob keeps one failed child from cancelling the others. This scope is not bound to
     * the activity lifecycle.
     */
    // Coroutines
    val scope: CoroutineScope = MainScope()
    /**
     * Suggestion rows shared by the address bar and the home search; every change is published
     * through syncSearchRows, which copies the rows into geckoSearchRows and homeUiState so both
     * surfaces show the same list.
     */
    val searchRows = SearchRowsStore()
    /**
     * Delayed reset started when the address text is emptied; a newer empty-text event cancels the
     * older job so only one reset runs.
     */
    private var searchRowsResetJob: Job? = null
    var geckoSearchRows: List<SearchRowUi> by mutableStateOf(emptyList())
    /**
     * Immutable snapshot of the home screen; each change replaces it with a copy, and several
     * setters compare first so an unchanged value does not cause recomposition.
     */
    var homeUiState: HomeUiState by mutableStateOf(HomeUiState())
    /**
     * Held here rather than in composition so the positions saved in homeScrolls and the scroll
     * requests made by this class act on the same list. The cache window composes one viewport of
     * items ahead and a quarter viewport behind.
     */
    @OptIn(ExperimentalFoundationApi::class)
    val homeListState = LazyListState(
        cacheWindow = LazyLayoutCacheWindow(aheadFraction = 1f, behindFraction = 0.25f)
    )
    /**
     * Collapse state of the home header; locked in landscape and on large screens, saved as
     * motion_state across recreation and stored per tab kind in homeScrolls.
     */
    val homeCollapse = HomeCollapseState()
    val homeFocus = HomeFocusBridge()

    /**
     * One saved home position: the first visible item index, its pixel offset and whether the
     * header was collapsed; rememberHomeScroll writes it and restoreHomeScroll replays it.
     */
    class HomeScroll(val index: Int, val offset: Int, val collapsed: Boolean)

    // Saved home list position, keyed by whether the private tab is active
    val homeScrolls = hashMapOf<Boolean?, HomeScroll>()
    /**
     * Both site lists start as null, and showHomeSites publishes nothing until each has been set
     * once, so home never shows favourites without frequent sites or the reverse.
     */
    internal var homeFavouriteSites: List<HomeSiteUi>? = null
    internal var homeFrequentSites: ArrayList<HomeSiteUi>? = null
    /**
     * News entries behind the cards in homeUiState.news, kept free of duplicate ids by setHomeNews
     * so silent appends can skip items already shown.
     */
    internal var homeNewsItems: List<News> = emptyList()
    /**
     * Bottom bar state: back, forward and home enablement, tab count and the find-in-page row;
     * setBrowserNav, setTabsCount and the find handlers replace it by copy.
     */
    var browserBarUiState: BottomNavigationBarUiState by mutableStateOf(BottomNavigationBarUiState())
    var tabMenuVisible: Boolean by mutableStateOf(false)
    var siteMenuVisible: Boolean by mutableStateOf(false)
    // Last menu state shown, kept so the exit animation still has content to draw
    @JvmField
    var siteMenuShownState = TabOptionMenuUiState()
    internal val browserBarActions: BottomNavigationBarActions by lazy(GeckoBrowserActivityCallback<BottomNavigationBarActions>(this, 5))
    internal val TAG = "DebugTag"
    /**
     * Extra progress added by timerAction on each tick while it stays below 0.5, lifting the bar
     * while the page itself reports little progress.
     */
    var counter = 0f
    var lastCheckedPosition = -1
    var news: List<Post> = emptyList()
    var page: Int = 1   // News pagination: current loaded page (1-based).
    /**
     * Name of the selected news category, set by onHomeCategorySelected together with the reset of
     * page to 1.
     */
    var category = ""
    val WEB_TITLE = "title"
    val WEB_URL = "url"
    val DEFAULT_TRANSITION = "default_transition"
    var previousWebTitle = ""
    @Inject
    lateinit var evtaDor: EvtaDor
    // Props/UI state
    var counterTimer: CountDownTimer? = null
    /**
     * Four-second timer restarted by every updateProgress call; when it runs out the progress goes
     * back to 0.
     */
    var progressBarRemovalTimer: CountDownTimer? = null
    /**
     * The progress value that was current just before the last increase accepted by
     * updateProgress.
     */
    var lastProgressSaved: Float = 0f
    /**
     * Pending delayed step started by disableConnectionModeClicks; a new pick cancels it so only
     * the latest lock's delay runs.
     */
    private var connectionLockJob: Job? = null
    var pendingVpnStartJob: Job? = null
    // Delayed part of the home search reveal; cancelled when search is left.
    var suggestionsRevealJob: Job? = null
    private var troubleshootHideJob: Job? = null
    /**
     * Animator driving shell.vpnProgress; at most one runs, since showFakeVpnConnectingAnimation
     * cancels the old one and stopFakeVpnConnectingAnimation clears it and resets the progress to
     * 0.
     */
    var vpnFakeProgressAnimator: android.animation.ValueAnimator? = null

    /**
     * The invalid-config dialog on screen, if any; showInvalidConfigDialog dismisses an older one
     * first, and hideInvalidConfigDialog runs on destroy and on every finger lift over the page.
     */
    var invalidConfigDialog: OrNetAlertDialog? = null
    // The troubleshoot dialog on screen while the VPN process checks permissions; its result goes
    // into it, and a separate dialog shows when there is none.
    var vpnTroubleshootDialog: InAppAlertDialog? = null
    @Inject
    lateinit var connectivityObserver: ConnectivityObserver
    /**
     * Default-network callback registered on the first isNetworkAvailable call; its presence marks
     * the registration as done, and onDestroy unregisters it.
     */
    var networkCallback: ConnectivityManager.NetworkCallback? = null
    var shouldLoadUrlAgain: Boolean? = null
    var shouldShowNextIcon: Boolean = false
    var shouldScrollToNewsOnNextUpdate: Boolean = false
    /**
     * Set by goToHome when the tab's page could not be browsed, so forward stays usable from home;
     * updateBottomNavigationUi clears it once it has enabled forward.
     */
    var canGoForwardForTor = false
    /**
     * Set in onStop from the focus state just before focus is cleared, and consumed once in
     * onResume to put focus back in the same search field.
     */
    var refocusAddressSearch = false
    var refocusHomeSearch = false
    // Set while the splash screen is held on a fresh launch until the home UI is ready.
    var splashHeld = false
    // Last seen values of the home section toggles, compared on resume.
    var lastFrequentlyVisitedEnabled: Boolean? = null
    var lastShowNewsEnabled: Boolean? = null

    /**
     * Id of the shown tab being closed; releaseClosedTab closes its session later, once geckoView
     * shows another tab's session.
     */
    var closedTabId: String? = null
    /** Tracks fullscreen state so back can exit it. */
    var fullScreenIsActive: Boolean? = null
    // Handles system back presses; registered in onCreate.
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Disabled for the nested dispatch; otherwise onBackPressed would reach this same
            // handler again and recurse.
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    /**
     * Set after renderSession itself issues loadWebUrl; while true, reloadV2 does not reload a
     * page already handed over to Gecko.
     */
    var alreadyLoading: Boolean = false
    @JvmField
    var isPageLoaded: Boolean = false

    @JvmField
    var isPaginationLoading: Boolean = false // Prevents multiple network calls
    lateinit var basicGeckoViewPrompt: BasicGeckoViewPrompt
    /**
     * Page progress as a fraction from 0 to 1, raised only through updateProgress and timerAction
     * and set back to 0 when the removal timer ends.
     */
    val currentProgress = SingleLiveEvent<Float>()

    @Volatile
    var networkAvailable: Boolean = false

    /**
     * Set to false each time back sends the task to the background.
     */
    internal var delayedCallsAllowed: Boolean = true
    lateinit var geckoView: GeckoView
    // Compose root hosting the browser UI over geckoView.
    lateinit var rootView: ComposeView
    internal var newsSheetItem by mutableStateOf<News?>(null)
    var pageProgress: PageProgressUiState by mutableStateOf(PageProgressUiState(0f, false))
    var searchEngineSheetState: ChooseSearchEngineUiState by mutableStateOf(ChooseSearchEngineUiState())
    var connectionPopupState: ConnectionPopupUiState by mutableStateOf(ConnectionPopupUiState())
    /**
     * State of the site menu rows; the set...Enabled and setupUi... helpers each change their own
     * fields by copy.
     */
    var tabOptionMenuState: TabOptionMenuUiState by mutableStateOf(TabOptionMenuUiState())
    // Status bar height in px, measured in onCreate for the edge-to-edge Compose layout.
    var statusBarTopPx by mutableIntStateOf(0)
    // Height in px of the system navigation bar under the fake bar, from the window insets.
    var navBarHeight = 0

    // Debounce map: click-kind -> last elapsedRealtime ms
    internal val menuClickTimes = LinkedHashMap<String, Long>()

    /** Cover shown over the page during a strip switch; reset when a new switch starts. */
    var switchCover by mutableStateOf<ImageBitmap?>(null)
    var switchCoverFading by mutableStateOf(false)
    /**
     * Pictures of up to four tabs keyed by tab id; adding a fifth drops the least recently used
     * one, and closeStripTab removes a closed tab's entry.
     */
    val stripPictures = android.util.LruCache<String, ImageBitmap>(4)
    internal var stripEngineFrame: kotlinx.coroutines.CompletableDeferred<Unit>? = null
    /** Owned handle of the active strip-switch coroutine; cancelled before a new switch starts. */
    private var stripSwitch: Job? = null

    /** Id of the tab the pending strip switch is heading to. */
    var stripSwitchTarget: String? = null
    // Screenshots
    var lastScreenshot: ScreenshotUi? by mutableStateOf(null)
    internal val shellActions: BrowserShellActions by lazy(GeckoBrowserActivityCallback<BrowserShellActions>(this, 6))

    internal val homeActions: HomeActions by lazy(GeckoBrowserActivityCallback<HomeActions>(this, 7))

    /**
     * Starts the print screen sliding up from the bottom while this screen fades out.
     */
    internal fun goToPrintScreen() {
        val printIntent = Intent(this, PrintActivity::class.java)
        startActivity(printIntent)
        overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
    }

    // Outside desktop mode, strips the desktop flags from the URL and loads the cleaned URL instead.
    internal fun handleDesktopFlags(session: GeckoSession, url: String): Boolean {
        // The condition reduces to the session's isDesktopMode being false, because the first part
        // of the or also requires it. Example: a query ?app=desktop&q=1 becomes ?&q=1 after
        // removal, then ?q=1 through the ?& replacement; a URL ending ?device=desktop loses the
        // flag and then the trailing ? by trimEnd. True tells the caller a cleaned load has been
        // issued; false, including with no current session, leaves the URL alone.
        val currentSession = viewModel.currentOrNetSession
        if (currentSession != null &&
            !((PreferenceSettings.shouldUseDesktopMode() && currentSession.isDesktopMode) || currentSession.isDesktopMode)
        ) {
            if (url.contains("app=desktop") || url.contains("device=desktop")) {
                val modifiedUrl =
                    url.replace("app=desktop", "")
                        .replace("device=desktop", "")
                        .replace("??", "?")
                        .replace("?&", "?")
                        .trimEnd('?', '&')

                session.loadUri(modifiedUrl)
                return true
            }
        }
        return false
    }

    /**
     * Takes any URL beginning with intent before Gecko loads it: the load is stopped, the view
     * model keeps the previous title, and the open-in-app dialog decides what happens. Returns
     * true when it took the URL, false otherwise.
     */
    internal fun handleIntentUrl(session: GeckoSession, url: String): Boolean {
        if (url.startsWith("intent")) {
            session.stop()
            viewModel.usePreviousTitle = true
            showOpenInAppDialog(
                activity = this,
                context = this,
                path = url,
                // Open hands the intent to its app (or the store page of its package); cancel loads
                // the page's browser_fallback_url instead.
                onCancel = ExternalUrlLoader(this, url, session),
                onOpen = ExternalUrlLoader(url, session, this)

            )
            return true
        }
        return false
    }
    /**
     * Hands the URL to an ACTION_VIEW chooser limited to the com.android.vending package, then
     * marks the session loaded so its loading state ends; any failure is printed and the session
     * is left as it was.
     */
    private fun handleNegativeClick(url: String, session: GeckoSession) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                setPackage("com.android.vending")
                addCategory(Intent.CATEGORY_BROWSABLE)
            }

            startActivity(Intent.createChooser(intent, "Open with"))
            session.sessionId?.let {
                viewModel.sessionIsLoaded(it)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Offers the URL to any app through a chooser; the session is marked loaded whether or not
     * starting the chooser throws.
     */
    private fun handlePositiveClick(url: String, session: GeckoSession) {
        try {
            Intent(Intent.ACTION_VIEW).let {
                it.data = Uri.parse(url)
                startActivity(Intent.createChooser(it, null))
                session.sessionId?.let {
                    viewModel.sessionIsLoaded(it)
                }
            }
        } catch (e: Exception) {
            session.sessionId?.let {
                viewModel.sessionIsLoaded(it)
            }
        }
    }
    /**
     * Takes tel: URLs: a dialer chooser is started, a failure to start it is swallowed, and in
     * every case the session is marked loaded and the search view set to Loaded before returning
     * true, so the page does not stay in a loading state.
     */
    internal fun handleTelLink(session: GeckoSession, url: String): Boolean {
        if (!url.startsWith("tel:")) return false

        try {
            val dialIntent = Intent(Intent.ACTION_DIAL).apply {
                setData(Uri.parse(url))
            }
            val dialOrChooser = Intent.createChooser(dialIntent, "Open with")
            startActivity(dialOrChooser)
        } catch (_: Exception) {}

        session.sessionId?.let {
            viewModel.sessionIsLoaded(it)
        }

        viewModel.updateSearchViewState(SearchViewState.Loaded)
        return true
    }

    /**
     * Colour of the band under the bottom bar; the first matching case wins. Example: with the
     * address bar at the bottom the search-bar band colour is used even on home; with the bar on
     * top, home or the search overlay gives the background colour, and a page with the bottom bar
     * or nav hidden gives the cell colour.
     */
    internal fun navigationBandColor(): Int = when {
        shell.barAtBottom -> R.color.searchBarBandColor
        shell.bottomBarVisible && shell.navVisible -> R.color.searchBarBandColor
        shell.homeVisible || shell.searchOverlayVisible -> R.color.backgroundColor
        else -> R.color.cellColor
    }

    /**
     * Over a loaded page with the search overlay open, the click puts focus back in an emptied
     * field; otherwise the suggestions overlay closes. Then the icon state decides: Reload reloads
     * the page, Cancel marks the tab's search view Loaded and stops its Gecko session if still
     * open, ignoring any error from stopping.
     */
    internal fun onActionIconClicked() {
        if (shell.searchOverlayVisible && isPageLoaded) {
            shell.requestSearchFocus()
            viewModel.shouldSetText = false
            shell.searchText = ""
        } else {
            hideSuggestionsRecyclerViewOfGeckoView()
        }

        if (viewModel.actionIconViewState.value == ActionIconState.Reload) {
            reloadCurrentPage()
        } else if (viewModel.actionIconViewState.value == ActionIconState.Cancel) {
            try {
                viewModel.currentOrNetSession?.let { orNetSession ->
                    viewModel.updateCurrentSessionSearchViewState(SearchViewState.Loaded)

                    orNetSession.geckoSession?.takeIf { it.isOpen }?.let {
                        it.stop()
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * ADJUST_RESIZE only while the bottom address bar gains focus, so the window shrinks and the
     * bar sits above the keyboard; every other case pans. Losing focus puts the page title back.
     * Gaining focus with a tab hides the bottom bar and, with suggestions on, hides the page,
     * stores and hides the one visible error panel, and asks for history and suggestions for the
     * current text.
     */
    internal fun onAddressFocusChanged(hasFocus: Boolean) {
        window.setSoftInputMode(
            if (hasFocus && shell.barAtBottom) {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            } else {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            }
        )
        shell.searchFocused = hasFocus
        if (!hasFocus) {
            setSearchViewText()
            return
        }
        shell.bottomBarVisible = false
        if (viewModel.currentOrNetSession != null) {
            setSearchViewText()
            viewModel.updateSearchViewState(SearchViewState.Typing)
            if (PreferenceSettings.searchSuggestion) {
                shell.geckoVisible = false
                // Hide the visible error panel while the suggestions are shown and remember it.
                val panel = when {
                    shell.notReachedVisible -> ErrorPanel.NOT_REACHED
                    shell.notBrowseVisible -> ErrorPanel.NOT_BROWSE
                    shell.notConnectedStripVisible -> ErrorPanel.NOT_CONNECTED_STRIP
                    shell.noInternetPanelVisible -> ErrorPanel.NO_INTERNET
                    shell.notConnectedPanelVisible -> ErrorPanel.NOT_CONNECTED
                    else -> null
                }
                // Only the first visible panel in this order is remembered; onAddressCancel shows
                // it again and clears this field.
                lastVisibleErrorLayout = panel
                if (panel != null) {
                    setErrorPanelVisible(panel, false)
                }
                shell.searchOverlayVisible = true
                shell.searchRowsVisible = true
                // Keeps the top bar fully expanded and fixed while the overlay covers the page.
                disableAppBarScroll()
                viewModel.getAllSearchedHistory()
                viewModel.getSearchSuggestions(shell.searchText)
            }
        }
    }

    /**
     * Blank text only closes search. Non-blank text is saved trimmed to searched history when
     * suggestions are on, while loadWebUrl gets it as typed.
     */
    internal fun onAddressSubmit(text: String) {
        shell.bottomBarVisible = true
        hideSuggestionsRecyclerViewOfGeckoView()
        if (text.isNotBlank()) {
            if (PreferenceSettings.searchSuggestion) {
                viewModel.insertSearchedHistory(SearchedHistory(0L, text.trim()))
            }
            loadWebUrl(text)
        }
        shell.clearSearchFocus()
    }

    /**
     * The text is stored even while unfocused, but suggestions react only to focused typing.
     * Spaces-only text matches neither branch and leaves the rows as they are, and so does typing
     * while offline. Emptying the field clears the rows and starts one reset job, which runs its
     * delayed step only when the page is hidden.
     */
    internal fun onAddressTextChanged(text: String) {
        shell.searchText = text
        if (!shell.searchFocused) {
            return
        }
        if (PreferenceSettings.searchSuggestion) {
            if (text.isNotBlank()) {
                if (isNetworkAvailable(applicationContext)) {
                    searchRows.items = searchRows.filterHistory(text).toMutableList()
                    syncSearchRows()
                    viewModel.getSearchSuggestions(text.trim())
                }
            } else if (text.isEmpty()) {
                searchRows.items.clear()
                syncSearchRows()
                searchRowsResetJob?.cancel()
                searchRowsResetJob = lifecycleScope.launch {
                    if (!shell.geckoVisible) onAddressTextChangedDelay()
                }
            }
        }
        // Runs for every focused change, so the action icon stays hidden while the user types.
        shell.actionIconVisible = false
    }

    /**
     * Ticks counted by the progress removal timer; reset to 0 whenever the timer is cancelled or
     * finishes.
     */
    var noOfSeconds = 0
    /**
     * Set once the home icon preload has started, so showHomeSites starts it only one time.
     */
    var homeIconsPreloading: Boolean = false
    // Ensures the settings LiveData is observed only once.
    var settingsObserverRegistered = false
    /**
     * Guards that make setupConcatAdapter and setTabsCount register their LiveData observers only
     * on their first call.
     */
    private var recommendedSitesObserverRegistered = false
    private var tabCountObserversRegistered = false
    internal var newsBottomSheetDialog: OrNetBottomSheet? = null
    /** Search engine chooser sheet; dismissed once an engine is picked. */
    var bottomSheetDialog: OrNetBottomSheet? = null
    var lastVisibleErrorLayout: ErrorPanel? = null
    // Dialogs
    private var lastTabDialog: OrNetAlertDialog? = null

    /**
     * Back handling in priority order: tab sheet, connection popup, find-in-page, home
     * suggestions, address suggestions, fullscreen, then page history through backPress. Some
     * resets run before the first applicable return, so the bottom and top bars come back and home
     * search is cleared even when back only closes find-in-page. With no current tab the task
     * moves to the background, but only when this activity is its root.
     */
    internal fun onBackPressedHandle() {
        if (tabsHost.onBackPressed()) return
        if (shell.connectionPopupVisible) {
            dismissConnectionPopup()
            return
        }
        shell.bottomBarVisible = true
        if (shell.homeVisible) {
            homeCollapse.enabled = true
            homeUiState = homeUiState.copy(searchFocused = false, searchText = "")
            homeFocus.clearFocus()
        }
        if (!shell.searchFocused && !shell.homeVisible) {
            hideSuggestionsRecyclerViewOfHomeScreen()
            homeFocus.clearFocus()
        }
        shell.expandTopBar()
        if (browserBarUiState.findInPageVisible) {
            hideAndResetFindInPage()
            return
        }
        if (homeUiState.suggestionsVisible) {
            hideSuggestionsRecyclerViewOfHomeScreen()
            homeFocus.clearFocus()
            return
        }
        if (shell.searchOverlayVisible) {
            hideSuggestionsRecyclerViewOfGeckoView()
            shell.clearSearchFocus()
            if (isPageLoaded) {
                viewModel.updateSearchViewState(SearchViewState.Loaded)
            }
        } else {
            val currentOrNetSession = viewModel.currentOrNetSession
            if (currentOrNetSession != null) {
                if (fullScreenIsActive == true) {
                    handleFullScreen(false, currentOrNetSession.geckoSession)
                    return
                }
                backPress(currentOrNetSession)
                return
            }
            delayedCallsAllowed = false
            if (isTaskRoot) {
                moveTaskToBack(true)
            }
        }
    }

    /**
     * Retries the chosen mode from the not-connected strip: Tor restarts in place with the
     * connection strip showing, VPN opens the connecting screen, and direct mode or any other
     * value does nothing.
     */
    internal fun onConnectStripClicked() {
        when (viewModel.getConnectionMode()) {
            ConnectionMode.DIRECT -> Unit
            ConnectionMode.TOR -> {
                shell.notConnectedStripVisible = false
                showConnectionPanel()
                torManager.startTor()
                viewModel.hideInvalidConfigError()
            }
            ConnectionMode.VPN -> {
                shell.notConnectedStripVisible = false
                shell.connectionStripVisible = false
                goToConnectingScreen()
            }
            else -> Unit
        }
    }

    /** Tor again after a restart (the slow-connect dialog's restart): the connection panel shows while it bootstraps. */
    fun startReconnectTor() {
        showConnectionPanel()
        torManager.startTor()
        viewModel.hideInvalidConfigError()
    }

    /**
     * Each non-blank query runs a new search; a blank one clears the highlights and resets the
     * match count text.
     */
    internal fun onFindQueryChanged(query: String) {
        browserBarUiState = browserBarUiState.copy(findQuery = query)
        if (query.isNotBlank()) {
            FindController.find(query)
            return
        }
        FindController.clear()
        browserBarUiState = browserBarUiState.copy(findMatchCount = getString(R.string.default_match_count))
    }

    /**
     * Out-of-range indexes are ignored. A selection restarts paging at page 1 and shows cached
     * news at once when the category has any, else an empty list with the loader; the first page
     * is requested from the view model in both cases. Example: at first visible index 9 with the
     * news header at index 6, the list is marked to scroll back to the news on the next update.
     */
    internal fun onHomeCategorySelected(index: Int) {
        val selected = homeUiState.newsCategories.getOrNull(index) ?: return
        setHomeSelectedCategory(index)
        page = 1
        isPaginationLoading = false
        category = selected
        viewModel.selectedNewsItemIndex = index
        // Keep the list on the news section if the user had already scrolled down to it.
        shouldScrollToNewsOnNextUpdate = homeListState.firstVisibleItemIndex >= newsHeaderIndex(homeUiState)
        val cachedNewsForCategory = viewModel.getCachedNewsForCategory(selected)
        if (!cachedNewsForCategory.isNullOrEmpty()) {
            setHomeNews(cachedNewsForCategory)
            viewModel.maxRecords = viewModel.getCachedMaxRecordsForCategory(selected)
            setHomeNewsLoading(false)
            hideNewsErrorLayout()
        } else {
            setHomeNews(emptyList())
            setHomeNewsLoading(true)
            hideNewsErrorLayout()
        }
        viewModel.getNewsWithCategory(selected, page.toString())
    }

    /**
     * The input mode and bottom-bar hiding are applied before the duplicate-event check, so a
     * repeated focus event still sets them. A real change to focused collapses a top-positioned
     * header and starts the delayed suggestions reveal, cancelling any older one; losing focus
     * cancels the reveal and, unless suggestions already show, re-enables the header collapse.
     */
    internal fun onHomeSearchFocusChanged(focused: Boolean) {
        window.setSoftInputMode(
            if (focused && homeUiState.searchBarBottom) {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            } else {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            }
        )
        if (focused && homeUiState.searchBarBottom) {
            shell.bottomBarVisible = false
        }
        if (homeUiState.searchFocused == focused) return
        homeUiState = homeUiState.copy(searchFocused = focused)
        if (focused) {
            shell.bottomBarVisible = false
            if (!homeUiState.searchBarBottom) {
                homeCollapse.collapse()
            }
            if (PreferenceSettings.searchSuggestion) {
                suggestionsRevealJob?.cancel()
                suggestionsRevealJob = lifecycleScope.launch {
                    onHomeSearchFocusChangedDelay()
                }
            }
        } else {
            suggestionsRevealJob?.cancel()
            if (!homeUiState.suggestionsVisible) {
                homeCollapse.enabled = true
                homeUiState = homeUiState.copy(searchFocused = false)
            }
        }
    }

    /**
     * The pending reveal is cancelled first so suggestions cannot appear after the page opens. A
     * non-blank query is saved trimmed when suggestions are on, the page view is brought up and
     * the query is loaded.
     */
    internal fun onHomeSearchSubmit(query: String) {
        suggestionsRevealJob?.cancel()
        shell.bottomBarVisible = true
        hideSuggestionsRecyclerViewOfHomeScreen()
        homeFocus.clearFocus()
        setSearchViewText()
        if (query.isNotBlank() && PreferenceSettings.searchSuggestion) {
            viewModel.insertSearchedHistory(SearchedHistory(0L, query.trim()))
        }
        if (query.isNotBlank()) {
            goToBrowser()
            loadWebUrl(query)
        }
    }

    /**
     * With suggestions off only the text is stored. Non-blank text filters history and asks for
     * suggestions when online, and only stores the text when offline. Empty or spaces-only text
     * brings back the full original list of rows.
     */
    internal fun onHomeSearchTextChanged(text: String) {
        if (!PreferenceSettings.searchSuggestion) {
            homeUiState = homeUiState.copy(searchText = text)
            return
        }
        if (text.isNotBlank()) {
            if (isNetworkAvailable(applicationContext)) {
                searchRows.items = searchRows.filterHistory(text).toMutableList()
                syncSearchRows(text)
                viewModel.getSearchSuggestions(text.trim())
                return
            }
            homeUiState = homeUiState.copy(searchText = text)
            return
        }
        searchRows.items = searchRows.originalList.toMutableList()
        syncSearchRows(text)
    }

    /**
     * Ignored unless resumed, so a keyboard hidden by leaving the screen does not cancel search.
     * On home, a focused empty search is cancelled; on a page, address search is cancelled unless
     * it holds text other than the page URL.
     */
    internal fun onKeyboardHiding() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        if (shell.homeVisible) {
            if (homeUiState.searchFocused && homeUiState.searchText.isBlank()) {
                onHomeSearchCancel()
            }
        } else if (shell.searchFocused) {
            // Keep the address bar open while it holds text other than the current page's URL.
            if (shell.searchText.isNotBlank() &&
                shell.searchText != viewModel.currentOrNetSession?.currentUrl
            ) {
                return
            }
            onAddressCancel()
        }
    }

    /**
     * Without a current tab nothing opens. A tab showing a page opens the sheet filled with its
     * URL and title; a tab on home opens it empty.
     */
    internal fun onMenuAddFavourite() {
        viewModel.isTabOptionMenuShown.postValue(false)
        val currentOrNetSession = viewModel.currentOrNetSession ?: return
        if (currentOrNetSession.skipHome) {
            val entity = SuggestionEntity("", currentOrNetSession.currentUrl, currentOrNetSession.currentTitle)
            AddSuggestionBottomSheet.newInstance(entity)
                .show(supportFragmentManager, "addSuggestionBottomSheet")
            return
        }
        AddSuggestionBottomSheet.newInstance()
            .show(supportFragmentManager, "addSuggestionBottomSheet")
    }

    /**
     * Closes the shown tab with no fallback, so closeShownTab takes the next tab from tabsHost.
     */
    internal fun onMenuCloseTab() {
        viewModel.isTabOptionMenuShown.value = false
        viewModel.currentOrNetSession?.sessionId?.let { closeShownTab(it, null) }
    }

    internal fun onMenuDownloads() {
        viewModel.isTabOptionMenuShown.postValue(false)
        startActivity(Intent(this, DownloadsActivity::class.java))
        swipeUpTransition()
    }

    /**
     * Resize mode keeps the find row above the keyboard; hideAndResetFindInPage switches back to
     * pan.
     */
    internal fun onMenuFindInPage() {
        viewModel.isTabOptionMenuShown.postValue(false)
        FindController.setSession(viewModel.currentOrNetSession!!.geckoSession)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        browserBarUiState = browserBarUiState.copy(findInPageVisible = true)
    }

    /**
     * A new tab from this menu row is always a normal tab, so the private flag is turned off
     * before opening and the home UI then follows it.
     */
    internal fun onMenuNewTab() {
        if (Constants.IS_PRIVATE_TAB) {
            Constants.IS_PRIVATE_TAB = false
        }
        if (PreferenceSettings.searchSuggestion) {
            hideSuggestionsRecyclerViewOfHomeScreen()
        }
        viewModel.isTabOptionMenuShown.postValue(false)
        openInNewTab("", false, null, null)
        setPrivateModeUiIfNeeded()
    }

    /**
     * The private flag is set before openInNewTab so the new tab opens as a private one.
     */
    internal fun onMenuPrivateTab() {
        if (PreferenceSettings.searchSuggestion) {
            hideSuggestionsRecyclerViewOfHomeScreen()
        }
        viewModel.isTabOptionMenuShown.postValue(false)
        Constants.IS_PRIVATE_TAB = true
        openInNewTab("", false, null, null)
        setPrivateModeUiIfNeeded()
    }

    internal fun onMenuScreenshot() {
        viewModel.isTabOptionMenuShown.postValue(false)
        // From Android 10 the MediaStore insert in saveScreenshot needs no storage permission, so
        // the capture starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            captureScreenshot()
            return
        }
        // Older releases need storage permission to save the screenshot.
        val request = permissionsBuilder(Manifest.permission.WRITE_EXTERNAL_STORAGE).build()
        request.addListener(ScreenshotPermissionListener(request, this))
        request.send()
    }

    /**
     * Stores the engine's name and search URL, marks it in the sheet, closes the sheet and
     * refreshes the search hint and icon.
     */
    internal fun onSearchEnginePicked(engine: SearchEngineUi) {
        PreferenceSettings.selectedDefaultEngine = engine.name
        PreferenceSettings.selectedDefaultSearchEngineUrl = engine.searchUrl
        searchEngineSheetState = searchEngineSheetState.copy(selectedName = engine.name)
        bottomSheetDialog?.dismiss()
        updateDefaultSearchEngineUI()
    }

    /**
     * Ignored while tabsHost is active; otherwise a pending strip switch is dropped and address
     * search closed before a normal new tab opens.
     */
    internal fun onStripNewTab() {
        if (tabsHost.isActive()) return
        abandonPendingStripSwitch()
        if (shell.searchFocused) {
            onAddressCancel()
        }
        if (PreferenceSettings.searchSuggestion) {
            hideSuggestionsRecyclerViewOfHomeScreen()
        }
        viewModel.isTabOptionMenuShown.postValue(false)
        openInNewTab("", false, null, null)
    }

    /**
     * Tapping the shown tab only drops a pending switch. For another tab, search and find close
     * first, the outgoing tab gets a title from the address text if it has none, and any older
     * switch coroutine is cancelled and its cover cleared before a new one starts, so only the
     * last tapped tab is switched to. Without a current session the view model starts browsing the
     * picked tab directly.
     */
    internal fun onStripTabClick(tabId: String) {
        if (tabsHost.isActive()) return
        if (tabId == viewModel.currentOrNetSession?.sessionId) {
            abandonPendingStripSwitch()
            return
        }
        val searchFocused = shell.searchFocused
        if (searchFocused) {
            onAddressCancel()
        }
        viewModel.isTabOptionMenuShown.value = false
        if (browserBarUiState.findInPageVisible) {
            hideAndResetFindInPage()
        }
        // When pickTab returns null the tap ends here, after search has already been closed.
        val entity = tabsHost.pickTab(tabId) ?: return
        val previousSession = viewModel.currentOrNetSession
        // Keep a title for the outgoing tab, falling back to what the address bar shows.
        if (!searchFocused && previousSession != null && previousSession.skipHome) {
            if (previousSession.currentTitle.isNullOrEmpty()) {
                previousSession.currentTitle = shell.searchText.ifEmpty { null }
            }
        }
        stripSwitch?.cancel()
        switchCover = null
        stripSwitchTarget = tabId
        stripSwitch = lifecycleScope.launch(Dispatchers.Main) {
            if (previousSession != null) {
                stripTabClick(this@GeckoBrowserActivity, entity, previousSession)
            } else {
                viewModel.startBrowsing(entity)
            }
        }
    }

    /**
     * Taps are ignored while tabsHost is active or a last-tab dialog is already showing. With more
     * than one tab in the current mode, private or normal, the tab closes at once; the last one
     * asks first.
     */
    internal fun onStripTabClose(tabId: String) {
        if (tabsHost.isActive()) return
        val dialog = lastTabDialog
        if (dialog != null && dialog.isShowing) return
        val uiState = tabsHost.uiState
        val tabs = if (uiState.privateSelected) uiState.privateTabs else uiState.normalTabs
        if (tabs.size > 1) {
            closeStripTab(tabId, null)
            return
        }
        // Closing the last tab of the current mode asks for confirmation first
        lastTabDialog = OrNetAlertDialog.Builder(this)
            .setTitle(R.string.close_tab)
            .setMessage(R.string.close_last_tab_message)
            .setDestructiveNegativeButton(getString(R.string.cancel)) { _, _ -> }
            .setPositiveButton(R.string.close) { _, _ -> closeStripTab(tabId, null) }
            .show()
    }

    /**
     * Shows the given tab's layout without loading anything: home tabs restore or reset the home
     * list, page tabs put their domain and title in the address bar and switch to the browser
     * layout. When the browser tab was hidden beforehand, the page view stays hidden.
     */
    internal fun onTabTakeOff(entity: TabEntity?, resetHome: Boolean) {
        setPrivateModeUiIfNeeded()
        setTabsCount()
        // Tabs that don't skip home show the home screen. A reset clears focus, suggestions and
        // scroll, otherwise the saved scroll is restored. Without a tab the home screen shows.
        if (entity == null || !viewModel.skipsHome(entity)) {
            if (resetHome) {
                homeFocus.clearFocus()
                hideSuggestionsRecyclerViewOfHomeScreen()
                resetHomeScroll()
            } else {
                restoreHomeScroll()
            }
            configureHomeLayout()
            return
        }
        val title = viewModel.titleFor(entity)
        val url = viewModel.urlFor(entity)
        setDomainName(url ?: "")
        setAddressText(title)
        val browserTabVisible = shell.browserTabVisible
        configureBrowserLayout()
        if (!browserTabVisible) {
            shell.geckoVisible = false
        }
    }

    /**
     * Outside auto-connect mode any terminal just hides the panel. In auto-connect mode a
     * pre-check failure is handled first: it may show the settings dialog and drops the UI to
     * direct, not secure. Otherwise failures offer a report, Running shows the panel, Succeeded
     * shows the success dialog and consumes the terminal, and other terminals hide the panel after
     * a delay. Each branch cancels a pending delayed hide so it cannot close a newer panel.
     */
    internal fun onTroubleshootTerminal(terminal: AutoConnectTerminal) {
        applyTroubleshootAvailability()
        if (AutoConnectRunner.activeMode != TroubleshootMode.AUTO_CONNECT) {
            troubleshootHideJob?.cancel()
            hideTroubleshoot()
            return
        }
        if (AutoConnectPrompts.isPreCheckFailure(terminal)) {
            troubleshootHideJob?.cancel()
            hideTroubleshoot()
            AutoConnectPrompts.maybeShowSettingsDialog(this, torManager, terminal)
            viewModel.setDirectModeUiForDialog(this)
            viewModel.connecting.postValue(false)
            setConnectionState(ConnectionState.NOT_SECURE)
            return
        }
        when (terminal) {
            is AutoConnectTerminal.TorFailed, is AutoConnectTerminal.BrowsingFailed -> {
                troubleshootHideJob?.cancel()
                hideTroubleshoot()
                AutoConnectPrompts.showSendReportDialog(
                    this,
                    { viewModel.sendTroubleshootReport(this) },
                    { }
                )
            }

            AutoConnectTerminal.Running -> {
                troubleshootHideJob?.cancel()
                showTroubleshoot()
            }

            AutoConnectTerminal.NotStarted, AutoConnectTerminal.Cancelled -> {
                troubleshootHideJob?.cancel()
                hideTroubleshoot()
            }

            is AutoConnectTerminal.Succeeded -> {
                troubleshootHideJob?.cancel()
                hideTroubleshoot()
                AutoConnectPrompts.showSuccessDialog(this) { }
                AutoConnectRunner.consumeTerminal()
            }

            else -> {
                troubleshootHideJob?.cancel()
                troubleshootHideJob = lifecycleScope.launch {
                    HideTroubleshootDelay(this@GeckoBrowserActivity).run()
                }
            }
        }
    }

    /**
     * Four cases. Online and on: if Tor held the switch, its UI is cleared and Tor stopped first;
     * then the VPN switch is set and the VPN started. Online or offline and off: the VPN strip and
     * switch are cleared, the mode falls back to direct only when Tor is also off, and the VPN is
     * stopped; online, the switches are applied again after 500 ms. Offline and on: the switch is
     * turned back off and a no-internet message shows.
     */
    internal fun onVpnSwitchChanged(isChecked: Boolean) {
        if (isOnline()) {
            if (isChecked) {
                if (ConnectionSharedData.torConnectSwitchIsChecked) {
                    ConnectionSharedData.updateConnectionSwitchesState(false, true)
                    viewModel.updateConnectionMode(ConnectionMode.VPN)
                    viewModel.setVpnModeUiForDialog()
                    clearTorConnectingShellUi()
                    stopTorAndAnyTroubleshootRun()
                }
                ConnectionSharedData.updateConnectionSwitchesState(false, true)
                updateConnectionSwitchesState(false, true)
                viewModel.updateConnectionMode(ConnectionMode.VPN)
                stopTorAndStartVpn()
                return
            }
            viewModel.shouldShowNoInterNetLayout = false
            clearVpnConnectingShellUi()
            ConnectionSharedData.updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            if (ConnectionSharedData.bothSwitchesAreOff()) {
                GeckoPrivacy.disableProxyForTor()
                viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                setConnectionState(ConnectionState.NOT_SECURE)
            }
            VpnControlClient.stopV2Ray(this)
            runAfterDelay(500L) {
                updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            }
            return
        }
        if (!isChecked) {
            viewModel.shouldShowNoInterNetLayout = false
            clearVpnConnectingShellUi()
            ConnectionSharedData.updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            if (ConnectionSharedData.bothSwitchesAreOff()) {
                GeckoPrivacy.disableProxyForTor()
                viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                setConnectionState(ConnectionState.NOT_SECURE)
            }
            VpnControlClient.stopV2Ray(this)
            return
        }
        // Offline: the VPN switch cannot be turned on
        ConnectionSharedData.updateVpnSwitchState(false)
        updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
        showMessageDialog(this, getString(R.string.no_internet), getString(R.string.no_internet_title))
    }

    /**
     * The preview is dismissed first; the image then opens in a viewer with read access granted,
     * and a failure to start one is ignored.
     */
    internal fun openScreenshot(screenshot: ScreenshotUi) {
        lastScreenshot = null
        runCatching {
            startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(screenshot.uri, "image/png")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        }
    }

    /**
     * False only on home with the search bar at the bottom; every other screen is padded for the
     * keyboard.
     */
    internal fun padsForKeyboard(): Boolean {
        return !shell.homeVisible || !homeUiState.searchBarBottom
    }

    /**
     * Returns the page bounds only when they have positive width and height; null or empty bounds
     * give null.
     */
    internal fun pageRectInShell(): Rect? {
        val pageBounds = shell.pageBounds
        if (pageBounds != null && pageBounds.right - pageBounds.left > 0f &&
            pageBounds.bottom - pageBounds.top > 0f
        ) {
            return pageBounds
        }
        return null
    }

    /**
     * The label follows the last step only; an empty list shows the generic troubleshooting text.
     * Example: a running TorBootstrap step at 42.7 shows 42 through ac_progress_pct, since toInt
     * drops the fraction; any other step or status clears the percentage.
     */
    internal fun renderTroubleshootStep(steps: List<AutoConnectStep>) {
        val step = steps.lastOrNull()
        shell.troubleshootStatus = if (step == null) {
            getString(R.string.tc_browser_troubleshooting)
        } else {
            TroubleshootStepLabel.of(this, step)
        }
        // Percentage is only shown while the Tor bootstrap step is running
        val progress = if (step != null && step.status == StepStatus.RUNNING && step.def is StepDef.TorBootstrap) {
            step.progress
        } else {
            null
        }
        shell.troubleshootProgress = progress?.let { getString(R.string.ac_progress_pct, it.toInt()) }
    }

    internal fun resetScroll() {
    }

    /**
     * Writes a PNG into Pictures/Screenshots through MediaStore and returns its content URI, or
     * null when the insert or the write fails. From API 29 the row is created pending so other
     * apps do not see a partial file, and is made visible after a good write; older versions give
     * an absolute file path instead. A null stream counts as a failure, since the !! throws inside
     * runCatching, and a failed write deletes the inserted row.
     */
    internal fun saveScreenshot(bitmap: Bitmap): Uri? {
        val displayName = "Screenshot_${SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())}_OrNET.png"
        val relativePath = "${Environment.DIRECTORY_PICTURES}/Screenshots"
        val values = ContentValues()
        values.put("_display_name", displayName)
        values.put("mime_type", "image/png")
        if (Build.VERSION.SDK_INT >= 29) {
            values.put("relative_path", relativePath)
            values.put("is_pending", 1)
        } else {
            val directory = Environment.getExternalStoragePublicDirectory(relativePath)
            directory.mkdirs()
            values.put("_data", File(directory, displayName).absolutePath)
        }
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        val saved = runCatching {
            contentResolver.openOutputStream(uri)!!.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
        }.getOrDefault(false)
        if (!saved) {
            contentResolver.delete(uri, null, null)
            return null
        } else if (Build.VERSION.SDK_INT >= 29) {
            val pendingValues = ContentValues()
            pendingValues.put("is_pending", 0)
            contentResolver.update(uri, pendingValues, null, null)
        }
        return uri
    }

    /**
     * Stores the bitmap as the tab's picture on the IO dispatcher through the top-level function
     * of the same name; without a session nothing is stored.
     */
    internal fun setScreenShotOnTheTab(bitmap: Bitmap?, session: OrNetSession?) {
        if (session == null) return
        scope.launch(Dispatchers.IO) {
            setScreenShotOnTheTab(bitmap, this@GeckoBrowserActivity, session)
        }
    }

    /**
     * The preview is dismissed, then the image goes to a share chooser with temporary read
     * permission on its URI.
     */
    internal fun shareScreenshot(screenshot: ScreenshotUi) {
        lastScreenshot = null
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, screenshot.uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                null
            )
        )
    }

    /**
     * Both parts must be present for a URL to count as a Startpage result page.
     */
    internal fun shouldIgnoreStartPage(url: String): Boolean {
        return url.contains("startpage") && url.contains("/sp/search")
    }

    internal fun showLinkContextMenu(url: String, element: GeckoSession.ContentDelegate.ContextElement) {
        showContextMenuForVideo(
            url,
            element.srcUri,
            element.linkUri,
            GeckoBrowserActivityCallbacks(this, 21),
            { copyLinkToClipboard(this, it) },
            GeckoBrowserActivityCallbacks(this, 25),
            GeckoBrowserActivityCallbacks(this, 20)
        )
    }

    internal fun showSearchedHistoryRecyclerViewWithData() {
        viewModel.getAllSearchedHistory()
    }

    /**
     * Ramps the bar while the counter is below 0.5: each tick adds 0.1 and proposes half the
     * current progress plus the counter. Example: progress 0.4 and counter 0 propose 0.2 + 0.1 =
     * 0.3, which updateProgress ignores as lower; progress 0.1 proposes 0.15, which is kept. Once
     * the counter reaches 0.5 or progress exceeds 1, the timer is cancelled and cleared.
     */
    internal fun timerAction() {
        if (counter < 0.5) {
            val progress = currentProgress.value!!
            if (progress <= 1.0f) {
                counter += 0.1f
                updateProgress(currentProgress.value!! * 0.5f + counter)
                return
            }
        }
        counterTimer?.cancel()
        counterTimer = null
    }

    // Syncs the current tab, frequent sites and the address bar with a newly loading page
    internal fun updateSessionState(session: GeckoSession, url: String) {
        // Only http URLs change the tab's share URL and current URL; a title comes from the base
        // domain only when the load is from the tab's own session and it has none. Frequent sites
        // skip private tabs and Do Not Track. Of the four address-bar writes the last two win, so
        // while loading the bar shows the new URL's base domain.
        val currentSession = viewModel.currentOrNetSession ?: return
        if (url.startsWith("http")) {
            currentSession.setShareUrl(url)
            currentSession.currentUrl = url
            if (currentSession.geckoSession == session) {
                if (currentSession.currentTitle.isNullOrEmpty()) {
                    currentSession.currentTitle = DomainNameExtractor.getBaseDomain(url)
                }
            }
        }
        currentSession.canShareUrl = true
        if (PreferenceSettings.frequentlyVisitedEnabled && !Constants.IS_PRIVATE_TAB &&
            !SettingsPreference.isDoNotTrackEnabled()
        ) {
            homeViewModel.addInFrequent(url, DomainNameExtractor.getBaseDomain(url))
        }
        updateBottomNavigationUi()
        val refreshedSession = viewModel.currentOrNetSession!!
        setDomainName(refreshedSession.currentUrl ?: "")
        setAddressText(refreshedSession.currentTitle)
        setDomainName(url)
        setAddressText(DomainNameExtractor.getBaseDomain(url))
        viewModel.updateSearchViewState(SearchViewState.Loading)
        session.sessionId?.let { viewModel.sessionIsLoading(it) }
        hideAndResetFindInPage()
    }

    /* =========================================================
     *  SEARCH ENGINE / CONNECTION POPUP
     * ========================================================= */
    @Composable
    fun ConnectionPopupPop() {
        val visible = shell.connectionPopupVisible
        val anchor = shell.connectionPopupAnchor
        // Remembered per activity so every recomposition passes the same dismiss callback and the
        // host is not recomposed for a new lambda.
        val dismiss = remember(this) { ::dismissConnectionPopup }

        ConnectionPopupHost(
            visible = visible,
            anchor = anchor,
            onDismiss = dismiss
        ) {
            GeckoBrowserComposeLambda(this, 10).Content()
        }
    }

    @Composable
    fun NewsSheet() {
        // All six callbacks are remembered per activity, so the sheet gets the same instances on
        // every recomposition.
        val open = remember(this) { { GeckoBrowserActivityCallback<Unit>(this, 29)() } }
        val openInNewTab = remember(this) { { GeckoBrowserActivityActions(this, 0)(); Unit } }
        val openInBackgroundTab = remember(this) { { GeckoBrowserActivityActions(this, 1)(); Unit } }
        val copyLink = remember(this) { { GeckoBrowserActivityActions(this, 2)(); Unit } }
        val shareLink = remember(this) { { GeckoBrowserActivityActions(this, 3)(); Unit } }
        val dismiss = remember(this) { { GeckoBrowserActivityActions(this, 4)(); Unit } }

        NewsOptionMenuSheet(
            onOpen = open,
            onOpenInNewTab = openInNewTab,
            onOpenInBackgroundTab = openInBackgroundTab,
            onCopyLink = copyLink,
            onShareLink = shareLink,
            onDismissRequest = dismiss
        )
    }

    @Composable
    fun SearchEngineSheet() {
        val state = searchEngineSheetState
        val pick = remember(this) { SearchEnginePickedAction(this) }
        val close = remember(this) { { bottomSheetDialog?.dismiss(); Unit } }

        ChooseSearchEngineSheet(state, pick, close)
    }

    @Composable
    fun SiteSettingsMenuPop() {
        // The state is copied only while the menu is visible, so during the exit animation the
        // menu keeps the last state it showed.
        if (siteMenuVisible) {
            siteMenuShownState = tabOptionMenuState
        }
        val shownState = siteMenuShownState

        AnimatedVisibility(
            visible = siteMenuVisible,
            enter = SiteSettingsMenuEnter,
            exit = SiteSettingsMenuExit
        ) {
            SiteSettingsMenu(
                state = shownState,
                onSiteMode = action(22),
                onAddBookmark = action(23),
                onAddFavourite = MenuAddFavouriteAction(this@GeckoBrowserActivity),
                onFinder = action(24),
                onScreenshot = action(25),
                onShare = action(26),
                onSearchEngine = action(27),
                onCloseTab = MenuCloseTabAction(this@GeckoBrowserActivity)
            )
        }
    }

    @Composable
    fun TabOptionMenuPop() {
        AnimatedVisibility(
            visible = tabMenuVisible,
            enter = TabOptionMenuEnter,
            exit = TabOptionMenuExit
        ) {
            ComposeSlotLambda(this@GeckoBrowserActivity, 1).Content(null)
        }
    }

    /* =========================================================
     *  COMPANION
     * ========================================================= */
    companion object {

        @JvmStatic
        fun applyUserAgentMode(session: OrNetSession) {
            val geckoSession = session.geckoSession
            val selectedEngine = PreferenceSettings.selectedDefaultEngine
            val shouldUseDesktop = PreferenceSettings.shouldUseDesktopMode()

            // The condition reduces to session.isDesktopMode. Desktop mode sets desktop user agent
            // and viewport; with Bing as the engine a fixed Windows desktop user agent string is
            // set, otherwise the override is cleared and Gecko's own desktop agent applies. Mobile
            // mode always clears the override.
            if (shouldUseDesktop && session.isDesktopMode || session.isDesktopMode) {
                geckoSession.settings.apply {
                    userAgentMode = GeckoSessionSettings.USER_AGENT_MODE_DESKTOP
                    viewportMode = GeckoSessionSettings.VIEWPORT_MODE_DESKTOP
                    userAgentOverride =
                        if (selectedEngine.equals("Bing")) {
                            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 Edg/120.0.0.0"
                        } else {
                            null
                        }
                }
            } else {
                geckoSession.settings.apply {
                    userAgentMode = GeckoSessionSettings.USER_AGENT_MODE_MOBILE
                    viewportMode = GeckoSessionSettings.VIEWPORT_MODE_MOBILE
                    userAgentOverride = null
                }
            }
        }

        @JvmStatic
        fun News.toCardUi(): NewsCardUi {
            val cleanDomain = try {
                java.net.URL(url).host.removePrefix("www.")
            } catch (_: Exception) {
                ""
            }

            // publish_time must parse as an ISO-8601 instant, or the card shows Unknown time.
            // Units are checked from years down and the first count of at least 1 wins, with
            // 30-day months and 365-day years. Example: 45 days gives months 1 and so 1 month ago;
            // 20 days gives 2 weeks ago; 9 seconds, or a time in the future with its negative
            // counts, gives just now.
            val timeAgo = try {
                val dt = java.time.Instant.parse(publish_time)
                val now = java.time.Instant.now()
                val diff = Duration.between(dt, now)

                val seconds = diff.seconds
                val minutes = diff.toMinutes()
                val hours = diff.toHours()
                val days = diff.toDays()
                val weeks = days / 7
                val months = days / 30
                val years = days / 365

                when {
                    years > 1L -> "$years years ago"
                    years == 1L -> "1 year ago"
                    months > 1L -> "$months months ago"
                    months == 1L -> "1 month ago"
                    weeks > 1L -> "$weeks weeks ago"
                    weeks == 1L -> "1 week ago"
                    days > 1L -> "$days days ago"
                    days == 1L -> "1 day ago"
                    hours > 1L -> "$hours hours ago"
                    hours == 1L -> "1 hour ago"
                    minutes > 1L -> "$minutes minutes ago"
                    minutes == 1L -> "1 minute ago"
                    seconds < 10L -> "just now"
                    else -> "$seconds seconds ago"
                }
            } catch (_: Exception) {
                "Unknown time"
            }

            return NewsCardUi(
                id = _id,
                title = title,
                description = description,
                domain = cleanDomain,
                timeAgo = timeAgo,
                imageUrl = img,
                url = url
            )
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun TabStripPop() {
        val density = LocalDensity.current
        // Tab size in pixels for the current density; the strip's reveal offset is remembered per
        // tab size, so a change of size gives a new offset.
        val tabPx = with(density) { dimen(R.dimen.size_extra_extra_extra_large).roundToPx() }
        val uiState = tabsHost.uiState
        val inset = OrNetUi.statusBarInsets
        // Paints the status bar area, then pads and clips the strip below it, so the offset strip
        // never draws over the status bar.
        Spacer(
            Modifier
                .fillMaxWidth()
                .windowInsetsTopHeight(inset)
                .background(OrNetUi.screenBackground)
        )
        Box(
            Modifier
                .windowInsetsPadding(inset)
                .clipToBounds(),
            contentAlignment = Alignment.TopStart
        ) {
            val onTap = remember(this@GeckoBrowserActivity) { StripTabClickAction(this@GeckoBrowserActivity) }
            val onClose = remember(this@GeckoBrowserActivity) { StripTabCloseAction(this@GeckoBrowserActivity) }
            val onAdd = remember(this@GeckoBrowserActivity) { StripNewTabAction(this@GeckoBrowserActivity) }
            val reveal = remember(this@GeckoBrowserActivity, tabPx) { shell.stripOffset(tabPx) }
            BrowserTabStrip(
                tabs = if (uiState.privateSelected) uiState.privateTabs else uiState.normalTabs,
                onTabClick = onTap,
                onTabClose = onClose,
                onNewTab = onAdd,
                modifier = Modifier.offset(reveal)
            )
            // While the connection popup is open, a full-size layer over the strip takes every tap
            // and only closes the popup.
            if (shell.connectionPopupVisible) {
                val dismiss = remember(this@GeckoBrowserActivity) { TabStripTapHandler(this@GeckoBrowserActivity) }
                Box(Modifier.matchParentSize().pointerInput(Unit, dismiss))
            }
        }
    }

    /** The home screen in the shell's home slot; on tablets the shell already pads for the status bar. */
    @Composable
    fun HomeContentPop() {
        // Counts as a tablet at a smallest width of 600 dp, except in fullscreen, where the phone
        // layout is used.
        val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600 && !shell.fullScreen
        // Branch 0 provides homeVisible and draws the home screen through branch 2.
        GeckoBrowserActivityExternalSyntheticLambda101(this, isTablet, 0).Content()
    }

    /** Overlays over the shell: on phones the tutorial (tablets draw it over the tab strip). */
    @Composable
    fun ShellOverlayPop(isTablet: Boolean) {
        GeckoBrowserActivityComposeLambda(this, isTablet).Content()
    }

    /** On phones the status bar area is painted with the screen background; tablets paint it above the tab strip. */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ShellTopBarPop(isTablet: Boolean) {
        if (!isTablet) {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .windowInsetsTopHeight(OrNetUi.statusBarInsets)
                    .background(OrNetUi.screenBackground)
            )
        }
    }

    @Composable
    fun TutorialPop() {
        // Keyed on the popup's visibility, so the effect is relaunched each time the popup opens
        // or closes.
        LaunchedEffect(shell.connectionPopupVisible, TutorialAdvanceAction(this))
        val onOpenPanel = remember(this) { action(7) }
        val onTurnOn = remember(this) { action(8) }
        val onSkip = remember(this) { action(9) }
        TutorialLayer(
            state = tutorial,
            onOpenPanel = onOpenPanel,
            onTurnOn = onTurnOn,
            onSkip = onSkip
        )
    }

    /** The numbered action of [GeckoBrowserActivityExternalSyntheticLambda109] as a plain callback. */
    internal fun action(id: Int): () -> Unit = { GeckoBrowserActivityExternalSyntheticLambda109(this, id.toByte())() }

    /** Taps on the strip while the connection popup shows only close the popup. */
    internal fun dismissTabStrip() {
        dismissConnectionPopup()
    }

    // Cancels a pending animated strip switch, clears the switch cover and
    // re-selects the tab of the current session.
    fun abandonPendingStripSwitch() {
        if (stripSwitchTarget == null) return
        stripSwitchTarget = null
        stripSwitch?.cancel()
        switchCover = null
        // Re-picks the current tab in tabsHost so the strip selection matches what is shown, and
        // leaves home when that tab shows a page.
        viewModel.currentOrNetSession?.let {
            tabsHost.pickTab(it.sessionId)
            if (it.skipHome && shell.homeVisible) {
                configureBrowserLayout()
            }
        }
    }

    // Bottom search bar preference vs. device: a phone in portrait uses the
    // saved bottom/top choice; in landscape (or any larger device) the bar is
    // always at the top. Keeps the home state and the shell bar position in sync.
    fun applySearchBarPosition() {
        // Example: a 411 dp phone in portrait with the bottom preference gives bottom; the same
        // phone in landscape, or a device of 600 dp smallest width, gives top.
        val bottom = PreferenceSettings.isSearchBarBottom &&
                !isLandscape(this) &&
                resources.configuration.smallestScreenWidthDp < 600
        if (homeUiState.searchBarBottom != bottom) {
            homeUiState = homeUiState.copy(searchBarBottom = bottom)
        }
        if (shell.barAtBottom != bottom) {
            // Don't carry a partially-collapsed address bar over to the other edge.
            shell.collapseFraction = 0f
        }
        shell.barAtBottom = bottom
    }

    // Troubleshooting is offered only when smart connect is off, the mode is not
    // VPN and neither a connection attempt nor auto-connect is running.
    fun applyTroubleshootAvailability() {
        connectionPopupState = connectionPopupState.copy(
            troubleshootEnabled = !Prefs.smartConnectEnabled &&
                    viewModel.getConnectionMode() != ConnectionMode.VPN &&
                    torManager.connectionState.value != ConnectionState.CONNECTING &&
                    !AutoConnectRunner.isRunning()
        )
    }

    // Back navigation: closes menus, restores the previous page or history entry,
    // otherwise falls back to home or sends the task to the background.
    fun backPress(tab: OrNetSession) {
        shell.bottomBarVisible = true
        if (homeUiState.searchText.isEmpty() && shell.homeVisible) {
            homeCollapse.enabled = true
        }
        if (!shell.navVisible) {
            if (browserBarUiState.findInPageVisible) hideAndResetFindInPage()
            shell.navVisible = true
        }
        // A null browserViewState means no page state was recorded; back then only closes the
        // menus, backgrounds the task from home when this activity is its root, or goes home from
        // the no-internet strip.
        if (tab.browserViewState != null) {
            // When the state cannot navigate, back from a page goes home if the tab has no
            // history, restores the previous page over a CanNotBrowse error without reloading, or
            // else goes back in Gecko history; from home the task goes to the background when this
            // activity is its root.
            if (viewModel.canNotNavigate(tab.browserViewState!!)) {
                viewModel.currentOrNetSession?.let {
                    if (!shell.homeVisible) {
                        if (it.historyList == null) {
                            goToHome()
                            return
                        } else if (it.historyList?.size == 0) {
                            goToHome()
                            return
                        } else if (it.browserViewState == GeckoBrowserViewModel.BrowserState.CanNotBrowse) {
                            it.previousTitle?.let { title ->
                                setAddressText(title)
                                it.currentTitle = title
                                it.currentUrl = it.previousUrl ?: ""
                                setDomainName(it.currentUrl ?: "")
                            }
                            shell.geckoVisible = true
                            viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.CanBrowse)
                            it.browserViewState = GeckoBrowserViewModel.BrowserState.CanBrowse
                            return
                        } else {
                            it.geckoSession.goBack()
                            return
                        }
                    } else {
                        delayedCallsAllowed = false
                        if (isTaskRoot) moveTaskToBack(true)
                    }
                }
            } else {
                // In a state that can navigate, Gecko's back history is used; a NotReached error
                // is first dismissed by showing the previous title and URL again without
                // reloading. With no back history the tab goes home, or from home the task moves
                // to the background.
                if (tab.canGoBack) {
                    if (tab.browserViewState == GeckoBrowserViewModel.BrowserState.NotReached) {
                        tab.previousTitle?.let {
                            setAddressText(it)
                            tab.currentTitle = it
                            tab.currentUrl = tab.previousUrl ?: ""
                            setDomainName(tab.currentUrl ?: "")
                        }
                        shell.geckoVisible = true
                        viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.CanBrowse)
                        tab.browserViewState = GeckoBrowserViewModel.BrowserState.CanBrowse
                        return
                    } else tab.geckoSession.goBack()
                } else tab.apply {
                    if (doNotHaveHistory()) {
                        goToHome()
                        return
                    } else if (browserViewState == GeckoBrowserViewModel.BrowserState.NotReached) {
                        previousTitle?.let {
                            setAddressText(it)
                            currentTitle = it
                            currentUrl = previousUrl ?: ""
                            setDomainName(currentUrl ?: "")
                        }
                        shell.geckoVisible = true
                        viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.CanBrowse)
                        browserViewState = GeckoBrowserViewModel.BrowserState.CanBrowse
                        return
                    } else if (shell.homeVisible) {
                        delayedCallsAllowed = false
                        if (isTaskRoot) moveTaskToBack(true)
                    } else goToHome()
                }
            }
        } else {
            if (tabMenuVisible || siteMenuVisible) {
                viewModel.isTabOptionMenuShown.postValue(false)
            } else if (shell.homeVisible) {
                delayedCallsAllowed = false
                if (isTaskRoot) moveTaskToBack(true)
            } else if (shell.noInternetStripVisible) goToHome()
        }
    }

    /**
     * Date as weekday, day, full month name and year, and time as 24-hour HH:mm, both in English
     * and read from one Calendar instance so they agree.
     */
    val currentDateAndTime: Pair<String, String>
        get() {
            val calendar = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("EEEE, d MMMM yyyy", Locale.ENGLISH)
            val dateString = dateFormat.format(calendar.time)
            val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            val timeString = timeFormat.format(calendar.time)
            return Pair(dateString, timeString)
        }
    /**
     * Empty with no tab or no URL; reloadCurrentPage then loads the address field's text instead.
     */
    val webUrl: String
        get() = viewModel.currentOrNetSession?.currentUrl ?: ""

    /** Drop the real-Tor connecting UI (text and loader bar). */
    fun clearTorConnectingShellUi() {
        viewModel.connecting.postValue(false)
        setHomeConnectionLoading(false)
        shell.torLoaderVisible = false
        shell.connectionStripVisible = false
        shell.torProgress = 0
        shell.torProgressLabel = ""
    }

    /** Drop the fake VPN connecting strip and its animation. */
    fun clearVpnConnectingShellUi() {
        stopFakeVpnConnectingAnimation()
        shell.vpnStripVisible = false
    }

    /**
     * The shown tab goes through closeShownTab; a background tab is closed in tabsHost and its
     * session closed at once. Its strip picture is dropped in both cases.
     */
    fun closeStripTab(tabId: String, fallbackTabId: String?) {
        if (tabsHost.isActive() == true) return
        abandonPendingStripSwitch()
        if (shell.searchFocused) {
            onAddressCancel()
        }
        stripPictures.remove(tabId)
        viewModel.isTabOptionMenuShown.value = false
        if (tabId == viewModel.currentOrNetSession?.sessionId) {
            closeShownTab(tabId, fallbackTabId)
        } else {
            tabsHost.closeBackgroundTab(tabId)
            viewModel.closeSession(tabId)
        }
    }

    /**
     * The next tab comes from tabsHost.closeCurrentTab, replaced by the fallback tab when one is
     * given and pickTab finds it; with none, a new empty tab opens. The closing id is remembered
     * so releaseClosedTab can close its session after the switch.
     */
    fun closeShownTab(closingId: String, fallbackId: String?) {
        if (browserBarUiState.findInPageVisible) {
            hideAndResetFindInPage()
        }
        closedTabId = closingId
        val nextSession = tabsHost.closeCurrentTab(closingId)?.let { current ->
            fallbackId?.let { tabsHost.pickTab(it) } ?: current
        }
        if (nextSession != null) {
            onTabsDismissed(nextSession)
        } else {
            viewModel.openInNewTab("", false)
        }
    }

    /** Browser-side config: home hidden, bottom bar and browser tab shown, app bar scroll enabled. */
    fun configureBrowserLayout() {
        // Clearing splashHeld lets the pre-draw listener pass frames, so a launch straight into a
        // page stops holding the splash here.
        splashHeld = false
        shell.homeVisible = false
        shell.bottomBarVisible = true
        updateStatusBarTextColor(this, R.color.cellColor, ThemeManager.getApplicationThemeMode(this))
        shell.browserTabVisible = true
        enableAppBarScroll()
        // The page stays hidden while suggestion rows cover it.
        if (!shell.searchRowsVisible) shell.geckoVisible = true
    }

    /** Home-side config: shows home unless suggestions are visible, status bar follows the collapse state. */
    fun configureHomeLayout() {
        shell.bottomBarVisible = true
        // While home suggestions are open the layout is left as it is.
        if (!homeUiState.suggestionsVisible) {
            shell.browserTabVisible = false
            if (homeCollapse.collapsed) {
                updateStatusBarTextColor(this, R.color.cellColor, ThemeManager.getApplicationThemeMode(this))
            } else {
                changeStatusBarColor(this, R.color.statusbar_purple)
            }
            shell.homeVisible = true
        }
    }

    fun enableAppBarScroll() {
        shell.collapseEnabled = true
    }

    fun disableAppBarScroll() {
        shell.collapseEnabled = false
        shell.collapseFraction = 0f
    }

    fun getDrawableIcon(resId: Int): Drawable? {
        return AppCompatResources.getDrawable(this, resId)
    }

    fun hideNewsErrorLayout() {
        if (homeUiState.newsError) {
            homeUiState = homeUiState.copy(newsError = false)
        }
    }

    fun hideAllNewsLayout() {
        homeUiState = homeUiState.copy(newsEnabled = false)
    }

    fun dismissConnectionPopup() {
        shell.connectionPopupVisible = false
    }

    /** The connection the user picked, whose switch is locked for a moment after the pick. */
    enum class Transport { TOR, VPN }

    /**
     * Disables only the picked transport's switch; null leaves both enabled. Example: TOR gives
     * torEnabled false and vpnEnabled true.
     */
    fun disableConnectionModeClicks(favoriteModeTransport: Transport?) {
        connectionPopupState = connectionPopupState.copy(
            torEnabled = favoriteModeTransport != Transport.TOR,
            vpnEnabled = favoriteModeTransport != Transport.VPN
        )
        connectionLockJob?.cancel()
        connectionLockJob = lifecycleScope.launch { disableConnectionModeClicksAfterDelay() }
    }

    override fun getOnBackInvokedDispatcher(): OnBackInvokedDispatcher = super.getOnBackInvokedDispatcher()

    fun hideInvalidConfigDialog() {
        invalidConfigDialog?.dismiss()
        invalidConfigDialog = null
    }

    /**
     * Before the page is hidden, a NotReached error is undone by restoring the previous title and
     * URL. A tab with a URL gets forward on and back and home off, and shouldShowNextIcon then
     * skips updateBottomNavigationUi once so those settings stay. The Gecko session is made
     * inactive, not released.
     */
    fun goToHome() {
        setPrivateModeUiIfNeeded()
        shell.bottomBarVisible = true
        homeUiState = homeUiState.copy(suggestionsVisible = false)
        hideSuggestionsRecyclerViewOfHomeScreen()
        viewModel.currentOrNetSession?.let { session ->
            if (session.browserViewState == GeckoBrowserViewModel.BrowserState.NotReached) {
                session.previousTitle?.let { previousTitle ->
                    setAddressText(previousTitle)
                    session.currentTitle = previousTitle
                    session.currentUrl = session.previousUrl ?: ""
                }
            }
            if (session.currentUrl.isNotNullEmpty()) {
                setBrowserNav(false, true, false)
                setupUiForSiteMode()
                shouldShowNextIcon = true
            }

            canGoForwardForTor =
                session.browserViewState == GeckoBrowserViewModel.BrowserState.CanNotBrowse
        }
        geckoView.session?.setActive(false)
        shell.homeVisible = true
        shell.browserTabVisible = false
        shell.geckoVisible = false

        viewModel.updateSkipHomeOfCurrentSession(false)

        if (!shouldShowNextIcon) {
            updateBottomNavigationUi()
        }
        shouldShowNextIcon = false

        if (homeCollapse.collapsed) {
            updateStatusBarTextColor(
                this,
                R.color.cellColor,
                ThemeManager.getApplicationThemeMode(this)
            )
        } else {
            changeStatusBarColor(this, R.color.statusbar_purple)
        }
    }

    fun goToBrowser() {
        val session = viewModel.currentOrNetSession?.geckoSession
        if (session != null) {
            // Three cases: the session already in the view is only activated; another open session
            // replaces the view's session; a closed or absent session leaves the view empty
            // instead of attaching a session that is not open.
            if (geckoView.session === session) {
                session.setActive(true)
            } else if (session.isOpen) {
                geckoView.releaseSession()
                geckoView.setSession(session)
                session.setActive(true)
            } else {
                geckoView.releaseSession()
            }
        } else {
            geckoView.releaseSession()
        }
        updateStatusBarTextColor(this, R.color.cellColor, ThemeManager.getApplicationThemeMode(this))
        shell.homeVisible = false
        shell.browserTabVisible = true
        enableAppBarScroll()

        shell.geckoVisible = true

        viewModel.updateSkipHomeOfCurrentSession(true)
        updateBottomNavigationUi()
    }

    fun goToConnectingScreen() {
        val intent = Intent(this, ConnectingActivity::class.java)
        intent.putExtra("isGoBack", true)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
    }

    /** Copies the GeckoView surface into a bitmap; falls back to Gecko's own pixel capture. */
    fun capturePage(onCaptured: (Bitmap?) -> Unit) {
        val fallback: () -> Unit = {
            geckoView.capturePixels().accept({ bitmap -> onCaptured(bitmap) }, { onCaptured(null) })
        }
        // PixelCopy is tried only on a SurfaceView child with non-zero size and a valid surface,
        // with the result delivered on the main looper to a callback that also holds the fallback.
        // Without such a surface, Gecko's capturePixels is used, which reports null on failure.
        val surfaceView = geckoView.children.filterIsInstance<SurfaceView>().firstOrNull()
        if (surfaceView != null && surfaceView.width != 0 && surfaceView.height != 0 &&
            surfaceView.holder.surface.isValid
        ) {
            val bitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
            PixelCopy.request(
                surfaceView,
                bitmap,
                PixelCopyCallback(onCaptured, bitmap, fallback),
                Handler(Looper.getMainLooper())
            )
            return
        }
        fallback()
    }

    fun captureScreenshot() {
        // The picture is saved to the gallery and then shown in the screenshot preview.
        capturePage { bitmap ->
            if (bitmap != null) lifecycleScope.launch { CaptureScreenshotAction(this@GeckoBrowserActivity, bitmap).run() }
        }
    }

    fun hideSuggestionsRecyclerViewOfGeckoView() {
        searchRows.items.clear()
        syncSearchRows()
        shell.searchRowsVisible = false
        shell.searchOverlayVisible = false
        enableAppBarScroll()
        shell.geckoVisible = true
    }

    /**
     * Can run when find is closed: the input mode is then left as it is, but the query, count and
     * highlights are still reset and the keyboard hidden.
     */
    internal fun hideAndResetFindInPage() {
        if (browserBarUiState.findInPageVisible) {
            // Set the appropriate window soft input mode
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        FindController.clear()
        browserBarUiState = browserBarUiState.copy(
            findInPageVisible = false,
            findQuery = "",
            findMatchCount = getString(R.string.default_match_count)
        )

        rootView.hideKeyboard()
    }

    fun hideSuggestionsRecyclerViewOfHomeScreen() {
        searchRows.items.clear()
        syncSearchRows()
        homeUiState = homeUiState.copy(
                suggestionsVisible = false
            )
        homeCollapse.enabled = true
        enableAppBarScroll()
    }

    fun hideTroubleshoot() {
        shell.troubleshootStripVisible = false
        shell.connectionStripVisible = false
    }

    fun homeScrollToTop() {
        homeListState.requestScrollToItem(0)
    }

    fun initNewsCategoryRecyclerView(categories: List<String>) {
        setHomeNewsCategories(categories, homeUiState.selectedCategory)
    }

    /**
     * Does nothing while AutoConnectRunner is running. Otherwise both switches go off, the mode
     * becomes direct with the proxy updated, and the strips are hidden before the dialog opens.
     */
    fun invalidConfigUI() {
        if (AutoConnectRunner.isRunning()) return
        ConnectionSharedData.updateBothSwitchesValuesToFalse()
        viewModel.updateConnectionMode(ConnectionMode.DIRECT)
        setTorProxyBasedOnConnectionMode()

        viewModel.setDirectModeUiForDialog(this)
        viewModel.connecting.postValue(false)

        shell.connectionStripVisible = false
        shell.notConnectedStripVisible = false
        shell.noInternetStripVisible = false
        showInvalidConfigDialog()
    }
    /**
     * The first call reads the active network and registers one default-network callback; every
     * later call returns the cached flag without asking the system. An active network only means
     * one exists, not that it reaches the internet.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        if (networkCallback == null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // check current state
            val activeNetwork = connectivityManager.activeNetwork
            networkAvailable = activeNetwork != null

            // register callback
            val callback = NetworkAvailabilityCallback(this)
            connectivityManager.registerDefaultNetworkCallback(callback)

            networkCallback = callback
        }

        return networkAvailable
    }

    fun isPageLoaded() = isPageLoaded
    fun isPaginationLoading() = isPaginationLoading

    /**
     * Jumps to the top unless the list is scrolled away and the header is collapsed. Example: at
     * index 3 with the header expanded the list returns to item 0; at index 3 collapsed it stays;
     * already at the top the request changes nothing visible.
     */
    fun keepHomeAtTop() {
        if (homeListState.firstVisibleItemIndex != 0 || homeListState.firstVisibleItemScrollOffset != 0) {
            if (homeCollapse.collapsed) return
        }
        homeListState.requestScrollToItem(0)
    }

    fun launchExperimentActivity(screen: String) {
        if (isFinishing || isDestroyed) return

        // With a null token nothing starts; otherwise the token goes to the new screen as
        // showToken.
        val token = ExperimentScreenManager.tryMarkPresented(this) ?: return
        val intent = Intent(this, ExperimentActivity::class.java).apply {
            putExtra("screenTime", screen)
            putExtra("showToken", token)
        }
        startActivity(intent)
        swipeUpTransition(this)
    }

    /**
     * Loads the URL with a DNT: 1 request header; loadWebUrl uses it when Do Not Track is on.
     */
    fun loadUrlWithHeaders(
        session: GeckoSession,
        url: String
    ) {
        val headers = mapOf("DNT" to "1")

        val loader = GeckoSession.Loader()
            .uri(url)
            .additionalHeaders(headers)
            .headerFilter(2)

        session.load(loader)
    }

    /**
     * The address bar and tab are updated and the page saved before any check, so a blocked URL
     * still shows and stays as the tab's page. Checks run in order: offline; in VPN mode onion
     * sites, VPN down and VPN still connecting; Tor not connected; onion sites in direct mode.
     * Each failure marks the URL as not handed to Gecko and shows its error state; only the
     * success path loads it and resets progress to 0.
     */
    fun loadWebUrl(initialUrl: String) {
        shell.bottomBarVisible = true
        isOnionSite(initialUrl)
        val vpnProxy = viewModel.getConnectionMode() == ConnectionMode.VPN
        val torProxy = viewModel.getConnectionMode() == ConnectionMode.TOR

        homeUiState = homeUiState.copy(
                searchText = ""
            )
        // -----------------------------
        // 1️⃣ Determine final URL
        // -----------------------------
        val url = getUrl(initialUrl, torProxy)
        setDomainName(url)
        setAddressText(url)
        viewModel.currentOrNetSession?.let {
            it.currentUrl = url
            it.skipHome = true
            it.currentTitle = DomainNameExtractor.getBaseDomain(url)
            viewModel.saveOpenedPage(it)
        }

        // -----------------------------
        // 2️⃣ Internet check
        // -----------------------------
        if (!isOnline(this@GeckoBrowserActivity)) {
            viewModel.currentUrlHandedOverToGecko(false)
            viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.NoInternet)
            viewModel.updateCurrentSessionSearchViewState(SearchViewState.Loaded)
            viewModel.updateSearchViewState(SearchViewState.Loaded)
            return
        }

        // -----------------------------
        // 3️⃣ VPN / Connection checks
        // -----------------------------
        if (vpnProxy) {

            if (isOnionSite(url)) {
                youCanNotBrowse()
                viewModel.currentUrlHandedOverToGecko(false)
                return
            }

            if (!isVpnActive()) {
                youAreNotConnected()
                viewModel.currentUrlHandedOverToGecko(false)
                return
            }

            if (viewModel.vpnStatusCommand.value ==
                    GeckoBrowserViewModel.VpnStatusCommand.VpnIsConnecting) {
                youAreNotConnected()
                viewModel.currentUrlHandedOverToGecko(false)
                return
            }
        }

        // -----------------------------
        // 4️⃣ Tor check
        // -----------------------------
        if (torProxy && torManager.isConnected.value == false) {
            youAreNotConnected()
            viewModel.currentUrlHandedOverToGecko(false)
            return
        }
        if (viewModel.getConnectionMode() == ConnectionMode.DIRECT && isOnionSite(url))  {
            youCanNotBrowse()
            viewModel.currentUrlHandedOverToGecko(false)
            return
        }
        // -----------------------------
        // 5️⃣ SUCCESS PATH
        // -----------------------------
        youCanBrowse()
        viewModel.shouldSaveHistory = true
        if (SettingsPreference.isDoNotTrackEnabled()) {
            viewModel.currentOrNetSession?.geckoSession?.let {
                loadUrlWithHeaders(it, url)
            }
        } else {
            viewModel.currentOrNetSession?.geckoSession?.loadUri(url)
        }
        viewModel.currentUrlHandedOverToGecko(true)

        setPageProgressAnimated(0f)

    }

    /**
     * Request code 2 and the prompt's file-picker code both go to the prompt's file callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2) {
            basicGeckoViewPrompt.onFileCallbackResult(resultCode, data)
        }else if (requestCode == basicGeckoViewPrompt.filePickerRequestCode) {
            basicGeckoViewPrompt.onFileCallbackResult(resultCode, data)
        }
    }

    /**
     * Closes address search and shows again the error panel that was hidden when search began.
     */
    fun onAddressCancel() {
        shell.bottomBarVisible = true
        hideSuggestionsRecyclerViewOfGeckoView()
        shell.clearSearchFocus()
        viewModel.updateSearchViewState(
            if (isPageLoaded) SearchViewState.Loaded else SearchViewState.Loading
        )
        lastVisibleErrorLayout?.let {
            setErrorPanelVisible(it, true)
            lastVisibleErrorLayout = null
        }
    }

    /**
     * Remeasures the status bar inset (0 below API 30), closes the popup and reapplies the layout
     * rules: the header lock counts landscape or a 600 dp smallest width as tablet, and the bar
     * position is recomputed.
     */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        setPrivateModeUiIfNeeded()

        val statusBarInsets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics
                .windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.statusBars()
                ).top
        } else 0
        statusBarTopPx = statusBarInsets
        tabsHost.onConfigurationChanged()
        dismissConnectionPopup()

        val landscape = isLandscape(this)
        val isTablet = landscape || resources.configuration.smallestScreenWidthDp >= 600
        homeCollapse.landscapeLocked = isTablet
        applySearchBarPosition()
        // In portrait, keep the home header collapsed while the list is scrolled away from the top.
        if (!landscape && (homeListState.firstVisibleItemIndex > 0 || homeListState.firstVisibleItemScrollOffset > 0)) {
            homeCollapse.collapse(animated = false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge from the first draw; AppUtil handles the navigation bar and IME padding.
        enableEdgeToEdge()

        // Set up the VPN control client.
        VpnControlClient.setup(this)

        // Create views explicitly instead of using XML
        geckoView = GeckoView(this)
        // geckoView and rootView are both created before any Compose content is set, so
        // composables that use them find them initialized.
        rootView = ComposeView(this)
        setContentView(rootView)

        // Lock the home header layout on landscape and large screens.
        val isLandscapeNow = isLandscape() ||
            resources.configuration.smallestScreenWidthDp >= 600
        // Same rule as onConfigurationChanged: landscape or a 600 dp smallest width locks the
        // header.
        homeCollapse.landscapeLocked = isLandscapeNow

        // Measure the status bar height (API 30+); 0 on older versions.
        statusBarTopPx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top
        } else {
            0
        }

        rootView.setContent {
            GeckoBrowserComposeLambda(this, 13).Content()
        }

        // Fake navigation bar and IME slide handling.
        AppUtil.applyFakeNavigationBar(
            this,
            ContextCompat.getColor(this, R.color.cellColor),
            NavBarPadsForKeyboard(this),
        ) { navBarHeightPx -> navBarHeight = navBarHeightPx }
        AppUtil.followImeSlide(
            this,
            GeckoBrowserActivityLambda10(this, 25),
            KeyboardHidingAction(this),
            PadsForKeyboardProvider(this),
        )
        previewPersister = FileBasedWebViewPreviewPersister(this, fileDeleter)
        // The fake bar follows the page's band colour, the tab sheet and the tutorial scrim.
        lifecycleScope.launch { observeNavigationBarColors() }
        // The troubleshoot panel follows the auto-connect run's steps and its end result.
        lifecycleScope.launch { observeTroubleshootPanel() }

        basicGeckoViewPrompt = BasicGeckoViewPrompt(this)
        tabsHost.attach()
        // After the first frame, the tabs host warms up at the first idle once the splash is gone.
        OneShotPreDrawListener.add(rootView, PreDrawRunnable(rootView, this))
        lifecycleScope.launch {
            viewModel.loadHomeData()
        }

        // Deferred until the first frame.
        OneShotPreDrawListener.add(rootView) {
            rootView.postOnAnimation { setupNews() }
        }

        // Reuse the runtime created at app start if none is set yet.
        if (runtime == null) {
            try {
                runtime = GeckoBrowserManager.getGeckoRuntime()
            } catch (_: Exception) {
                // BrowserManager not ready, runtime will be set later
            }
        }

        // VPN status and session commands go to their handlers.
        viewModel.vpnStatusCommand.observe(this, Observer(GeckoBrowserActivityCallbacks(this, 4)))
        viewModel.command.observe(this, Observer(GeckoBrowserActivityCallbacks(this, 5)))

        configureObservers()

        // Observers for VPN/Tor UI state changes
        VpnControlClient.vpnPermissionIsDenied.observe(
            this,
            Observer {
            updateConnectionSwitchesState(false, false)
            viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                setConnectionState(ConnectionState.NOT_SECURE)
        },
        )

        // A VPN stopped outside the app, or one that fails to connect, only turns both switches
        // off; the mode is left as it is.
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

        VpnControlClient.serverDown.observe(this, Observer(GeckoBrowserActivityCallbacks(this, 16)))

        VpnControlClient.connectionState.observe(this, Observer(GeckoBrowserActivityCallbacks(this, 17)))

        // Troubleshooting results from the VPN process.
        lifecycleScope.launch {
            // flowWithLifecycle cancels collection below RESUMED and starts it again on each
            // resume, so results are handled only while the screen is in front.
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
        FindController.onResult = GeckoBrowserComposeLambda(this, 0)

        // On a fresh launch, hold drawing (and so the splash) until the home UI is ready.
        if (savedInstanceState == null) {
            splashHeld = true
            // Returning false from onPreDraw cancels the frame, so the splash stays up while
            // splashHeld is true. Once released, the listener removes itself and later frames are
            // not checked.
            // Skip frames while held; self-removing once released.
            rootView.viewTreeObserver.addOnPreDrawListener(SplashHoldPreDrawListener(this))

            // Waits for home readiness, then invalidates the root so a new pre-draw pass runs and
            // the held listener can let the frame through.
            lifecycleScope.launch {
                holdSplashUntilHomeReady()
                rootView.invalidate()
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                splashScreen.setOnExitAnimationListener(SplashExitAnimationListener())
            }
        }

        // Builds the home lists; the two toggles recorded next are what onResume compares to
        // decide on a rebuild.
        setupConcatAdapter()

        val settings = PreferenceSettings
        lastFrequentlyVisitedEnabled = settings.frequentlyVisitedEnabled
        lastShowNewsEnabled = settings.showNewsEnabled
        updateDefaultSearchEngineUI()

        // Vertical drags on the page move the shell (the chrome collapses on scroll).
        val touchScroll = TouchScrollListener(this)
        geckoView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Every finger lift on the page closes the invalid-config dialog.
                hideInvalidConfigDialog()
            }
            // TouchScrollListener returns false, leaving the event unconsumed, so GeckoView still
            // handles the touch.
            touchScroll.onTouch(view, event)
        }

        // The connecting screen opens at start only when the user asked for it and the manager's
        // flag allows; the flag is then set to true for later creations.
        if (UserPrefs.showPanelOnStart() && GeckoBrowserManager.shouldShowConnectionScreen) {
            startActivity(Intent(this, ConnectingActivity::class.java))
            swipeUpTransition()
        }

        GeckoBrowserManager.shouldShowConnectionScreen = true

        // These four observers copy the view model's mode label, colours and connecting flag into
        // the popup state.
        viewModel.connectionModeType.observe(
            this,
            Observer { text ->
            connectionPopupState = connectionPopupState.copy(modeLabel = text)
        },
        )

        viewModel.connectionModeTxtColor.observe(
            this,
            Observer { colorInt ->
            connectionPopupState = connectionPopupState.copy(modeTextColor = colorInt)
        },
        )

        viewModel.connectionModeBackgroundColor.observe(
            this,
            Observer { drawableRes ->
            connectionPopupState = connectionPopupState.copy(modeBackgroundColor = drawableRes)
        },
        )

        viewModel.connecting.observe(
            this,
            Observer { isConnecting ->
            connectionPopupState = connectionPopupState.copy(connecting = isConnecting)
        },
        )

        // A checked VPN switch moves Gecko from the Tor proxy to the VPN proxy and unchecks Tor;
        // the Tor observer below unchecks the VPN switch in turn. Unchecked values do nothing
        // here.
        viewModel.vpnSwitchIsChecked.observe(
            this,
            Observer { isChecked ->

            if (isChecked) {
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

        // Reconciles the saved mode with reality when both switches read off: a saved Tor or VPN
        // mode whose transport is running only gets its switch checked again, while one that is
        // not running drops to direct with the Tor proxy off.
        if (ConnectionSharedData.bothSwitchesAreOff()) {
            when (viewModel.getConnectionMode()) {
                ConnectionMode.TOR -> {
                    val actuallyConnected = torManager.isConnectedNow
                    if (actuallyConnected) {
// Only update UI state, don't re-enable proxy (already enabled)
                        ConnectionSharedData.updateConnectionSwitchesState(torSwitchIsCheckedValue = true, vpnSwitchIsCheckedValue = false)
                        updateConnectionSwitchesState(torConnectSwitchIsChecked = true, vpnConnectSwitchIsChecked = false)
                    } else {
// Tor not running — revert to DIRECT so state doesn't diverge from UI.
                        viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                        GeckoPrivacy.disableProxyForTor()
                        setConnectionState(ConnectionState.NOT_SECURE)
                        viewModel.setDirectModeUiForDialog(this)
                    }
                }
                ConnectionMode.VPN -> {
                    val actuallyConnected = VpnControlClient.isRunning()
                    if (actuallyConnected) {
// Only update UI state, don't re-enable proxy (already enabled)
                        ConnectionSharedData.updateConnectionSwitchesState(torSwitchIsCheckedValue = false, vpnSwitchIsCheckedValue = true)
                        updateConnectionSwitchesState(torConnectSwitchIsChecked = false, vpnConnectSwitchIsChecked = true)
                    } else {
// VPN actually not running despite state saying it is
                        viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                        GeckoPrivacy.disableProxyForTor()
                        setConnectionState(ConnectionState.NOT_SECURE)
                        viewModel.setDirectModeUiForDialog(this)
                    }
                }
                ConnectionMode.DIRECT -> { /* Nothing to do, already in DIRECT mode */ }
                else -> {}
            }
        }

        // Auto-connect on launch according to the user's preferences or an already active VPN.
        if (viewModel.shouldAllowConnectOnLaunchFlow()) {
            // Tried in order: Tor on launch, VPN on launch, then an already active VPN; only the
            // first match connects.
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
            tutorial.step = TutorialStep.OpenPanel
        }

        // Back presses go through this callback, which is tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))
    }

    /**
     * Unregisters the network callback so the connectivity service holds no callback built on this
     * activity, then resets the home scroll and dismisses the engine sheet.
     */
    override fun onDestroy() {
        hideInvalidConfigDialog()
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
        shell.bottomBarVisible = true
        hideSuggestionsRecyclerViewOfHomeScreen()
        homeFocus.clearFocus()
        homeCollapse.enabled = true
        homeUiState = homeUiState.copy(searchFocused = false, searchText = "")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) { // CAMERA_PERMISSION_REQUEST_CODE
            basicGeckoViewPrompt.onCameraPermissionResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * motion_state is 1 for collapsed and 0 for expanded, as onSaveInstanceState writes it; a
     * missing key reads -1 and leaves the header alone. News is restored from the news list at the
     * saved category index when such an entry exists.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
// Restore the home header's collapsed/expanded state without animation.
        savedInstanceState.getInt("motion_state", -1).takeIf { it != -1 }?.let { restoredState ->
            if (restoredState == 1) {
                homeCollapse.collapse(animated = false)
            } else {
                homeCollapse.expand(animated = false)
            }
        }
        // Re-assert the selected news category and its news.
        if (viewModel.selectedNewsItemIndex != -1) {
            setHomeSelectedCategory(viewModel.selectedNewsItemIndex)
            news.getOrNull(viewModel.selectedNewsItemIndex)?.let { setHomeNews(it.news) }
        }
    }

    /**
     * Work before super.onResume refreshes tabs, connection UI, engine and bar position. Example:
     * switching news off in settings makes the toggle pair differ, so the home lists are rebuilt
     * and scrolled to the top once; an unchanged pair skips the rebuild.
     */
    override fun onResume() {
        setTabsCount()
        checkConnectionModeAndSetUi()
        updateDefaultSearchEngineUI()
        applySearchBarPosition()

        // Rebuild the home list when the frequently visited or news toggles changed.
        val current = PreferenceSettings
        val currentFv = current.frequentlyVisitedEnabled
        val currentNews = current.showNewsEnabled
        if (currentFv != lastFrequentlyVisitedEnabled || currentNews != lastShowNewsEnabled) {
            setupConcatAdapter()
            lastFrequentlyVisitedEnabled = currentFv
            lastShowNewsEnabled = currentNews
            homeScrollToTop()
        }

        updateFrequentlyVisitedSiteVisibility()

        // The first resume registers the settings observer; later resumes with settings loaded
        // refresh the news and run checkAppVersion 3000 ms later.
        if (!settingsObserverRegistered) {
            settingsObserverRegistered = true
            viewModel.getOrNetSettingsLiveData.observe(this, Observer(GeckoBrowserActivityLambda10(this, 23)))
        } else if (viewModel.getOrNetSettings() != null) {
            setupNews()
            // Follow-up work on the settings after a short delay.
            val orNetSettings = viewModel.getOrNetSettings()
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
            Constants.reloadDueToFingerPrinting = false
            if (!shell.homeVisible && viewModel.currentSessionIsOpen()) {
                reloadV2(webUrl)
            }
        }

        // An invalid Tor config raised while away is shown on return, unless the activity is
        // finishing or destroyed.
        if (torManager.invalidConfigActive && !isFinishing && !isDestroyed) {
            invalidConfigUI()
        }

        // The second helper is called only when the first returns false.
        if (!maybeShowUnavailableLocationDialog(this)) {
            showUnavailableLocationDialogIfFresh(this)
        }
    }

    override fun onSaveInstanceState(outState:Bundle) {
        super.onSaveInstanceState(outState)
        // Written as 1 for collapsed and 0 for expanded, the values onRestoreInstanceState reads
        // back.
        outState.putInt("motion_state", if (homeCollapse.collapsed) 1 else 0)
    }

    /**
     * History rows carry only a title, so the stored entry is found by title in the original list;
     * only the first match is deleted from storage, while the rows drop that title.
     */
    fun onSearchHistoryDelete(row: SearchRowUi.History) {
        searchRows.originalList.filterIsInstance<HistoryAndSuggestion.HistoryItem>()
            .find { it.searchedHistory.title == row.title }
            ?.let { viewModel.deleteSelectedSearchedHistory(it.searchedHistory) }
        searchRows.removeHistory(row.title)
        syncSearchRows()
    }

    /**
     * Every pick is saved to history as given. Without address focus, both suggestion lists are
     * hidden and the browser layout brought up before loading; with focus, the address bar shows
     * the URL first.
     */
    fun onSearchRowPicked(url: String) {
        viewModel.insertSearchedHistory(SearchedHistory(0L, url))
        if (!shell.searchFocused) {
            hideSuggestionsRecyclerViewOfHomeScreen()
            hideSuggestionsRecyclerViewOfGeckoView()
            goToBrowser()
            loadWebUrl(url)
            return
        }
        setAddressText(url)
        shell.clearSearchFocus()
        hideSuggestionsRecyclerViewOfGeckoView()
        loadWebUrl(url)
    }

    /**
     * Runs only when neither search field is focused. Constants.skipHome is a one-shot layout
     * request, true for the browser layout and false for home, cleared after use; then the proxy
     * is set for the mode and browsing resumes.
     */
    override fun onStart() {
        setPrivateModeUiIfNeeded()
        if (!homeUiState.searchFocused) {
            if (!shell.searchFocused) {
                val skip = Constants.skipHome
                if (skip != null) {
                    if (skip) configureBrowserLayout() else configureHomeLayout()
                    Constants.skipHome = null
                }
                setTorProxyBasedOnConnectionMode()
                viewModel.startBrowsing()
            }
        }
        super.onStart()
    }

    override fun onStop() {
        SharedPreferencesHelper.setLastAppClosedTime(System.currentTimeMillis().toString())
        // The refocus flags are taken before focus is cleared below; in the other order both would
        // read false. Unfocused search overlays are closed and the page shown again.
        refocusAddressSearch = shell.searchFocused && !shell.homeVisible
        refocusHomeSearch = homeUiState.searchFocused && shell.homeVisible
        if (!shell.searchFocused) {
            shell.searchRowsVisible = false
            shell.searchOverlayVisible = false
            enableAppBarScroll()
            shell.geckoVisible = true
        }
        homeFocus.clearFocus()
        shell.clearSearchFocus()
        super.onStop()
    }

    fun openInNewTab(
        url: String,
        shouldNavigateInActivity: Boolean,
        openerTabSession: GeckoSession?,
        openerTabId: String?,
    ) {
        // With the tab menu open the current tab is saved through updateTab; otherwise a preview
        // of the current page is started. Either happens before the view model opens the new tab.
        if (viewModel.isTabOptionMenuShown.value == true) {
            viewModel.currentOrNetSession?.let { viewModel.updateTab(it) }
        } else {
            savePreview { _, _ -> }
        }

        viewModel.openInNewTab(url, shouldNavigateInActivity, openerTabSession, openerTabId)
    }

    fun onTabsDismissed(entity: TabEntity?) {
        setPrivateModeUiIfNeeded()
        setTabsCount()
        setTorProxyBasedOnConnectionMode()
        // A null tab leaves it to the view model to pick what to show. Otherwise the layout is set
        // now and startBrowsing is posted to the view's queue, so it runs after this call returns.
        if (entity == null) {
            viewModel.startBrowsing()
            return
        }
        if (viewModel.skipsHome(entity)) {
            configureBrowserLayout()
            shell.geckoVisible = true
        } else {
            restoreHomeScroll()
            configureHomeLayout()
        }
        rootView.post { viewModel.startBrowsing(entity) }
    }

    fun renderSession(session: OrNetSession) {
        viewModel.isTabOptionMenuShown.postValue(false)
        // An error state makes the tab reload only if it shows a page; other states are published
        // to the view model.
        session.browserViewState?.let {
            if (viewModel.thereWasSomeError(it)) {
                session.shouldReload = session.skipHome
            } else {
                viewModel.updateBrowserViewState(it)
            }
        }

        session.searchViewState?.let {
            shell.progressVisible = true
            // lastProgress is a percentage. Example: 40 gives 0.4; 100 gives 1, which is shown as
            // 0 so a finished tab does not display a full bar. A Loaded tab hides the bar again,
            // and a tab with no search state never shows it.
            val p = session.lastProgress
            val fraction = (p / 100f).let { v -> if (v == 1f) 0f else v }
            pageProgress =
                PageProgressUiState(
                    fraction = fraction,
                    animated = false
                )
            viewModel.updateSearchViewState(it)
            if (it == SearchViewState.Loaded) shell.progressVisible = false
        } ?: run { shell.progressVisible = false }

        if (session.shouldReload) {
            viewModel.shouldSaveHistory = true
            session.shouldReload = false
            session.currentUrl?.let { current ->
                loadWebUrl(current)
                alreadyLoading = true
            }
        } else {
            viewModel.shouldSaveHistory = false
        }

        if (!session.skipHome) configureHomeLayout() else configureBrowserLayout()

        val gs = session.geckoSession

        // Reference comparison: the view keeps its session only when it is this tab's exact
        // session object.
        val hasSession = geckoView.session === gs

        if (!hasSession) {
            geckoView.releaseSession()
        }

        gs.settings.allowJavascript = PreferenceSettings.javaScript
        gs.settings.suspendMediaWhenInactive = true

        applyUserAgentMode(session)

        // An open session is attached as is. A closed session with an opener id is attached
        // without opening; a closed one without an opener is opened on the runtime first and, for
        // page tabs, loaded with its URL unless Tor is still connecting, or with the DuckDuckGo
        // start page when it has no URL.
        if (gs.isOpen) {
            if (!hasSession) {
                geckoView.setSession(gs)
            }
        } else if (session.openerTabId != null) {
            geckoView.setSession(gs)
        } else {
            runtime?.let { current ->
                gs.open(current)
                geckoView.setSession(gs)

                if (session.skipHome) {
                    session.currentUrl?.takeIf { it.isNotBlank() }?.let { _ ->
                        if (!selectedModeIsTorAndTorIsConnecting()) {
                            loadWebUrl(session.currentUrl!!)
                            alreadyLoading = true
                        }
                    } ?: gs.loadUri("https://duckduckgo.com/")
                }
            }
        }

        gs.settings.suspendMediaWhenInactive = true
        if (gs.isOpen) gs.setActive(true)
        updateBottomNavigationUi()
        // Delegates are set again on every render, replacing earlier ones; the navigation,
        // progress and history delegates are built for the view model's current session.
        viewModel.currentOrNetSession?.let { it.geckoSession.navigationDelegate = GeckoNavigationDelegate(it, this) }
        viewModel.currentOrNetSession?.geckoSession?.progressDelegate = GeckoBrowserProgressDelegate(this)
        viewModel.currentOrNetSession?.let { it.geckoSession.historyDelegate = GeckoHistoryDelegate(it, this) }
        viewModel.currentOrNetSession?.geckoSession?.contentDelegate = GeckoContentDelegate(this)
        viewModel.currentOrNetSession?.geckoSession?.printDelegate = GeckoPrintDelegate(this)
        gs.setSelectionActionDelegate(BasicSelectionActionDelegate(this))
        gs.setPromptDelegate(basicGeckoViewPrompt)
        gs.setPermissionDelegate(RenderSessionPermissionDelegate(this))
        setDomainName(session.currentUrl.orEmpty())
        setAddressText(session.currentTitle)
    }

    fun savePreview(onSaved: (Bitmap?, Boolean) -> Unit = { _, _ -> }) {
        // The tab is read now, before the coroutine starts, so a tab switch during the launch
        // still saves the tab that was shown.
        val currentOrNetSession = viewModel.currentOrNetSession
        scope.launch(Dispatchers.Main) {
            com.example.ornet.ui.browser.savePreview(currentOrNetSession, this@GeckoBrowserActivity, onSaved)
        }
    }

    /**
     * Online and on: the Tor switch is locked briefly, an active VPN is stopped with its leftover
     * Tor UI cleared 500 ms later, and Tor starts through stopVpnAndStartTor. Online and off: the
     * mode becomes direct, or VPN when that switch is still on, and Tor plus any troubleshoot run
     * stop. Offline: off acts alike without the VPN hand-over; on is refused with a no-internet
     * message.
     */
    fun onTorSwitchChanged(isChecked: Boolean) {
        if (isOnline(this)) {
            if (isChecked) {
                disableConnectionModeClicks(GeckoBrowserActivity.Transport.TOR)
                if (ConnectionSharedData.vpnConnectSwitchIsChecked) {
                    viewModel.shouldShowNoInterNetLayout = false
                    ConnectionSharedData.updateConnectionSwitchesState(true, false)
                    clearVpnConnectingShellUi()
                    VpnControlClient.stopV2Ray(this)
                    runAfterDelay(this, 500L) {
                        clearTorConnectingShellUi()
                    }
                }
                ConnectionSharedData.updateConnectionSwitchesState(true, false)
                updateConnectionSwitchesState(true, false)
                viewModel.updateConnectionMode(ConnectionMode.TOR)

                stopVpnAndStartTor()
            } else {
                ConnectionSharedData.updateConnectionSwitchesState(false, ConnectionSharedData.vpnConnectSwitchIsChecked)
                updateConnectionSwitchesState(false, ConnectionSharedData.vpnConnectSwitchIsChecked)
                if (ConnectionSharedData.bothSwitchesAreOff()) {
                    viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                    GeckoPrivacy.disableProxyForTor()
                    clearTorConnectingShellUi()
                    setConnectionState(ConnectionState.NOT_SECURE)
                    viewModel.setDirectModeUiForDialog(this)
                } else if (ConnectionSharedData.vpnConnectSwitchIsChecked) {
                    viewModel.updateConnectionMode(ConnectionMode.VPN)
                    viewModel.setVpnModeUiForDialog()
                    clearTorConnectingShellUi()
                } else {
                    clearTorConnectingShellUi()
                }
                stopTorAndAnyTroubleshootRun()
            }
            return
        }

        if (!isChecked) {
            ConnectionSharedData.updateConnectionSwitchesState(false, ConnectionSharedData.vpnConnectSwitchIsChecked)
            updateConnectionSwitchesState(false, ConnectionSharedData.vpnConnectSwitchIsChecked)
            if (ConnectionSharedData.bothSwitchesAreOff()) {
                viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                GeckoPrivacy.disableProxyForTor()
                setConnectionState(ConnectionState.NOT_SECURE)
                viewModel.setDirectModeUiForDialog(this)
            }
            clearTorConnectingShellUi()
            stopTorAndAnyTroubleshootRun()
        } else {
            ConnectionSharedData.updateTorSwitchState(false)
            updateConnectionSwitchesState(false, ConnectionSharedData.vpnConnectSwitchIsChecked)
            showMessageDialog(this, getString(R.string.no_internet), getString(R.string.no_internet_title))
        }
    }

    /**
     * Clicks are locked without favouring either switch, the manager is asked to warm up before
     * its next start, and the Tor switch, connection strip and Tor mode are set.
     */
    fun retryTorAfterInvalidConfig() {
        disableConnectionModeClicks(null)
        torManager.requestWarmupBeforeNextStart()
        ConnectionSharedData.updateConnectionSwitchesState(true, false)
        updateConnectionSwitchesState(true, false)
        showConnectionPanel()
        viewModel.updateConnectionMode(ConnectionMode.TOR)
    }

    /**
     * Three paths. A NotReached tab reloads its current URL if its session is open. A URL already
     * handed to Gecko reloads through the view model unless alreadyLoading is set, or through
     * loadWebUrl with the given text when it is an onion site and Tor is down. A URL never handed
     * over is loaded from the given text when it is not blank.
     */
    fun reloadV2(scheme: String) {
        val session = viewModel.currentOrNetSession
        if (session?.browserViewState != GeckoBrowserViewModel.BrowserState.NotReached) {
            if (viewModel.isCurrentUrlHandedOverToGecko()) {
                if (!alreadyLoading) {
                    val url = viewModel.currentOrNetSession?.currentUrl
                    val isConnectedToTor = torManager.isConnected.value == true

                    if (url != null && url.isOnionSite() && !isConnectedToTor) {
                        loadWebUrl(scheme)
                    } else {
                        viewModel.reloadCurrentSession()
                    }
                }
            } else if(scheme.isNotBlank()) {
                loadWebUrl(scheme)
            }
        } else {
            val currentUrl = session?.currentUrl
            if (currentUrl != null && viewModel.currentSessionIsOpen()) {
                loadWebUrl(currentUrl)
            }
        }
    }

    /**
     * Offline it does nothing. A tab with no URL loads whatever the address field holds; otherwise
     * the current URL goes through reloadV2 when the session is open.
     */
    fun reloadCurrentPage() {
        if (!isOnline(this)) return

        if (webUrl.isEmpty()) {
            viewModel.updateSearchViewState(SearchViewState.Loading)
            loadWebUrl(shell.searchText)
        } else {
            val session = viewModel.currentOrNetSession ?: return
            viewModel.updateSearchViewState(SearchViewState.Loading)
            session.currentUrl?.takeIf { viewModel.currentSessionIsOpen() }?.let { reloadV2(it) }
        }
    }

    fun restoreHomeScroll() {
        // Positions are kept separately for private and normal tabs; with none saved for the
        // current kind the header expands and the list goes to the top.
        val saved = homeScrolls[Constants.IS_PRIVATE_TAB]
        if (saved?.collapsed == true) homeCollapse.collapse(animated = false)
        else homeCollapse.expand(animated = false)
        homeListState.requestScrollToItem(
            index = saved?.index ?: 0,
            scrollOffset = saved?.offset ?: 0,
        )
    }

    fun resetHomeScroll() {
        homeUiState = homeUiState.copy(searchFocused = false, searchText = "")
        homeCollapse.expand(animated = false)
        homeScrollToTop()
    }

    fun rememberHomeScroll() {
        homeScrolls[Constants.IS_PRIVATE_TAB] = HomeScroll(
            homeListState.firstVisibleItemIndex,
            homeListState.firstVisibleItemScrollOffset,
            homeCollapse.collapsed
        )

    }

    fun promoShownAfterTutorial() {
        // The promo check runs 3000 ms after the tutorial.
        // The promo is the experiment (offer) screen, shown at most once on a first launch.
        runAfterDelay(this, 3000L, GeckoBrowserActivityCallback<Unit>(this, 3))
    }

    /**
     * Runs once the view shows this session: the session of the tab closed earlier is closed now,
     * unless it is the one on screen, and the id is forgotten.
     */
    fun releaseClosedTab(session: OrNetSession) {
        if (geckoView.session != session.geckoSession) return
        val closedId = closedTabId ?: return
        // The tab being shown is not released
        if (closedId == session.sessionId) return
        closedTabId = null
        viewModel.closeSession(closedId)
    }

    fun selectedModeIsTorAndTorIsConnected(): Boolean {
        return viewModel.getConnectionMode() == ConnectionMode.TOR && torManager.isConnected.value == true
    }

    /**
     * Counts as connecting only under secure browsing, so renderSession holds back a Tor tab's
     * load only then.
     */
    fun selectedModeIsTorAndTorIsConnecting(): Boolean {
        return UserPrefs.isSecureBrowsing() &&
            viewModel.getConnectionMode() == ConnectionMode.TOR &&
            torManager.isConnected.value != true
    }

    /**
     * Maps each state to the connecting flag and an icon drawable; postValue delivers both on the
     * main thread later, not during this call.
     */
    fun setConnectionState(connectionState: ConnectionState) {
        when (connectionState) {
            ConnectionState.CONNECTED -> {
                viewModel.connecting.postValue(false)
                viewModel.connectionState.postValue(R.drawable.ic_tor_connected_n)
            }
            ConnectionState.CONNECTING -> {
                viewModel.connecting.postValue(true)
                viewModel.connectionState.postValue(R.drawable.ic_tor_connecting_n)
            }
            ConnectionState.NOT_SECURE -> {
                viewModel.connecting.postValue(false)
                viewModel.connectionState.postValue(R.drawable.ic_tor_offline_n)
            }
            ConnectionState.NO_INTERNET -> {
                viewModel.connecting.postValue(false)
                viewModel.connectionState.postValue(R.drawable.ic_tor_not_connected)
            }
            else -> {}
        }
    }

    /**
     * The icon letter is the first letter or digit of the base domain without an m. prefix,
     * uppercased, or O when there is none; if the base domain is m.news.org the letter is N. The
     * icon URL is the scheme, ://, and the base domain as returned, only for http URLs that are
     * not onion sites; others get an empty icon URL.
     */
    fun setDomainName(url: String) {
        val info: String = DomainNameExtractor.getBaseDomain(url).removePrefix("m.")
        // Letter shown in place of the site icon
        shell.iconLetter = (info.firstOrNull { it.isLetterOrDigit() } ?: 'o')
            .toString()
            .uppercase(Locale.ROOT)
        shell.iconUrl = when {
            url.startsWith("http") &&
                info.isNotEmpty() &&
                !url.isOnionSite() -> url.substringBefore(":") +
                "://" + DomainNameExtractor.getBaseDomain(url)
            else -> ""
        }
    }

    internal fun setAddressText(text: CharSequence?) {
        shell.searchText = text?.toString().orEmpty()
    }

    fun selectSearchBarText() {}

    fun setErrorPanelVisible(panel: ErrorPanel, isVisible: Boolean) {
        when (panel) {
            ErrorPanel.NOT_REACHED -> shell.notReachedVisible = isVisible
            ErrorPanel.NOT_BROWSE -> shell.notBrowseVisible = isVisible
            ErrorPanel.NOT_CONNECTED_STRIP -> shell.notConnectedStripVisible = isVisible
            ErrorPanel.NO_INTERNET -> shell.noInternetPanelVisible = isVisible
            ErrorPanel.NOT_CONNECTED -> shell.notConnectedPanelVisible = isVisible
        }
    }

    fun setNotReachedText() {
        shell.notReachedUrl = webUrl
    }

    fun setCloseTabEnabled(enabled: Boolean) {
        tabOptionMenuState = tabOptionMenuState.copy(closeTabEnabled = enabled)
    }

    fun setAddBookmarkEnabled(enabled: Boolean) {
        tabOptionMenuState = tabOptionMenuState.copy(addBookmarkEnabled = enabled)
    }

    /**
     * A null argument keeps that button's current state; setBrowserNav(null, canGoFwd = true)
     * changes only forward.
     */
    fun setBrowserNav(
        canGoBack: Boolean?,
        canGoFwd: Boolean? = null,
        homeEnabled: Boolean? = null,
    ) {
        browserBarUiState = browserBarUiState.copy(
            backEnabled = canGoBack ?: browserBarUiState.backEnabled,
            forwardEnabled = canGoFwd ?: browserBarUiState.forwardEnabled,
            homeEnabled = homeEnabled ?: browserBarUiState.homeEnabled,
        )
    }

    fun setLoadingDrawable(item: ActionIconState) {
        setActionIconDrawables(item)
    }

    fun setHomeConnectionIcon(iconRes: Int) {
        if (homeUiState.connectionIconRes != iconRes) {
            homeUiState = homeUiState.copy(connectionIconRes = iconRes)
        }
    }

    fun setHomeConnectionLoading(loading: Boolean) {
        if (homeUiState.connectionLoading != loading) {
            homeUiState = homeUiState.copy(connectionLoading = loading)
        }
    }

    fun setHomeRecommendedSites(sites: List<Site>) {
        val recommendedList: List<HomeSiteUi> = sites.map { HomeSiteUi(id = it.id, name = it.name, address = it.address) }
        if (recommendedList == homeUiState.recommendedSites) return
        keepHomeAtTop()
        homeUiState = homeUiState.copy(recommendedSites = recommendedList)
    }

    /**
     * The first call registers observers on both tab lists, which call back into this method; the
     * guard is set before observing, so those calls only update the count. The count comes from
     * the private or normal list according to the private flag and is left as it is while that
     * list has no value.
     */
    fun setTabsCount() {
        if (!tabCountObserversRegistered) {
            tabCountObserversRegistered = true
            viewModel.privateTabs.observe(this) { setTabsCount() }
            viewModel.liveTabs.observe(this) { setTabsCount() }
        }
        val tabs: List<*>? = if (Constants.IS_PRIVATE_TAB) viewModel.privateTabs.value else viewModel.liveTabs.value
        if (tabs != null) {
            browserBarUiState = browserBarUiState.copy(tabCount = tabs.size)
        }
    }

    /**
     * Privacy prefs and cipher suites are applied on every call. Direct and VPN turn the Tor proxy
     * off; Tor turns it on only when connected, and otherwise the proxy setting is left unchanged.
     */
    fun setTorProxyBasedOnConnectionMode() {
        GeckoPrivacy.setPrivacyPrefs()
        GeckoPrivacy.setCipherSuites()
        when {
            viewModel.getConnectionMode() == ConnectionMode.DIRECT -> GeckoPrivacy.disableProxyForTor()
            viewModel.getConnectionMode() == ConnectionMode.VPN -> GeckoPrivacy.disableProxyForTor()
            viewModel.getConnectionMode() == ConnectionMode.TOR && selectedModeIsTorAndTorIsConnected() -> GeckoPrivacy.enableProxyForTor()
        }
    }

    /**
     * Rebuilds the home lists from the home view model and the current toggles; the settings
     * observer that refreshes frequent sites is added only once.
     */
    fun setupConcatAdapter() {
        homeViewModel.getPreSuggestionSites()
        setHomeRecommendedSites(homeViewModel.getRecommendedList())
        if (!recommendedSitesObserverRegistered) {
            recommendedSitesObserverRegistered = true
            viewModel.getOrNetSettingsLiveData.observe(this) { updateFrequentlyVisitedSiteVisibility() }
        }
        updateFrequentlyVisitedSiteVisibility()
        homeUiState = homeUiState.copy(
            privateMode = Constants.IS_PRIVATE_TAB,
            newsEnabled = PreferenceSettings.showNewsEnabled,
        )
    }

    fun setPrivateModeUiIfNeeded() {
        homeUiState = homeUiState.copy(privateMode = Constants.IS_PRIVATE_TAB)
    }

    fun setSearchViewText() {
        val session = viewModel.currentOrNetSession
        if (session != null) setAddressText(session.currentTitle)
    }

    fun setPageProgressAnimated(progress: Float) {
        pageProgress = PageProgressUiState(progress, true)
    }

    /**
     * An add-a-site tile with id 0 and an empty address follows the favourites, so the list has at
     * least one entry even with none saved.
     */
    fun setHomeFavouriteSites(sites: List<Site>) {
        homeFavouriteSites = sites.map { site ->
            HomeSiteUi(id = site.id, name = site.name, address = site.address)
        } + HomeSiteUi(
            id = "0",
            name = getString(R.string.add_a_site),
            address = "",
            iconRes = R.drawable.icc_new,
        )
        showHomeSites()
    }

    fun setHomeFrequentSites(sites: List<Site>) {
        homeFrequentSites = sites.mapTo(ArrayList()) { site ->
            HomeSiteUi(id = site.id, name = site.name, address = site.address)
        }
        showHomeSites()
    }

    fun setHomeNewsCategories(categories: List<String>, selected: Int) {
        homeUiState = homeUiState.copy(
            newsCategories = categories.toList(),
            selectedCategory = selected,
        )
    }

    fun setHomeSelectedCategory(selected: Int) {
        homeUiState = homeUiState.copy(selectedCategory = selected)
    }

    fun setHomeNewsLoading(isLoading: Boolean) {
        if (homeUiState.newsLoading != isLoading) {
            homeUiState = homeUiState.copy(newsLoading = isLoading)
        }
    }

    internal fun scrollToNewsSectionStart() {
        homeCollapse.collapse(animated = false)
        homeListState.requestScrollToItem(newsHeaderIndex(homeUiState) + 1)
        shouldScrollToNewsOnNextUpdate = false
    }

    /**
     * Duplicates are decided by _id, using add's false result for ids already seen. Example: shown
     * ids a and b with a silent update of b, c, c append only c; a non-silent update of the same
     * list replaces the news with b and c.
     */
    fun setHomeNews(newsItems: List<News>, isSilent: Boolean = false) {
        if (isSilent) {
            // Append only items whose id is not shown yet
            val seenIds = HashSet<String>()
            homeNewsItems.forEach { seenIds.add(it._id) }
            val appended = newsItems.filter { seenIds.add(it._id) }
            homeNewsItems = homeNewsItems + appended
            homeUiState = homeUiState.copy(
                news = homeUiState.news + appended.map { it.toCardUi() },
            )
        } else {
            val seenIds = HashSet<String>()
            homeNewsItems = newsItems.filter { seenIds.add(it._id) }
            homeUiState = homeUiState.copy(
                news = homeNewsItems.map { it.toCardUi() },
            )
        }
    }

    /**
     * Screenshot is offered only for a visible page with no not-reached, not-connected or
     * cannot-browse panel.
     */
    fun setupUiForScreenshot() {
        tabOptionMenuState = tabOptionMenuState.copy(
            screenshotEnabled = !shell.homeVisible && shell.geckoVisible && !shell.notReachedVisible
                    && !shell.notConnectedPanelVisible && !shell.notBrowseVisible
        )
    }

    fun setupNews() {
        val orNetSettings: OrNetSettings? = viewModel.getOrNetSettings()
        // Tested in order: no settings, or settings saying news is not shown, hide the section;
        // news switched off also empties the list and resets paging; offline shows the connection
        // error; otherwise the section shows and news is fetched only when shouldCallApiAgain is
        // set, which is then cleared.
        when {
            orNetSettings == null -> {
                hideNewsErrorLayout()
                hideAllNewsLayout()
            }

            !NewsLayoutManager.checkIfWeNeedToShowNews(orNetSettings) -> {
                hideNewsErrorLayout()
                hideAllNewsLayout()
            }

            !PreferenceSettings.showNewsEnabled -> {
                hideAllNewsLayout()
                hideNewsErrorLayout()
                setHomeNews(emptyList())
                viewModel.shouldCallApiAgain = true
                page = 1
                isPaginationLoading = false
            }

            !isNetworkAvailable(this) -> {
                hideAllNewsLayout()
                showNewsErrorLayout(
                    R.string.connection_error_heading, R.string.connection_error_details
                )
            }

            else -> {
                // Shows the news section again when an earlier call hid it (the first call comes
                // at the first frame, often before the settings have loaded).
                homeUiState = homeUiState.copy(newsEnabled = true)
                if (viewModel.shouldCallApiAgain) {
                    viewModel.getNews()
                    viewModel.shouldCallApiAgain = false
                }
            }
        }
    }

    /**
     * The menu offers the desktop site when the tab is in mobile mode or there is no tab.
     */
    fun setupUiForSiteMode() {
        val session = viewModel.currentOrNetSession
        val isMobileMode = session == null || !session.isDesktopMode
        tabOptionMenuState = tabOptionMenuState.copy(showDesktopSite = isMobileMode)
    }

    /**
     * The troubleshoot strip takes the slot, so the connection strip is not shown while it is up.
     */
    fun showConnectionPanel() {
        if (shell.troubleshootStripVisible) return
        shell.connectionStripVisible = true
    }

    /* Fake "connecting" progress on the VPN strip while the VPN connects.
       Stopped / reset by stopFakeVpnConnectingAnimation(). */
    fun showFakeVpnConnectingAnimation() {
        vpnFakeProgressAnimator?.cancel()
        vpnFakeProgressAnimator =
            ProgressAnimationHelper.startFakeProgress { value -> shell.vpnProgress = value }
    }

    fun showHomeSites() {
        val favourites = homeFavouriteSites ?: return
        val frequent = homeFrequentSites ?: return
        keepHomeAtTop()
        homeUiState = homeUiState.copy(
            favouriteSites = favourites, frequentSites = frequent,
        )

        // Warm the icon cache with every home-site address while the splash is
        // still held, so the home page shows its icons on the first frame.
        if (splashHeld && !homeIconsPreloading) {
            homeIconsPreloading = true
            // Favourite, frequent and recommended addresses are preloaded together as one copied
            // list.
            val addresses = (favourites + frequent + homeUiState.recommendedSites).map { it.address }
            lifecycleScope.launch {
                showHomeSites(ArrayList(addresses))
            }
        }
    }

    /**
     * With auto troubleshoot on and smart connect off, a run starts without a dialog. Otherwise
     * one dialog at a time: retry and cancel answer the invalid-config event with true and false,
     * troubleshoot starts a run, and cancel or back also unlocks the switches and shows not
     * secure.
     */
    fun showInvalidConfigDialog() {
        if (isFinishing || isDestroyed) return
        if (UserPrefs.autoTroubleshootEnabled() && !Prefs.smartConnectEnabled) {
            startTroubleshootFromInvalidConfig()
            return
        }
        hideInvalidConfigDialog()
        invalidConfigDialog = OrNetAlertDialog.Builder(this)
            .setTitle(getString(R.string.tor_error))
            .setMessage(getString(R.string.invalid_config_message_dialog))
            .setNegativeButton(getString(R.string.retry)) { _, _ ->
                torManager.sendInvLidConfigEvent(true)
            }
            .setPositiveButton(getString(R.string.troubleshoot)) { _, _ ->
                startTroubleshootFromInvalidConfig()
            }
            .setNeutralButton(getString(R.string.cancel)) { _, _ ->
                disableConnectionModeClicks(null)
                setConnectionState(ConnectionState.NOT_SECURE)
                torManager.sendInvLidConfigEvent(false)
            }
            .setOnCancelListener {
                disableConnectionModeClicks(null)
                setConnectionState(ConnectionState.NOT_SECURE)
                // Forgets the dialog and answers the invalid-config event with false.
                InvalidConfigCancelListener(this, 0).onCancel(it)
            }
            .setCancelable(true)
            .show()
    }

    /**
     * Marks news for a fresh fetch from page 1 on the next setupNews.
     */
    fun showNewsErrorLayout(errorTitleId: Int, errorDescriptionId: Int) {
        setHomeNewsLoading(false)
        homeUiState = homeUiState.copy(
            newsError = true,
        )
        viewModel.shouldCallApiAgain = true
        page = 1
        isPaginationLoading = false
    }

    /**
     * In landscape the header collapses first. The switches are redrawn from ConnectionSharedData
     * and troubleshoot availability recomputed each time the popup opens; offline, the view model
     * sets its no-internet mode for the popup.
     */
    fun showPopup(viewLocation: Rect?) {
        if (isLandscape())
            homeCollapse.collapse()
        shell.connectionPopupAnchor = viewLocation
        shell.connectionPopupVisible = true
        updateConnectionSwitchesState(
            ConnectionSharedData.torConnectSwitchIsChecked,
            ConnectionSharedData.vpnConnectSwitchIsChecked,
        )
        applyTroubleshootAvailability()
        if (!isOnline()) viewModel.setNoInternetModeUiForDialog()
    }

    fun showSearchSuggestionsRecyclerViewOfHomeScreen() {
        // Does nothing unless home search still has focus, so a late reveal after focus is lost
        // shows nothing.
        if (!homeUiState.searchFocused) return
        homeUiState = homeUiState.copy(
            suggestionsVisible = true,
        )
        /* Republish the rows currently held by the rows store. */
        syncHomeSearchRows()
        disableAppBarScroll()
    }

    fun showTroubleshoot() {
        shell.connectionStripVisible = false
        shell.troubleshootStripVisible = true
    }

    /**
     * Answers the invalid-config event with false, locks clicks, checks the Tor switch, shows the
     * troubleshoot strip and marks the view model as connecting in Tor mode before the
     * auto-connect run starts.
     */
    fun startTroubleshootFromInvalidConfig() {
        torManager.sendInvLidConfigEvent(false)

        disableConnectionModeClicks(null)

        ConnectionSharedData.updateConnectionSwitchesState(true, false)

        updateConnectionSwitchesState(true, false)
        showTroubleshoot()
        viewModel.updateConnectionMode(ConnectionMode.TOR)
        viewModel.setTorModeUiForDialog()
        viewModel.connecting.postValue(true)
        AutoConnectRunner.start(torManager, this, settingsRepository)

    }

    /* Stop the fake VPN progress animation and reset the bar to 0. */
    fun stopFakeVpnConnectingAnimation() {
        vpnFakeProgressAnimator?.cancel()
        vpnFakeProgressAnimator = null
        shell.vpnProgress = 0
    }

    fun stopTorAndAnyTroubleshootRun() {
        if (AutoConnectRunner.isRunning()) AutoConnectRunner.cancel()
        torManager.stopTor()
    }

    fun switchToDirectModeAndStopTor() {
        viewModel.updateConnectionMode(ConnectionMode.DIRECT)
        GeckoPrivacy.disableProxyForTor()
        clearTorConnectingShellUi()
        setConnectionState(ConnectionState.NOT_SECURE)
        viewModel.setDirectModeUiForDialog(this)
        torManager.stopTor()

    }

    /** Republish the suggestion rows without touching the search query. */
    fun syncHomeSearchRows() = syncSearchRows()

    /** Rebuild and publish the suggestion rows. When [query] is non-null the search
       field text is pushed too. */
    fun syncSearchRows(query: String? = null) {
        val rows = searchRows.toRows()
        geckoSearchRows = rows
        homeUiState = if (query != null) {
            homeUiState.copy(searchText = query, searchRows = rows)
        } else {
            homeUiState.copy(searchRows = rows)
        }
    }

    /**
     * On home, sharing, find and site mode are off; on a page they follow the tab. Example: a home
     * tab whose last page could not browse has canGoForwardForTor set by goToHome, so forward is
     * enabled once and the flag cleared. Back, home and refresh follow whether home is hidden;
     * with no tab only these are updated.
     */
    fun updateBottomNavigationUi() {
        val session = viewModel.currentOrNetSession

        if (session != null) {
            val canShareUrl = if (shell.homeVisible) false else session.canShareUrl

            tabOptionMenuState = tabOptionMenuState.copy(shareEnabled = canShareUrl)

            if (shell.homeVisible) {
                setupUiForSiteMode()
                tabOptionMenuState = tabOptionMenuState.copy(finderEnabled = false, siteModeEnabled = false)
            } else {
                tabOptionMenuState = tabOptionMenuState.copy(finderEnabled = true, siteModeEnabled = true)
            }

            // Sessions that skip home follow the page history; otherwise forward is
            // enabled by shown content or the pending Tor flag, which is then consumed.
            val canGoForward = if (session.skipHome) {
                session.canGoForward
            } else {
                (session.canShowWebContent || canGoForwardForTor).also { enabled ->
                    if (enabled) canGoForwardForTor = false
                }
            }
            setBrowserNav(null, canGoFwd = canGoForward)
        }

        val showBack = !shell.homeVisible
        setBrowserNav(canGoBack = showBack, homeEnabled = showBack)
        tabOptionMenuState = tabOptionMenuState.copy(refresh = !shell.homeVisible)
    }

    /** Only one of the two connection switches is on at a time: turning one on clears the other. */
    fun disableTorSwitch() {
        connectionPopupState = connectionPopupState.copy(torChecked = false)
    }

    fun disableVpnSwitch() {
        connectionPopupState = connectionPopupState.copy(vpnChecked = false)
    }

    /**
     * Writes the popup switches and both LiveData values with setValue, which must run on the main
     * thread; the VPN switch observer in onCreate then moves the proxy when VPN is checked.
     */
    fun updateConnectionSwitchesState(torConnectSwitchIsChecked: Boolean, vpnConnectSwitchIsChecked: Boolean) {
        connectionPopupState = connectionPopupState.copy(
            vpnChecked = vpnConnectSwitchIsChecked, torChecked = torConnectSwitchIsChecked,
        )
        viewModel.vpnSwitchIsChecked.value = vpnConnectSwitchIsChecked
        viewModel.torSwitchIsChecked.value = torConnectSwitchIsChecked
    }

    /**
     * The stored name is shown as is, except the DuckDuckGo key, which gets its display name.
     * Icons match the lower-cased name, with the DuckDuckGo icon for anything unknown. With no
     * engine stored, DuckDuckGo is written back as the default with its search URL.
     */
    fun updateDefaultSearchEngineUI() {
        val defaultSearchEngine = PreferenceSettings.selectedDefaultEngine
        val serachEngineDisplayName = if (defaultSearchEngine != null) {
            if (defaultSearchEngine == getString(com.example.ornet.R.string.duckduckgo_key)) {
                getString(com.example.ornet.R.string.duckduckgo_name)
            } else {
                defaultSearchEngine
            }
        } else {
            null
        }
        if (defaultSearchEngine != null) {
            if (serachEngineDisplayName != null) {
                homeUiState = homeUiState.copy(
                    searchHint = getString(R.string.search_in, serachEngineDisplayName),
                )
                shell.searchHint = getString(R.string.search_in, serachEngineDisplayName)
            }
            val iconResId = when (defaultSearchEngine.lowercase()) {
                "google" -> R.drawable.ic_google
                "bing" -> R.drawable.ic_bing
                "yahoo" -> R.drawable.ic_yahoo
                "startpage" -> R.drawable.ic_start_page
                else -> R.drawable.ic_duck_duck_go
            }
            homeUiState = homeUiState.copy(
                engineIconRes = iconResId,
            )

            // With Bing as the default engine, re-apply the current session's user agent mode.
            if (defaultSearchEngine.equals("Bing", ignoreCase = true)) {
                viewModel.currentOrNetSession?.let { applyUserAgentMode(it) }
            }
        } else {
            homeUiState = homeUiState.copy(
                searchHint = getString(R.string.search_in_duckduckgo),
                engineIconRes = R.drawable.ic_duck_duck_go,
            )
            val defaultKey = getString(R.string.duckduckgo_key)
            PreferenceSettings.selectedDefaultEngine = defaultKey
            PreferenceSettings.selectedDefaultSearchEngineUrl = "https://duckduckgo.com/?q="
        }
    }

    /**
     * The app-version check run after resume: when the settings name a newer version code (c.v.c)
     * than the installed one, the user is offered the store page (s.v.u when the settings give
     * one).
     */
    fun checkAppVersion(orNetSettings: OrNetSettings?) {
        // The settings' delayed follow-up also asks for a review when the settings call for one.
        if (viewModel.needToShowReview()) GeckoBrowserActivityCallback<Unit>(this, 28).invoke()
        // A missing or non-numeric cVC ends the check. Example: cVC 45 with installed version code
        // 44 offers the update; 44 or lower does nothing. A blank sVU falls back to the market URL
        // for this package.
        val latest = orNetSettings?.cVC?.trim()?.toLongOrNull() ?: return
        if (isFinishing || isDestroyed) return
        val installed = runCatching {
            androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
        }.getOrNull() ?: return
        if (latest <= installed) return
        val storeUrl = orNetSettings.sVU.ifBlank { "market://details?id=$packageName" }
        OrNetAlertDialog.Builder(this)
            .setTitle(R.string.update_available_title)
            .setMessage(R.string.update_available_message)
            .setNegativeButton(R.string.cancel)
            .setPositiveButton(R.string.update) { _, _ ->
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))) }
            }
            .show()
    }

    fun updateFrequentlyVisitedSiteVisibility() {
        if (PreferenceSettings.frequentlyVisitedEnabled) {
            // Tablets use their own frequent-sites fetch
            val isTablet = (resources.configuration.screenLayout and
                    android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >=
                    android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
            if (isTablet) {
                homeViewModel.fetchFrequentSitesForTablets()
            } else {
                homeViewModel.fetchFrequentSites()
            }
        } else {
            setHomeFrequentSites(emptyList())
        }
    }

    /**
     * Only increases up to 1 are stored; equal or lower values, values above 1, or no current
     * value change nothing but still restart the timer. Example: from 0.3, 0.5 is stored and
     * lastProgressSaved becomes 0.3; 0.2 then only restarts the timer. With no call for 4 seconds
     * the progress goes back to 0.
     */
    fun updateProgress(progress: Float) {
        if (progressBarRemovalTimer != null) {
            progressBarRemovalTimer!!.cancel()
            progressBarRemovalTimer = null
            noOfSeconds = 0
        }
        val current = currentProgress.value
        if (current != null && progress > current && progress <= 1f) {
            currentProgress.value = progress
            lastProgressSaved = current
        }
        // Clears the progress bar once no further update arrives for a while.
        progressBarRemovalTimer = object : CountDownTimer(4000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                noOfSeconds++
            }

            override fun onFinish() {
                currentProgress.value = 0f
                noOfSeconds = 0
                progressBarRemovalTimer = null
            }
        }.start()
    }

    /**
     * A connecting VPN shows its strip; otherwise every connection-related strip is hidden.
     */
    fun updateVpnConnectingState(vpnDataConnecting: Boolean) {
        if (vpnDataConnecting) {
            viewModel.connecting.postValue(vpnDataConnecting)
            shell.vpnStripVisible = true
        } else {
            shell.noInternetStripVisible = false
            shell.connectionStripVisible = false
            shell.notConnectedStripVisible = false
            shell.vpnStripVisible = false
        }
    }

    /** Drop rapid repeated presses of the same menu row. */
    fun withMenuThrottle(key: String, block: () -> Unit) {
        // Only accepted presses record a time. Example: presses at 1000 and 1200 ms run and then
        // drop; one at 1400 ms runs, 400 ms after the last accepted press.
        val now = SystemClock.elapsedRealtime()
        val last = menuClickTimes[key] ?: 0L
        if (now - last < MENU_CLICK_DEBOUNCE_MS) return
        menuClickTimes[key] = now
        block()
    }

    /**
     * Marks the tab and the view as not connected and ends both loading states.
     */
    fun youAreNotConnected() {
        viewModel.updateCurrentSessionBrowsingState(GeckoBrowserViewModel.BrowserState.NotConnected)
        viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.NotConnected)
        viewModel.updateCurrentSessionSearchViewState(SearchViewState.Loaded)
        viewModel.updateSearchViewState(SearchViewState.Loaded)
    }

    fun youCanBrowse() {
        viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.CanBrowse)
        viewModel.updateCurrentSessionBrowsingState(GeckoBrowserViewModel.BrowserState.CanBrowse)
    }

    fun youCanNotBrowse() {
        viewModel.canNotBrowse()
        viewModel.updateCurrentSessionBrowsingState(GeckoBrowserViewModel.BrowserState.CanNotBrowse)
        viewModel.updateCurrentSessionSearchViewState(SearchViewState.Loaded)
        viewModel.updateSearchViewState(SearchViewState.Loaded)
    }
}

/**
 * Presses of the same key closer together than this many milliseconds are dropped by
 * withMenuThrottle.
 */
private const val MENU_CLICK_DEBOUNCE_MS = 350L
