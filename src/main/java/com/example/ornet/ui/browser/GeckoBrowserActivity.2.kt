package com.example.ornet.ui.browser

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.WindowManager
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.geckobrowser.handleFullScreen
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.ui.browser.compose.home.screen.newsHeaderIndex
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.home.state.HomeFocusBridge
import com.example.ornet.ui.browser.compose.home.state.SearchRowsStore
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.browser.util.FindController
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionBottomSheet
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.SearchEngineUi
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.OrNetBottomSheet
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.downloads.DownloadsActivity
import com.example.ornet.ui.more.Hilt_SettingsActivity
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.extension.send
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GeckoBrowserActivity : Hilt_SettingsActivity() {

    /** Search engine chooser sheet; dismissed once an engine is picked. */
    private var bottomSheetDialog: OrNetBottomSheet? = null

    /** Tracks fullscreen state so back can exit it. */
    private var fullScreenIsActive: Boolean? = null

    private var isPageLoaded: Boolean = false

    private var isPaginationLoading = false // Prevents multiple network calls

    private var shouldScrollToNewsOnNextUpdate: Boolean = false

    /** Owned handle of the active strip-switch coroutine; cancelled before a new switch starts. */
    private var stripSwitch: Job? = null

    /** Id of the tab the pending strip switch is heading to. */
    private var stripSwitchTarget: String? = null

    private var suggestionsRevealJob: Job? = null

    private val shell = BrowserShellState()
    private val searchRows = SearchRowsStore()
    private val homeListState = LazyListState()
    private val homeCollapse = HomeCollapseState()
    private val homeFocus = HomeFocusBridge()

    private var delayedCallsAllowed: Boolean = false

    private var page = 0
    private var category: String? = null

    /** Cover shown over the page during a strip switch; reset when a new switch starts. */
    private var switchCover: Bitmap? by mutableStateOf(null)

    /**
     * Back is consumed by the first layer that can take it: tab host, connection popup,
     * find-in-page, home suggestions, search overlay, fullscreen, then session history. The bottom
     * bar and top bar are restored before the find-in-page and suggestion checks, so even a press
     * that only closes one of those brings the bars back.
     */
    private fun onBackPressedHandle() {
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
            // The search view returns to Loaded only once a page has finished loading.
            if (isPageLoaded) {
                viewModel.updateSearchViewState(SearchViewState.Loaded)
            }
        } else {
            val currentOrNetSession = viewModel.currentOrNetSession
            if (currentOrNetSession != null) {
                // Leaving fullscreen takes priority over going back in the session's history.
                if (fullScreenIsActive == true) {
                    handleFullScreen(false, currentOrNetSession.geckoSession)
                    return
                }
                backPress(currentOrNetSession)
                return
            }
            // With no session open, back only sends the task to the background, and only when this
            // activity is the task root; otherwise nothing else happens here.
            delayedCallsAllowed = false
            if (isTaskRoot) {
                moveTaskToBack(true)
            }
        }
    }

    private fun onConnectStripClicked() {
        when (viewModel.connectionMode) {
            // In direct mode the strip does nothing.
            ConnectionMode.DIRECT -> Unit
            ConnectionMode.TOR -> {
                // Tor mode hides the strip, shows the connection panel, starts Tor and clears the
                // invalid-config error.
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
        }
    }

    private fun onFindQueryChanged(query: String) {
        browserBarUiState = browserBarUiState.copy(findQuery = query)
        // A whitespace-only query counts as empty: matches are cleared and the count text is
        // reset.
        if (query.isNotBlank()) {
            FindController.find(query)
            return
        }
        FindController.clear()
        browserBarUiState = browserBarUiState.copy(matchCount = getString(R.string.default_match_count))
    }

    private fun onHomeCategorySelected(index: Int) {
        // An out-of-range index leaves the current category untouched.
        val selected = homeUiState.newsCategories.getOrNull(index) ?: return
        setHomeSelectedCategory(index)
        // A new category restarts pagination from page 1.
        page = 1
        isPaginationLoading = false
        category = selected
        viewModel.setSelectedNewsItemIndex(index)
        // Keep the list on the news section if the user had already scrolled down to it.
        shouldScrollToNewsOnNextUpdate = homeListState.firstVisibleItemIndex >= newsHeaderIndex(homeUiState)
        val cachedNewsForCategory = viewModel.getCachedNewsForCategory(selected)
        if (!cachedNewsForCategory.isNullOrEmpty()) {
            setHomeNews(cachedNewsForCategory)
            viewModel.setMaxRecords(viewModel.getCachedMaxRecordsForCategory(selected))
            setHomeNewsLoading(false)
            hideNewsErrorLayout()
        } else {
            setHomeNews(emptyList())
            setHomeNewsLoading(true)
            hideNewsErrorLayout()
        }
        // Requested even when cached news was shown, so the cache is refreshed.
        viewModel.getNewsWithCategory(selected, page.toString())
    }

    private fun onHomeSearchFocusChanged(focused: Boolean) {
        // The input mode is set on every call, even when focus has not changed; resize applies
        // only to a focused bottom search bar.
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
        // Repeated events with the same focus stop here, after the input mode and bottom bar are
        // set.
        if (homeUiState.searchFocused == focused) return
        homeUiState = homeUiState.copy(searchFocused = focused)
        if (focused) {
            shell.bottomBarVisible = false
            if (!homeUiState.searchBarBottom) {
                homeCollapse.collapse()
            }
            if (PreferenceSettings.searchSuggestion) {
                // Any earlier reveal is cancelled so only one suggestion sync runs.
                suggestionsRevealJob?.cancel()
                suggestionsRevealJob = lifecycleScope.launch {
                    syncSearchRows(homeUiState.searchText)
                }
            }
        } else {
            suggestionsRevealJob?.cancel()
            // On blur, collapsing is re-enabled only when no suggestions are showing.
            if (!homeUiState.suggestionsVisible) {
                homeCollapse.enabled = true
                homeUiState = homeUiState.copy(searchFocused = false)
            }
        }
    }

    private fun onHomeSearchSubmit(query: String) {
        suggestionsRevealJob?.cancel()
        shell.bottomBarVisible = true
        hideSuggestionsRecyclerViewOfHomeScreen()
        homeFocus.clearFocus()
        setSearchViewText()
        // History is saved only with suggestions on, and stores the trimmed query; a blank query
        // just dismisses the search UI.
        if (query.isNotBlank() && PreferenceSettings.searchSuggestion) {
            viewModel.insertSearchedHistory(SearchedHistory(0L, query.trim()))
        }
        if (query.isNotBlank()) {
            goToBrowser()
            loadWebUrl(query)
        }
    }

    private fun onHomeSearchTextChanged(text: String) {
        // With suggestions off only the text is stored and no rows are built.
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
            // Offline, the text is kept but rows and remote suggestions are not refreshed.
            homeUiState = homeUiState.copy(searchText = text)
            return
        }
        // Blank text restores the full unfiltered row list.
        searchRows.items = searchRows.originalList.toMutableList()
        syncSearchRows(text)
    }

    private fun onKeyboardHiding() {
        // Keyboard events that arrive when the activity is not resumed are ignored.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        if (shell.homeVisible) {
            // The home search closes on keyboard hide only when it is empty.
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

    private fun onMenuAddFavourite() {
        viewModel.isTabOptionMenuShown.postValue(false)
        val currentOrNetSession = viewModel.currentOrNetSession ?: return
        // For a loaded page the sheet is prefilled with the current URL and title; otherwise it
        // opens empty.
        if (currentOrNetSession.skipHome) {
            val entity = SuggestionEntity("", currentOrNetSession.currentUrl, currentOrNetSession.currentTitle)
            AddSuggestionBottomSheet.newInstance(entity)
                .show(supportFragmentManager, "addSuggestionBottomSheet")
            return
        }
        AddSuggestionBottomSheet.newInstance()
            .show(supportFragmentManager, "addSuggestionBottomSheet")
    }

    private fun onMenuCloseTab() {
        // Set synchronously, unlike the other menu actions, so the menu is hidden before the tab
        // closes.
        viewModel.isTabOptionMenuShown.value = false
        viewModel.currentOrNetSession?.sessionId?.let { closeShownTab(it, null) }
    }

    private fun onMenuDownloads() {
        viewModel.isTabOptionMenuShown.postValue(false)
        startActivity(Intent(this, DownloadsActivity::class.java))
        swipeUpTransition()
    }

    private fun onMenuFindInPage() {
        viewModel.isTabOptionMenuShown.postValue(false)
        FindController.setSession(viewModel.currentOrNetSession!!.geckoSession)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        browserBarUiState = browserBarUiState.copy(findInPageVisible = true)
    }

    private fun onMenuNewTab() {
        // A tab from this menu is never private; the flag is cleared before the tab opens.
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

    private fun onMenuPrivateTab() {
        if (PreferenceSettings.searchSuggestion) {
            hideSuggestionsRecyclerViewOfHomeScreen()
        }
        viewModel.isTabOptionMenuShown.postValue(false)
        // Set before the tab is opened, at the same point where onMenuNewTab clears it.
        Constants.IS_PRIVATE_TAB = true
        openInNewTab("", false, null, null)
        setPrivateModeUiIfNeeded()
    }

    private fun onMenuScreenshot() {
        viewModel.isTabOptionMenuShown.postValue(false)
        // From Q on the screenshot is captured without asking for a permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            captureScreenshot()
            return
        }
        // Older releases need storage permission to save the screenshot.
        permissionsBuilder(Manifest.permission.WRITE_EXTERNAL_STORAGE).build().send { result ->
            if (result.allGranted()) {
                captureScreenshot()
            }
        }
    }

    private fun onSearchEnginePicked(engine: SearchEngineUi) {
        // Both the engine name and its search URL become the default before the sheet is
        // dismissed.
        PreferenceSettings.selectedSearchEngineAsDefault = engine.name
        PreferenceSettings.selectedDefaultSearchEngineUrl = engine.searchUrl
        searchEngineSheetState = searchEngineSheetState.copy(selectedEngineName = engine.name)
        bottomSheetDialog?.dismiss()
        updateDefaultSearchEngineUI()
    }

    private fun onStripNewTab() {
        // Ignored while the tab host is active; a pending strip switch is dropped so it cannot
        // land after the new tab opens.
        if (tabsHost.isActive) return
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

    private fun onStripTabClick(tabId: String) {
        if (tabsHost.isActive) return
        // Tapping the tab already shown only drops any pending switch.
        if (tabId == viewModel.currentOrNetSession?.sessionId) {
            abandonPendingStripSwitch()
            return
        }
        // Read before onAddressCancel so the title fallback below uses the focus state at click
        // time.
        val searchFocused = shell.searchFocused
        if (searchFocused) {
            onAddressCancel()
        }
        viewModel.isTabOptionMenuShown.value = false
        if (browserBarUiState.findInPageVisible) {
            hideAndResetFindInPage()
        }
        // An unknown tab id stops here, after the address bar and find bar have already been
        // closed.
        val entity = tabsHost.pickTab(tabId) ?: return
        val previousSession = viewModel.currentOrNetSession
        // Keep a title for the outgoing tab, falling back to what the address bar shows.
        if (!searchFocused && previousSession != null && previousSession.skipHome) {
            if (previousSession.currentTitle.isNullOrEmpty()) {
                previousSession.currentTitle = shell.searchText.ifEmpty { null }
            }
        }
        // Only one strip switch runs at a time: the previous job is cancelled, its cover cleared
        // and the new target recorded before the new job launches.
        stripSwitch?.cancel()
        switchCover = null
        stripSwitchTarget = tabId
        stripSwitch = lifecycleScope.launch(Dispatchers.Main) {
            viewModel.selectTab(entity, previousSession)
        }
    }
}
