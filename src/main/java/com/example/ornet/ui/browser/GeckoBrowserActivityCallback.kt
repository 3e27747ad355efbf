/*
 * Runs one of many parameterless actions of GeckoBrowserActivity, chosen by the byte code given at
 * construction, so a single class can stand in for many lambdas. Codes 4 to 7 build the action
 * bundles for the tab switcher, bottom bar, address shell and home screen, and those bundles hold
 * further instances of this class with other codes. For example, code 9 becomes the tab switcher's
 * screenshot source, and codes 26 and 27 become menu anchors stored by codes 10 and 23. The chosen
 * branch's value is cast to R at the end, so each caller must pick an R that matches its code.
 */
package com.example.ornet.ui.browser

import android.content.Intent
import android.os.SystemClock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.example.ornet.common.ext.takeScreenshot
import com.example.ornet.common.vpn.util.VpnPreferencesCallback
import com.example.ornet.ui.autoconnect.AutoConnectActivity
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.state.BottomNavigationBarActions
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.util.NewsLayoutManager
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionBottomSheet
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.tabs.TabsHost
import com.example.ornet.util.InAppReviewManager
import com.example.ornet.util.SharedPreferencesHelper

import org.brarovio.android.util.Prefs

/**
 * Callbacks of [GeckoBrowserActivity], selected by [kind]. The result type depends on the
 * selected callback (Unit, a lazily built helper, a screenshot or an anchor bound).
 */
