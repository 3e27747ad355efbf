/*
 * Routes several of the activity's callbacks through one class, with the integer `id` choosing the
 * branch. `invoke` handles the plain two-argument callbacks: the find-in-page counter and opening
 * the tabs host. `Content` draws composable pieces, and many of them build further instances with
 * other ids. Id 13 wraps the theme around id 14, which provides the tutorial local around id 1. Id
 * 1 lays out the browser shell, using instances with ids 2 and 4–9 as its slots, with id 3 inside
 * the tabs sheet. Every branch reads the activity's state at the moment it runs.
 */
package com.example.ornet.ui.browser

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R as SettingModuleR
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.home.screen.SearchOverlay
import com.example.ornet.ui.browser.compose.screen.BottomNavigationBar
import com.example.ornet.ui.browser.compose.screen.BrowserShell
import com.example.ornet.ui.browser.compose.screen.ConnectionPopup
import com.example.ornet.ui.browser.compose.screen.ConnectionStrips
import com.example.ornet.ui.browser.compose.screen.LocalTutorial
import com.example.ornet.ui.browser.compose.screen.PageLoadProgress
import com.example.ornet.ui.browser.compose.screen.TabSwitchCover
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.tabs.compose.screen.TabsMorphOverlay
import com.example.ornet.ui.tabs.compose.screen.TabsScreen
import com.example.ornet.ui.tabs.compose.screen.TabsSheet

