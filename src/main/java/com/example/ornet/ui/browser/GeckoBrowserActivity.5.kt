package com.example.ornet.ui.browser

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.lifecycleScope
import com.sellalin.settingmodule.R
import com.example.ornet.common.ext.isLandscape
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.screen.BrowserTabStrip
import com.example.ornet.ui.browser.compose.screen.TutorialLayer
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.browser.compose.state.TutorialState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.more.Hilt_SettingsActivity
import kotlinx.coroutines.Job
import org.brarovio.android.util.Prefs

class GeckoBrowserActivity : Hilt_SettingsActivity() {

    private var delayedCallsAllowed = true
    private var stripSwitchTarget: String? = null
    private var stripSwitch: Job? = null
    private var switchCover by mutableStateOf<Bitmap?>(null)

    private val shell = BrowserShellState()
    private val tutorial = TutorialState()
    private val homeCollapse = HomeCollapseState()

    private val scope = lifecycleScope

    @Composable
    fun TabStripPop() {
        val density = LocalDensity.current
        val tabPx = with(density) { dimen(R.dimen.size_extra_extra_extra_large).roundToPx() }
        val uiState = tabsHost.uiState
        val inset = OrNetUi.statusBarInsets
        // The Box below is padded by the status bar inset, so this spacer paints that area with
        // the screen background.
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
            // Keyed on the activity, these references stay the same across recompositions, so the
            // strip is not handed new callbacks each time.
            val onTap = remember(this@GeckoBrowserActivity) { this@GeckoBrowserActivity::onStripTabClick }
            val onClose = remember(this@GeckoBrowserActivity) { this@GeckoBrowserActivity::onStripTabClose }
            val onAdd = remember(this@GeckoBrowserActivity) { this@GeckoBrowserActivity::onStripNewTab }
            // The offset is recomputed when the tab size in pixels changes, for example after a
            // density change.
            val reveal = remember(this@GeckoBrowserActivity, tabPx) { shell.stripOffset(tabPx) }
            BrowserTabStrip(
                cards = if (uiState.privateSelected) uiState.privateTabs else uiState.normalTabs,
                onTabClick = onTap,
                onTabClose = onClose,
                onNewTab = onAdd,
                modifier = Modifier.offset(reveal)
            )
            if (shell.connectionPopupVisible) {
                val dismiss = remember(this@GeckoBrowserActivity) { shell.stripPopPointerHandler() }
                // While the connection popup shows, this overlay covers the strip and routes its
                // touches to the dismiss handler. The Unit key keeps the handler from restarting.
                Box(Modifier.matchParentSize().pointerInput(Unit, dismiss))
            }
        }
    }

    @Composable
    fun TutorialPop() {
        // The effect restarts each time the popup visibility changes.
        LaunchedEffect(shell.connectionPopupVisible) {
            shell.tutorialPopEffect()
        }
        val onSkip = remember(this) { shell::tutorialAction }
        val onPrev = remember(this) { shell::tutorialAction }
        val onNext = remember(this) { shell::tutorialAction }
        val onFinish = remember(this) { shell::tutorialAction }
        TutorialLayer(
            state = tutorial,
            onSkip = onSkip,
            onPrev = onPrev,
            onNext = onNext,
            onFinish = onFinish
        )
    }

    // Cancels a pending animated strip switch, clears the switch cover and
    // re-selects the tab of the current session.
    fun abandonPendingStripSwitch() {
        if (stripSwitchTarget == null) return
        // The target is cleared before the job is cancelled, so a repeated call stops at the guard
        // above.
        stripSwitchTarget = null
        stripSwitch?.cancel()
        switchCover = null
        viewModel.currentOrNetSession?.let {
            tabsHost.pickTab(it.sessionId)
            // A session that skips home must not stay behind the home screen once the switch is
            // dropped.
            if (it.skipHome && shell.homeVisible) {
                configureBrowserLayout()
            }
        }
    }

    // Bottom search bar preference vs. device: a phone in portrait uses the
    // saved bottom/top choice; in landscape (or any larger device) the bar is
    // always at the top. Keeps the home state and the shell bar position in sync.
    fun applySearchBarPosition() {
        // Example: a tablet with smallest width 720dp always gets the top bar; a 411dp phone in
        // portrait follows the saved preference.
        val bottom = PreferenceSettings.isSearchBarBottom() &&
                !isLandscape(this) &&
                resources.configuration.smallestScreenWidthDp < 600
        // Copy only on change, so an unchanged value does not publish a new home state.
        if (homeUiState.searchBarBottom != bottom) {
            homeUiState = homeUiState.copy(searchBarBottom = bottom)
        }
        // Comparing before the assignment below is what detects a move to the other edge.
        if (shell.barAtBottom != bottom) {
            // Don't carry a partially-collapsed address bar over to the other edge.
            shell.collapseFraction = 0f
        }
        shell.barAtBottom = bottom
    }

    // Troubleshooting is offered only when smart connect is off, the mode is not
    // VPN and neither a connection attempt nor auto-connect is running.
    fun applyTroubleshootAvailability() {
        // Any one of the four conditions being false hides troubleshooting.
        connectionPopupState = connectionPopupState.copy(
            troubleshootAvailable = !Prefs.smartConnectEnabled &&
                    viewModel.connectionMode != ConnectionMode.VPN &&
                    torManager.connectionState.value != ConnectionState.CONNECTING &&
                    !AutoConnectRunner.isRunning()
        )
    }

    // Back navigation: closes menus, restores the previous page or history entry,
    // otherwise falls back to home or sends the task to the background.
    fun backPress(tab: OrNetSession) {
        shell.bottomBarVisible = true
        if (homeUiState.searchText.isEmpty() && shell.homeVisible) {
            homeCollapse.isEnabled = true
            homeUiState = homeUiState.copy(appBarVisible = false)
        }
        // Restoring hidden navigation does not consume the press; handling continues below.
        if (!shell.navVisible) {
            if (browserBarUiState.findInPageVisible) hideAndResetFindInPage()
            shell.navVisible = true
        }
        // With no view state, back only closes an open menu, leaves from home, or leaves the
        // no-internet strip for home.
        if (tab.browserViewState != null) {
            // When the view model reports no navigation, the session's history decides: a null or
            // empty list goes home, an error page is restored, otherwise the engine goes back.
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
                        // On home, back never finishes the activity. It only moves the task to the
                        // background when this is the task root, and otherwise does nothing more.
                        delayedCallsAllowed = false
                        if (isTaskRoot) moveTaskToBack(true)
                    }
                }
            } else {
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
                // The menu closes through a posted value, so it is hidden asynchronously on the
                // main thread.
                viewModel.isTabOptionMenuShown.postValue(false)
            } else if (shell.homeVisible) {
                delayedCallsAllowed = false
                if (isTaskRoot) moveTaskToBack(true)
            } else if (shell.noInternetStripVisible) goToHome()
        }
    }
}
