package com.example.ornet.ui.browser

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.WindowManager
import android.window.OnBackInvokedDispatcher
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.ext.changeStatusBarColor
import com.example.ornet.common.ext.hideKeyboard
import com.example.ornet.common.ext.isNotNullEmpty
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.home.state.HomeFocusBridge
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.browser.compose.home.state.SearchRowUi
import com.example.ornet.ui.browser.compose.home.state.SearchRowsStore
import com.example.ornet.ui.browser.compose.state.BottomNavigationBarUiState
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.browser.compose.state.ConnectionPopupUiState
import com.example.ornet.ui.browser.compose.state.TabOptionMenuUiState
import com.example.ornet.ui.browser.models.news.Post
import com.example.ornet.ui.browser.util.FindController
import com.example.ornet.ui.browsertab.HomeViewModel
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.ChooseSearchEngineUiState
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.connecting.ConnectingActivity
import com.example.ornet.ui.more.Hilt_SettingsActivity
import com.example.ornet.ui.tabs.TabsHost
import com.example.ornet.util.ConnectivityObserver
import com.example.ornet.util.ThemeManager
import com.evtador.EvtaDor
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.mozilla.geckoview.GeckoView

@AndroidEntryPoint
class GeckoBrowserActivity : Hilt_SettingsActivity() {

    val viewModel: GeckoBrowserViewModel by viewModels()
    val homeViewModel: HomeViewModel by viewModels()
    val tabsHost: TabsHost by lazy { TabsHost(this) }

    lateinit var geckoView: GeckoView
    private lateinit var rootView: ComposeView
    var fullScreenIsActive: Boolean? = null
    lateinit var connectivityObserver: ConnectivityObserver
    private var connectionLockJob: Job? = null
    val scope: CoroutineScope = MainScope()
    val searchRows = SearchRowsStore()
    var geckoSearchRows: List<SearchRowUi> by mutableStateOf(emptyList())

    var homeUiState: HomeUiState by mutableStateOf(HomeUiState())
    val homeListState: LazyListState = LazyListState()
    val homeCollapse: HomeCollapseState = HomeCollapseState()
    val homeFocus: HomeFocusBridge = HomeFocusBridge()

    var browserBarUiState: BottomNavigationBarUiState by mutableStateOf(BottomNavigationBarUiState())

    var tabMenuVisible: Boolean by mutableStateOf(false)

    var siteMenuVisible: Boolean by mutableStateOf(false)

    var searchEngineSheetState: ChooseSearchEngineUiState by mutableStateOf(ChooseSearchEngineUiState())

    var connectionPopupState: ConnectionPopupUiState by mutableStateOf(ConnectionPopupUiState())