class GeckoBrowserActivityCallback<R>(
    private val activity: GeckoBrowserActivity,
    private val kind: Byte,
) : () -> R {
    /**
     * The when yields Any?, and the cast to the erased R is not checked here, so a mismatched R
     * only fails later, where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R = with(activity) {
        // Any code outside 0 to 28 falls through to the else branch, which opens the news sheet's
        // item.
        when (kind.toInt()) {
            // 0 = pushTroubleshootLog
            0 -> {
                // The log push runs as a coroutine in the activity's lifecycle scope, so invoke
                // returns at once and the work is cancelled if the activity is destroyed.
                lifecycleScope.launch { pushTroubleshootLog(activity) }
                // Action branches end in Unit so the value cast to R is Unit for callers typed ()
                // -> Unit.
                Unit
            }
            // 1 = dismissBottomSheet
            1 -> {
                // With no sheet showing, the safe call makes this a no-op.
                bottomSheetDialog?.dismiss()
                Unit
            }
            // 2 = showNoInternetLayout
            2 -> {
                viewModel.shouldShowNoInterNetLayout = true
                Unit
            }
            // 3 = checkIfFirstTimeLaunch
            3 -> {
                // The experiment screen opens only on first launch, and only when settings have
                // loaded; null settings skip it silently.
                if (SharedPreferencesHelper.isFirstTimeLaunch()) {
                    viewModel.getOrNetSettings()?.let {
                        launchExperimentActivity(it.STE)
                    }
                }
                Unit
            }
            // 4 = initializer of tabsHost
            4 -> TabsHost(
                activity = this,
                viewModel = tabsViewModel,
                previewPersister = previewPersister,
                scope = scope,
                pageRect = PageRectProvider(this),
                skipsHome = SkipsHomeCheck(viewModel),
                captureShell = GeckoBrowserActivityCallback(this, 9),
                onDismissed = TabsDismissedHandler(this),
                onTakeOff = TabTakeOffHandler(this),
            )
            // 5 = initializer of browserBarActions
            5 -> BottomNavigationBarActions(
                GeckoBrowserActivityCallback(this, 17),
                GeckoBrowserActivityCallback(this, 18),
                GeckoBrowserActivityCallback(this, 19),
                GeckoBrowserActivityCallback(this, 20),
                GeckoBrowserActivityCallback(this, 21),
                FindQueryChangedAction(this),
                VpnPreferencesCallback(15),
                VpnPreferencesCallback(16),
                HideFindInPageAction(this),
            )
            // 6 = initializer of shellActions
            6 -> BrowserShellActions(
                AddressTextChangedHandler(this),
                AddressFocusChangedHandler(this),
                AddressSubmitHandler(this),
                ActionIconClickHandler(this),
                GeckoBrowserActivityCallback(this, 10),
                GeckoBrowserActivityCallback(this, 11),
                AddressCancelHandler(this),
                GeckoBrowserActivityCallback(this, 12),
                GeckoBrowserActivityCallback(this, 13),
                GeckoBrowserActivityCallback(this, 14),
                ConnectStripClickHandler(this),
                GeckoBrowserActivityCallback(this, 15),
                GeckoBrowserActivityCallback(this, 16),
                DynamicToolbarMaxHeightSetter(geckoView),
                VerticalClippingSetter(geckoView),
            )
            // 7 = initializer of homeActions
            7 -> HomeActions(
                HomeSearchTextChanged(this),
                HomeSearchFocusChanged(this),
                HomeSearchSubmit(this),
                HomeSearchCancel(this),
                GeckoBrowserActivityCallback(this, 22),
                GeckoBrowserActivityCallback(this, 23),
                GeckoBrowserActivityCallbacks(this, 7),
                GeckoBrowserActivityCallbacks(this, 8),
                GeckoBrowserActivityCallbacks(this, 9),
                GeckoBrowserActivityCallback(this, 24),
                HomeCategorySelected(this),
                GeckoBrowserActivityCallbacks(this, 10),
                GeckoBrowserActivityCallbacks(this, 11),
                GeckoBrowserActivityCallback(this, 25),
                GeckoBrowserActivityCallbacks(this, 12),
                SearchHistoryDelete(this),
            )
            // 8 = showNoInternetLayout
            8 -> {
                viewModel.shouldShowNoInterNetLayout = true
                Unit
            }
            // 9 = screenshot of the root view used as the tab poster
            9 -> rootView.takeScreenshot()?.also { rememberHomeScroll() }
            // 10 = open the tab options menu anchored at the site icon tile
            10 -> {
                // The anchor is stored as a callback (code 26), so the tile bounds are read each
                // time the menu asks for them rather than captured at tap time.
                shell.siteMenuAnchor = GeckoBrowserActivityCallback(this, 26)
                siteMenuVisible = true
                // setValue applies at once and must run on the main thread; the hide branch below
                // uses postValue, which queues the change for the main thread instead.
                viewModel.isTabOptionMenuShown.value = true
                Unit
            }
            // 11 = status popup anchored at the Tor status
            11 -> {
                // The Tor status bounds are read at tap time and passed as the popup anchor.
                showPopup(shell.torStatusBounds)
                Unit
            }
            // 12 = hide the tab options menu
            12 -> {
                // postValue makes the hide asynchronous, so observers see false only after the
                // main thread handles the post.
                viewModel.isTabOptionMenuShown.postValue(false)
                Unit
            }
            13 -> {
                goToConnectingScreen()
                Unit
            }
            14 -> {
                goToConnectingScreen()
                Unit
            }
            // 15 = connection strip tap; repeat taps within 350 ms are ignored
            15 -> {
                // elapsedRealtime is monotonic, so wall-clock changes cannot reopen or block the
                // window.
                val now = SystemClock.elapsedRealtime()
                // A missing key counts as 0, so the first tap passes. Only accepted taps update
                // the stored time: taps at 1000 and 1200 ms keep 1000, so a tap at 1360 ms (360 ≥
                // 350) passes.
                if (now - (menuClickTimes["connection_strip"] ?: 0L) >= 350L) {
                    menuClickTimes["connection_strip"] = now
                    goToConnectingScreen()
                }
                Unit
            }
            // 16 = open auto-connect settings unless smart connect is enabled
            16 -> {
                // While smart connect is enabled, this tap does nothing.
                if (!Prefs.smartConnectEnabled) startActivity(Intent(this, AutoConnectActivity::class.java))
                Unit
            }
            // 17 = onBack
            17 -> {
                // With the search overlay open, back closes search instead of navigating history.
                if (shell.searchOverlayVisible) {
                    shell.searchFocusOff()
                    hideSuggestionsRecyclerViewOfGeckoView()
                    // An error panel hidden when search opened is shown again, and the field is
                    // cleared so it is restored only once.
                    lastVisibleErrorLayout?.let {
                        lastVisibleErrorLayout?.let { it1 -> setErrorPanelVisible(it1, true) }
                        lastVisibleErrorLayout = null
                    }
                    // The search view returns to Loaded only when a page has finished loading;
                    // otherwise its state is left as is.
                    if (isPageLoaded) viewModel.updateSearchViewState(SearchViewState.Loaded)
                } else {
                    val currentOrNetSession = viewModel.currentOrNetSession
                    // Without a current session, back does nothing.
                    if (currentOrNetSession != null) backPress(currentOrNetSession)
                }
                Unit
            }
            // 18 = onForward
            18 -> {
                // Unlike back, forward closes the search overlay and then goes on to navigate.
                if (shell.searchOverlayVisible) {
                    shell.searchFocusOff()
                    hideSuggestionsRecyclerViewOfGeckoView()
                }
                val currentOrNetSession = viewModel.currentOrNetSession
                if (currentOrNetSession != null) {
                    // While home is shown, forward returns to the browser view instead of stepping
                    // through session history.
                    if (shell.homeVisible) {
                        goToBrowser()
                    } else if (currentOrNetSession.canGoForward) {
                        // A session still NotReached or CanNotBrowse is switched to CanBrowse and
                        // the Gecko view shown before goForward, so the forward page is not hidden
                        // behind an error or blank state.
                        if (currentOrNetSession.browserViewState == GeckoBrowserViewModel.BrowserState.NotReached ||
                            currentOrNetSession.browserViewState == GeckoBrowserViewModel.BrowserState.CanNotBrowse
                        ) {
                            currentOrNetSession.browserViewState = GeckoBrowserViewModel.BrowserState.CanBrowse
                            shell.geckoVisible = true
                            // Both the session's own state and the view model's state are updated
                            // so they agree.
                            viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.CanBrowse)
                        }
                        currentOrNetSession.geckoSession.goForward()
                    }
                }
                Unit
            }
            // 19 = onHomeClicked
            19 -> {
                hideSuggestionsRecyclerViewOfGeckoView()
                // The home scroll is reset before goToHome, so home opens at the top.
                resetHomeScroll()
                goToHome()
                updateFrequentlyVisitedSiteVisibility()
                Unit
            }
            // 20 = onTabsClicked
            20 -> {
                // While the tab switcher is active, repeated taps do nothing.
                if (!tabsHost.isActive()) {
                    // Pending strip switches and the counter and progress timers are stopped
                    // before the switcher is prepared, so none of them fires during the
                    // transition.
                    abandonPendingStripSwitch()
                    counterTimer?.cancel()
                    progressBarRemovalTimer?.cancel()
                    tabsHost.prepare()
                    // The preview is saved only after prepare has run.
                    savePreview(GeckoBrowserComposeLambda(this, 15))
                }
                Unit
            }
            // 21 = toggle the tab options menu
            21 -> {
                // The new value is the negation of tabMenuVisible at tap time; postValue applies
                // it later on the main thread.
                viewModel.isTabOptionMenuShown.postValue(!tabMenuVisible)
                Unit
            }
            // 22 = status popup anchored at the home connection icon
            22 -> {
                showPopup(homeFocus.connectionIconBounds)
                Unit
            }
            // 23 = open the tab options menu anchored at the home search engine icon
            23 -> {
                shell.siteMenuAnchor = GeckoBrowserActivityCallback(this, 27)
                siteMenuVisible = true
                viewModel.isTabOptionMenuShown.value = true
                Unit
            }
            // 24 = onAddSuggestionClicked
            24 -> {
                AddSuggestionBottomSheet.newInstance().show(supportFragmentManager, "addSuggestionBottomSheet")
                Unit
            }
            // 25 = loadMoreNews (pagination)
            25 -> {
                // Despite its name, this flag also needs the news setting on and no page request
                // in flight, besides a live network.
                val internetAvailable = PreferenceSettings.showNewsEnabled && !isPaginationLoading && isNetworkAvailable(this)
                viewModel.getOrNetSettings()?.let { settings ->
                    if (NewsLayoutManager.checkIfWeNeedToShowNews(settings) && internetAvailable &&
                        (viewModel.maxRecords == -1 || homeNewsItems.size < viewModel.maxRecords)
                    ) {
                        // The loading flag is set before the request, so further scroll triggers
                        // are ignored until it is cleared.
                        isPaginationLoading = true
                        setHomeNewsLoading(true)
                        // The page number is advanced before the request: from page 2, page "3" is
                        // fetched.
                        page = page.plus(1)
                        viewModel.getNewsWithCategory(category, page.toString())
                    }
                }
                Unit
            }
            // 26 = anchor bounds of the site icon tile
            26 -> shell.iconTileBounds
            // 27 = anchor bounds of the home search engine icon
            27 -> homeFocus.engineIconBounds
            // 28 = request an in-app review while the activity is still resumed
            28 -> {
                // All three conditions are checked when the callback runs, so a review request
                // that arrives late after the activity has paused or is finishing does nothing.
                if (delayedCallsAllowed && !isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val reviewManager =
                        InAppReviewManager(this)
                    reviewManager.requestUserReview()
                }
                Unit
            }
            // Open the news item of the news bottom sheet
            else -> {
                // The sheet is dismissed even when no item is set; the browser is shown only for a
                // non-null item, before its URL is loaded.
                newsBottomSheetDialog?.dismiss()
                newsSheetItem?.let {
                    goToBrowser()
                    loadWebUrl(it.url)
                }
                Unit
            }
        }
    } as R
}