// One class serves several callbacks of the activity; `id` selects which one.
class GeckoBrowserComposeLambda(
    private val activity: GeckoBrowserActivity,
    private val id: Int,
) : Function2<Any?, Any?, Unit> {

    // Plain (non-composable) callbacks.
    override fun invoke(p1: Any?, p2: Any?) {
        // Arguments are cast without checks, so a caller passing other types gets a
        // ClassCastException. Ids other than 0 and 15 fall through and do nothing.
        when (id) {
            0 -> {
                // Worked example: current 3 and total 12 give "3/12", while current 3 and total -1
                // give "3/–".
                val current = p1 as Int
                val total = p2 as Int
                // An unknown total (negative) is shown as a dash.
                val totalText = if (total < 0) "\u2013" else total.toString()

                // `copy` keeps every other field of the bar state and replaces only the match
                // text.
                activity.browserBarUiState = activity.browserBarUiState.copy(
                    findMatchCount = "$current/$totalText",
                )
            }
            // p1 is the capture (null when none could be taken), p2 whether it came from home.
            15 -> activity.tabsHost.open(
                p1 as Bitmap?,
                p2 as Boolean,
            )
        }
    }

    // Composable content for the remaining ids.
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun Content() {
        when (id) {
            1 -> {
                // Both conditions must hold for the tablet layout. A device with a 720dp smallest
                // width still gets the phone layout while the shell is in full screen.
                val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600 &&
                    !activity.shell.fullScreen
                Box(
                    modifier = Modifier.fillMaxSize(),
                    propagateMinConstraints = false,
                    contentAlignment = Alignment.TopStart,
                ) {
                    val shell = activity.shell
                    val actions = activity.shellActions
                    val geckoView = activity.geckoView
                    // The phone layout keeps the plain Modifier and a zero strip height, so the
                    // shell starts at the top with no extra padding.
                    var modifier: Modifier = Modifier
                    val stripHeight: Dp
                    if (isTablet) {
                        // On tablets the shell sits below the status bar, and `topPadding`
                        // reserves room for the tab strip that is drawn after it.
                        modifier = Modifier.windowInsetsPadding(OrNetUi.statusBarInsets)
                        stripHeight = dimen(SettingModuleR.dimen.size_extra_extra_extra_large)
                    } else {
                        stripHeight = 0.dp
                    }
                    // Each slot lambda builds a fresh instance with another id, so every slot
                    // renders its own branch of `Content`. `bottomInset` is the only slot that
                    // receives a value, the bar height, and it passes that value on.
                    BrowserShell(
                        shell,
                        actions,
                        geckoView,
                        homeContent = { activity.HomeContentPop() },
                        navContent = { GeckoBrowserComposeLambda(activity, 4).Content() },
                        menuContent = { GeckoBrowserComposeLambda(activity, 5).Content() },
                        browserContentTop = { GeckoBrowserComposeLambda(activity, 6).Content() },
                        browserContentBottom = { GeckoBrowserComposeLambda(activity, 7).Content() },
                        modifier = modifier,
                        connectionStrip = { GeckoBrowserComposeLambda(activity, 8).Content() },
                        topBarLeading = { activity.ShellTopBarPop(isTablet) },
                        bottomBar = { GeckoBrowserComposeLambda(activity, 9).Content() },
                        bottomInset = { barHeight -> ComposeSlotLambda(activity, 0).Content(barHeight) },
                        overlayContent = { activity.ShellOverlayPop(isTablet) },
                        statusBar = { GeckoBrowserComposeLambda(activity, 2).Content() },
                        topPadding = stripHeight,
                    )
                    // The tab strip and tutorial are emitted after the shell in the same Box, so
                    // they stack above it at the top-start corner.
                    if (isTablet) {
                        activity.TabStripPop()
                        activity.TutorialPop()
                    }
                    // The tabs sheet and the morph overlay come last in the Box, so they draw over
                    // everything else. Both read the same `tabsHost.morph` state.
                    TabsSheet(
                        activity.tabsHost.morph,
                        OnSheetGoneReference(activity.tabsHost),
                    ) {
                        GeckoBrowserComposeLambda(activity, 3).Content()
                    }
                    TabsMorphOverlay(
                        activity.tabsHost.morph,
                        OnFlightFinishedReference(activity.tabsHost),
                        OnPictureHiddenReference(activity.tabsHost),
                    )
                }
            }
            // The cover takes both the cover value and its fading flag from the activity, so the
            // activity controls when it appears and fades.
            2 -> TabSwitchCover(
                activity.switchCover,
                activity.switchCoverFading,
                activity.action(12),
            )
            3 -> {
                val tabsHost = activity.tabsHost
                val uiState = tabsHost.uiState
                // Prefer the measured status bar height when one is known.
                val insets = if (activity.statusBarTopPx > 0) {
                    WindowInsets(top = activity.statusBarTopPx)
                } else {
                    WindowInsets.statusBarsIgnoringVisibility
                }
                // Every tab callback is bound to the same `tabsHost`, so actions taken in this
                // screen change the state it is drawn from.
                TabsScreen(
                    uiState,
                    OnModePickedReference(activity.tabsHost),
                    OnCloseAllTabsReference(activity.tabsHost),
                    OnNewTabReference(activity.tabsHost),
                    OnDoneReference(activity.tabsHost),
                    OnTabSelectedReference(activity.tabsHost),
                    OnTabClosedReference(activity.tabsHost),
                    insets,
                )
            }
            // `visible` is fixed when this composes. `visibleCheck` reads `barAway` again each
            // time the bar calls it, so the bar can see a later change.
            4 -> BottomNavigationBar(
                activity.browserBarUiState,
                activity.browserBarActions,
                backgroundColor = colorResource(R.color.searchBarBandColor),
                visible = !activity.tabsHost.morph.barAway,
                visibleCheck = { activity.tabsHost.morph.barAway },
            )
            5 -> activity.TabOptionMenuPop()
            // The picked-row and delete-history callbacks are both bound to the activity, which
            // also holds the rows shown.
            6 -> SearchOverlay(
                activity.geckoSearchRows,
                OnSearchRowPickedReference(activity),
                OnSearchHistoryDeleteReference(activity),
            )
            7 -> PageLoadProgress(
                activity.pageProgress,
                Modifier.fillMaxSize(),
            )
            8 -> activity.ConnectionPopupPop()
            9 -> activity.SiteSettingsMenuPop()
            10 -> ConnectionPopup(
                activity.connectionPopupState,
                ConnectionPopupVpnSwitch(activity),
                ConnectionPopupTorSwitch(activity),
                activity.action(20),
                ConnectionPopupDismissAction(activity),
            )
            11 -> {
                val shell = activity.shell
                // The strips show only while the bottom bar and the home page are both visible.
                // Otherwise this branch emits nothing.
                if (shell.bottomBarVisible && shell.homeVisible) {
                    ConnectionStrips(
                        activity.shell,
                        activity.shellActions,
                    )
                }
            }
            12 -> activity.SearchEngineSheet()
            // The theme is applied outside the tutorial provider, so both the theme and
            // `LocalTutorial` are in scope for the whole shell in id 1.
            13 -> OrNetTheme {
                GeckoBrowserComposeLambda(activity, 14).Content()
            }
            14 -> CompositionLocalProvider(
                LocalTutorial provides activity.tutorial,
            ) {
                GeckoBrowserComposeLambda(activity, 1).Content()
            }
            else -> activity.NewsSheet()
        }
    }
}
