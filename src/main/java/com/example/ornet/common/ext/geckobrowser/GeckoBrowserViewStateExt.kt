/*
 * Maps view-model states onto the activity shell's visibility flags, with one function for the
 * address-bar search view and one for whether a page can be browsed. Each branch sets only the
 * flags it cares about. Flags it leaves alone keep whatever an earlier state set, so the order in
 * which states arrive decides the final screen. Both functions also write back to the view model:
 * the action icon, history saving and the reload-after-reconnect flag.
 */
package com.example.ornet.common.ext.geckobrowser

import com.example.ornet.R
import com.example.ornet.common.ext.isNotNullEmpty
import com.example.ornet.common.ext.isOnline
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.browsertab.enums.ActionIconState
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.UserPrefs

internal fun GeckoBrowserActivity.processSearchViewState(state: SearchViewState) {
    when (state) {
        // While typing, status items are hidden and cancel is shown.
        SearchViewState.Typing -> {
            setHomeConnectionLoading(false)
            shell.torLoaderVisible = false
            shell.torStatusVisible = false
            shell.actionIconVisible = false
            shell.cancelVisible = true
            shell.searchEngineVisible = false
            val currentSession = viewModel.currentOrNetSession
            if (currentSession != null) {
                // With shouldSetText, the bar gets the current URL, suggestions are requested from
                // the page title when it is non-empty, and the text is selected for overwriting.
                if (viewModel.shouldSetText) {
                    setAddressText(currentSession.currentUrl)

                    if (currentSession.currentTitle.isNotNullEmpty()) {
                        // The non-null assertion relies on the isNotNullEmpty check just above.
                        viewModel.getSearchSuggestions(currentSession.currentTitle!!)
                    }
                    selectSearchBarText()

                } else {
                    // A false shouldSetText clears the bar once and then resets itself, so only
                    // this one Typing state starts empty.
                    setAddressText("")
                    viewModel.shouldSetText = true
                }
            }
        }

        // The status items come back only when the search field lacks focus, so text being edited
        // is not overwritten.
        SearchViewState.Loaded -> {
            shell.progressVisible = false
            isPageLoaded = true
            if (!shell.searchFocused) {
                shell.searchEngineVisible = true
                shell.torStatusVisible = true
                shell.cancelVisible = false
                setSearchViewText()
            }
            // The action icon stays Cancel while the search overlay is up and becomes Reload
            // otherwise.
            if (shell.searchOverlayVisible) {
                viewModel.updateActionIconState(ActionIconState.Cancel)
            } else {
                viewModel.updateActionIconState(ActionIconState.Reload)
            }
        }

        SearchViewState.Loading -> {
            // Loading arms history saving for the new page and always sets the action icon to
            // Cancel.
            viewModel.shouldSaveHistory = true
            isPageLoaded = false
            if (!shell.searchFocused) {
                shell.searchEngineVisible = true
                shell.torStatusVisible = true
                shell.actionIconVisible = true
                shell.cancelVisible = false
                setSearchViewText()
            }
            // The page view is hidden only while the search field is focused and suggestions are
            // enabled; otherwise it is shown.
            if (shell.searchFocused && PreferenceSettings.searchSuggestion) {
                shell.geckoVisible = false
            } else {
                shell.geckoVisible = true
            }
            viewModel.updateActionIconState(ActionIconState.Cancel)
        }

        else -> {}
    }
}

internal fun GeckoBrowserActivity.renderBrowserViewState(state: GeckoBrowserViewModel.BrowserState) {
    // CanBrowse clears every error panel and strip but leaves geckoVisible unchanged; the search
    // states set it.
    if (state == GeckoBrowserViewModel.BrowserState.CanBrowse) {
        enableAppBarScroll()
        shell.notReachedVisible = false
        shell.notBrowseVisible = false
        shell.notConnectedStripVisible = false
        shell.noInternetPanelVisible = false
        shell.notConnectedPanelVisible = false
    } else if (state == GeckoBrowserViewModel.BrowserState.CanNotBrowse) {
        disableAppBarScroll()
        shell.geckoVisible = false
        shell.notReachedVisible = false
        shell.notBrowseVisible = true
        shell.progressVisible = false
        shell.notConnectedPanelVisible = false
    } else if (state == GeckoBrowserViewModel.BrowserState.NotReached) {
        disableAppBarScroll()
        shell.geckoVisible = false
        shell.notBrowseVisible = false
        shell.notReachedVisible = true
        shell.progressVisible = false
        shell.notConnectedPanelVisible = false
        shell.searchFocusOff()
        setNotReachedText()
        if (!isOnline(this)) {
            viewModel.isReloadNeededAfterInternetComesBack = true
        }
    } else if (state == GeckoBrowserViewModel.BrowserState.NotConnected) {
        shell.geckoVisible = false
        shell.notReachedVisible = false
        shell.notConnectedPanelVisible = true
        setBrowserNav(false)
        // The strip is handled only in secure browsing, and its label names the selected mode.
        // With VPN selected the strip is always turned on. With Tor selected it is not turned on
        // while Tor is still connecting, so it keeps its earlier value.
        if (UserPrefs.isSecureBrowsing()) {
            val vpnSelected = viewModel.getConnectionMode() == ConnectionMode.VPN
            shell.notConnectedStripLabel =
                if (vpnSelected) R.string.vpn_not_connected else R.string.tor_is_not_connected
            if (vpnSelected || !selectedModeIsTorAndTorIsConnecting()) {
                shell.notConnectedStripVisible = true
            }
        } else {
            shell.notConnectedStripVisible = false
        }
        shell.progressVisible = false
    } else if (state == GeckoBrowserViewModel.BrowserState.NoInternet) {
        shell.geckoVisible = false
        shell.notBrowseVisible = false
        shell.notReachedVisible = false
        shell.progressVisible = false
        shell.noInternetPanelVisible = true
        shell.notConnectedPanelVisible = false
        viewModel.isReloadNeededAfterInternetComesBack = true
    }
}