    var tabOptionMenuState: TabOptionMenuUiState by mutableStateOf(TabOptionMenuUiState())
    private var closedTabId: String? = null
    var lastCheckedPosition: Int = 0
    var alreadyLoading = false
    var shouldLoadUrlAgain: Boolean? = null
    @Inject
    lateinit var settingsRepository: SettingsRepository
    val shell = BrowserShellState()
    @Inject
    lateinit var evtaDor: EvtaDor
    val currentProgress = SingleLiveEvent<Int>()
    /**
     * Recomputed on every read. Locale.ENGLISH keeps day and month names in English whatever the
     * device locale. The date has a full weekday, day, full month and four-digit year; the time is
     * 24-hour HH:mm.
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
    var shouldShowNextIcon: Boolean = false
    val webUrl: String
        get() = viewModel.currentOrNetSession?.currentUrl ?: ""

    var page: Int = 1
    var news: MutableList<Post>? = null
    var category: String? = null
    private var splashHeld: Boolean = true
    private var canGoForwardForTor: Boolean = false
    var pendingVpnStartJob: Job? = null
    var noOfSeconds = 0
    var progressBarRemovalTimer: CountDownTimer? = null
    var shouldScrollToNewsOnNextUpdate: Boolean = false
    private lateinit var stripPictures: LruCache<String, Bitmap>
    var lastProgressSaved: Float = 0f
    var invalidConfigDialog: OrNetAlertDialog? = null

    /** Drop the real-Tor connecting UI (text and loader bar). */
    fun clearTorConnectingShellUi() {
        // postValue delivers false to observers later on the main thread, not immediately.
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

    fun closeStripTab(tabId: String?, fallbackTabId: String?) {
        // Closing from the strip does nothing while the tabs host is active.
        if (tabsHost.isActive == true) return
        abandonPendingStripSwitch()
        if (shell.searchFocused) {
            onAddressCancel()
        }
        // Drops the cached strip picture so a closed tab leaves no stale bitmap.
        stripPictures.remove(tabId)
        viewModel.isTabOptionMenuShown().value = false
        // Only the shown tab needs a successor picked. A background tab is just closed in the host
        // and the view model.
        if (tabId == viewModel.currentOrNetSession?.sessionId) {
            closeShownTab(tabId, fallbackTabId)
        } else {
            tabsHost.closeBackgroundTab(tabId)
            viewModel.closeSession(tabId)
        }
    }

    fun closeShownTab(closingId: String?, fallbackId: String?) {
        if (browserBarUiState.findInPageVisible) {
            hideAndResetFindInPage()
        }
        closedTabId = closingId
        // A null result from closeCurrentTab means no tab is left, and a blank new tab is opened.
        // Otherwise the fallback tab is preferred when pickTab finds it.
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
        splashHeld = false
        shell.homeVisible = false
        shell.bottomBarVisible = true
        updateStatusBarTextColor(this, R.color.cellColor, ThemeManager.getApplicationThemeMode(this))
        shell.browserTabVisible = true
        enableAppBarScroll()
        // Gecko stays hidden while the suggestion rows cover it.
        if (!shell.searchRowsVisible) shell.geckoVisible = true
    }

    /** Home-side config: shows home unless suggestions are visible, status bar follows the collapse state. */
    fun configureHomeLayout() {
        shell.bottomBarVisible = true
        // While suggestions are visible, only the bottom bar changes and home stays hidden.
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
        // The fraction is zeroed so the bar is not left partly collapsed.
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
        homeUiState = homeUiState.copy(newsVisible = false)
    }

    fun dismissConnectionPopup() {
        shell.connectionPopupVisible = false
    }

    fun disableConnectionModeClicks(favoriteModeTransport: Transport) {
        connectionPopupState = connectionPopupState.copy(
            disabledTor = favoriteModeTransport == Transport.TOR,
            disabledVpn = favoriteModeTransport == Transport.VPN
        )
        // The previous lock job is cancelled, so only one runs at a time.
        connectionLockJob?.cancel()
        connectionLockJob = lifecycleScope.launch { disableConnectionModeClicksInScope() }
    }

    override fun getOnBackInvokedDispatcher(): OnBackInvokedDispatcher = super.getOnBackInvokedDispatcher()

    fun hideInvalidConfigDialog() {
        invalidConfigDialog?.dismiss()
        // Nulled so a repeated call does nothing.
        invalidConfigDialog = null
    }

    fun goToHome() {
        setPrivateModeUiIfNeeded()
        shell.bottomBarVisible = true
        homeUiState = homeUiState.copy(suggestionsVisible = false)
        hideSuggestionsRecyclerViewOfHomeScreen()
        viewModel.currentOrNetSession?.let { session ->
            if (session.browserViewState == GeckoBrowserViewModel.BrowserState.NotReached) {
                session.previousTitle?.let { previousTitle ->
                    setAddressText(previousTitle)
                    session.currentTitle = session.currentTitle
                    session.currentUrl = webUrl
                }
            }
            if (session.currentUrl.isNotNullEmpty()) {
                setBrowserNav(false, true, false)
                setupUiForSiteMode()
                tabOptionMenuState = tabOptionMenuState.copy(
                    isDisabledClick = false,
                    isDisableNewTab = false,
                    isDisableBookmarks = false
                )
                shouldShowNextIcon = true
            }

            // True only when the session is in the CanNotBrowse state.
            canGoForwardForTor =
                session.browserViewState == GeckoBrowserViewModel.BrowserState.CanNotBrowse
        }
        // The Gecko session is deactivated while home covers it.
        geckoView.session?.setActive(false)
        shell.homeVisible = true
        shell.browserTabVisible = false
        shell.geckoVisible = false

        viewModel.updateSkipHomeOfCurrentSession(false)

        // When the session has a URL, setBrowserNav has already set the bar, so the generic update
        // is skipped.
        if (!shouldShowNextIcon) {
            updateBottomNavigationUi()
        }
        // Reset so the next call starts from false.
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
            // If the view already holds this session, it only needs reactivating.
            if (geckoView.session === session) {
                session.setActive(true)
            } else if (session.isOpen) {
                // The view's current session is released before the new one is attached. A closed
                // or missing session also leaves the view with no session, not a stale one.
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
        val surfaceView = geckoView.children.filterIsInstance<SurfaceView>().firstOrNull()
        // PixelCopy is tried only when the surface has a nonzero size and a valid surface;
        // otherwise Gecko's own capture runs at once. Bitmap.createBitmap throws on a zero width
        // or height.
        if (surfaceView != null && surfaceView.width != 0 && surfaceView.height != 0 &&
            surfaceView.holder.surface.isValid
        ) {
            val bitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
            // The callback runs on the main looper. Any result other than SUCCESS falls back to
            // Gecko's capture, so onCaptured is called once, with null only when both paths fail.
            PixelCopy.request(
                surfaceView,
                bitmap,
                { result -> if (result == PixelCopy.SUCCESS) onCaptured(bitmap) else fallback() },
                Handler(Looper.getMainLooper())
            )
            // Without this return the fallback would also run and onCaptured would fire twice.
            return
        }
        fallback()
    }

    fun captureScreenshot() {
        val pageBounds = shell.pageBounds
        // Null when no page bounds are known. Otherwise the rounded height: top 80.4 and bottom
        // 1920.6 give 1840.2, which rounds to 1840.
        val pageHeight = pageBounds?.let { (it.bottom - it.top).roundToInt() }
        capturePage { bitmap -> viewModel.saveScreenshot(bitmap, pageHeight) }
    }

    fun hideSuggestionsRecyclerViewOfGeckoView() {
        searchRows.items.clear()
        // The store is cleared and then synced so the shown list empties too.
        syncSearchRows()
        shell.searchRowsVisible = false
        shell.searchOverlayVisible = false
        enableAppBarScroll()
        shell.geckoVisible = true
    }

    internal fun hideAndResetFindInPage() {
        // Soft input mode is switched back only if the find bar was open.
        if (browserBarUiState.findInPageVisible) {
            // Set the appropriate window soft input mode
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        FindController.clear()
        browserBarUiState = browserBarUiState.copy(
            findInPageVisible = false,
            findInPageText = "",
            findInPageCountText = getString(R.string.default_match_count)
        )

        hideKeyboard(rootView)
    }

}
