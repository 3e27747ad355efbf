/*
 * Runs one action of GeckoBrowserActivity per call, chosen by classId, so one class can serve as
 * many different callbacks. Ids 0, 10, 11, 28 and the else branch return values read from the
 * activity, which callers use as lazy providers. Every other id performs side effects and returns
 * Unit: connection control, tutorial steps, clearing references, opening other activities from the
 * tab menu, and menu actions. Id 5 schedules id 6 after a delay.
 */
package com.example.ornet.ui.browser

import android.content.Intent
import android.os.SystemClock
import androidx.compose.runtime.currentComposer
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.example.ornet.R
import com.example.ornet.common.ext.isNotNullEmpty
import com.example.ornet.common.ext.launchSharePageChooser
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.ui.autoconnect.AutoConnectActivity
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkActivity
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkActivity
import com.example.ornet.ui.browser.compose.state.TutorialStep
import com.example.ornet.ui.browsertab.activities.clearBrwosing.ClearBrowsingActivity
import com.example.ornet.ui.browsertab.activities.history.HistoryActivity
import com.example.ornet.ui.compose.OrNetBottomSheet
import com.example.ornet.ui.connecting.ConnectingActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.more.SettingsActivity
import com.example.ornet.util.SharedPreferencesHelper
import org.brarovio.android.util.Prefs

/** Actions of [GeckoBrowserActivity]; [classId] selects which one runs. */
class GeckoBrowserActivityExternalSyntheticLambda109(
    val activity: GeckoBrowserActivity,
    val classId: Byte,
) : () -> Any? {

    /**
     * Ids 0 and 11 return the same value, and so do ids 10 and 28.
     */
    override fun invoke(): Any? {
        return when (classId.toInt()) {
            0 -> activity.tabsHost.morph.barsPictured
            1 -> {
                VpnControlClient.startV2Ray(activity.applicationContext)
                Unit
            }
            // Dismisses the slow-connect dialog and shows troubleshooting before AutoConnectRunner
            // starts.
            2 -> {
                activity.torManager.onSlowConnectDialogDismissed()
                activity.showTroubleshoot()
                AutoConnectRunner.start(activity.torManager, activity, activity.settingsRepository)
                Unit
            }
            // Blank URLs skip youCanBrowse, and the proxy is reset and the page reloaded only in
            // TOR mode.
            3 -> {
                val webUrl = activity.webUrl
                if (webUrl.isNotBlank()) {
                    activity.youCanBrowse()
                }
                if (activity.viewModel.getConnectionMode() == ConnectionMode.TOR) {
                    activity.setTorProxyBasedOnConnectionMode()
                    activity.reloadV2(webUrl)
                }
                Unit
            }
            4 -> {
                activity.torManager.startTor()
                Unit
            }
            // The browserIsOpen check happens when scheduling, not when id 6 later runs.
            5 -> {
                if (activity.viewModel.browserIsOpen()) {
                    activity.runAfterDelay { GeckoBrowserActivityExternalSyntheticLambda109(activity, 6).invoke() }
                }
                Unit
            }
            // Mirrors id 3 but reloads only in VPN mode.
            6 -> {
                val webUrl = activity.webUrl
                if (webUrl.isNotBlank()) {
                    activity.youCanBrowse()
                }
                if (activity.viewModel.getConnectionMode() == ConnectionMode.VPN) {
                    activity.setTorProxyBasedOnConnectionMode()
                    activity.reloadV2(webUrl)
                }
                Unit
            }
            // Anchors the popup at the connection icon bounds and advances the tutorial to
            // TurnOnTor.
            7 -> {
                activity.showPopup(activity.homeFocus.connectionIconBounds)
                activity.tutorial.step = TutorialStep.TurnOnTor
                Unit
            }
            8 -> {
                // Tor is switched on only when the popup shows it unchecked.
                if (!activity.connectionPopupState.torChecked) {
                    activity.onTorSwitchChanged(true)
                }
                activity.tutorial.step = null
                // Ids 8 and 9 both end the tutorial and store tutorialPresented before
                // promoShownAfterTutorial runs; id 9 dismisses the popup instead of touching Tor.
                SharedPreferencesHelper.tutorialPresented = true
                activity.promoShownAfterTutorial()
                Unit
            }
            9 -> {
                activity.dismissConnectionPopup()
                activity.tutorial.step = null
                SharedPreferencesHelper.tutorialPresented = true
                activity.promoShownAfterTutorial()
                Unit
            }
            10 -> {
                val shell = activity.shell
                // For example, a hidden bottom bar gives 0 whatever bottomStackHeightPx holds.
                if (shell.bottomBarVisible) shell.bottomStackHeightPx else 0
            }
            11 -> activity.tabsHost.morph.barsPictured
            12 -> {
                activity.switchCover = null
                Unit
            }
            13 -> {
                activity.lastScreenshot = null
                Unit
            }
            14 -> {
                // postValue posts the hide to the main thread, so the menu closes after this call
                // returns.
                activity.viewModel.isTabOptionMenuShown.postValue(false)
                val session = activity.viewModel.currentOrNetSession
                // With no current session the menu still closes, but nothing opens.
                if (session != null) {
                    val intent = Intent(activity, BookmarkActivity::class.java)
                    intent.putExtra(activity.WEB_TITLE, session.currentTitle)
                    intent.putExtra(activity.WEB_URL, session.currentUrl)
                    intent.putExtra(activity.DEFAULT_TRANSITION, false)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
                }
                Unit
            }
            15 -> {
                activity.viewModel.isTabOptionMenuShown.postValue(false)
                activity.startActivity(Intent(activity, ClearBrowsingActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
                Unit
            }
            16 -> {
                activity.viewModel.isTabOptionMenuShown.postValue(false)
                activity.startActivity(Intent(activity, HistoryActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
                Unit
            }
            17 -> {
                // Downloads, find-in-page (24) and screenshot (25) each go through
                // withMenuThrottle under their own key.
                activity.withMenuThrottle("downloads", MenuDownloadsAction(activity))
                Unit
            }
            18 -> {
                activity.viewModel.isTabOptionMenuShown.postValue(false)
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
                Unit
            }
            19 -> {
                activity.viewModel.isTabOptionMenuShown.postValue(false)
                // The help request is made before SettingsActivity starts; otherwise id 19 matches
                // id 18.
                SettingsModuleManager.requestHelpScreen()
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
                Unit
            }
            20 -> {
                activity.dismissConnectionPopup()
                activity.startActivity(Intent(activity, ConnectingActivity::class.java))
                activity.swipeUpTransition()
                Unit
            }
            21 -> {
                // The popup is dismissed either way, and AutoConnectActivity opens in diagnostic
                // mode only when smart connect is off.
                activity.dismissConnectionPopup()
                if (!Prefs.smartConnectEnabled) {
                    activity.startActivity(
                        Intent(activity, AutoConnectActivity::class.java)
                            .putExtra("extra_troubleshoot_mode", "diagnostic")
                    )
                }
                Unit
            }
            22 -> {
                // The desktop flag comes from the menu state and is applied to the session before
                // the UI is set up and the session rendered.
                val showDesktopSite = activity.tabOptionMenuState.showDesktopSite
                val session = activity.viewModel.currentOrNetSession
                if (session != null) {
                    session.isDesktopMode = showDesktopSite
                    activity.setupUiForSiteMode()
                    activity.renderSession(session)
                }
                // The reload runs even when there is no session, provided webUrl is not null or
                // empty.
                val webUrl = activity.webUrl
                if (webUrl.isNotNullEmpty()) {
                    activity.loadWebUrl(webUrl)
                }
                Unit
            }
            23 -> {
                // Does nothing while the home screen is visible, since there is no page to
                // bookmark.
                if (!activity.shell.homeVisible) {
                    activity.viewModel.isTabOptionMenuShown.postValue(false)
                    val session = activity.viewModel.currentOrNetSession
                    if (session != null) {
                        val intent = Intent(activity, AddBookmarkActivity::class.java)
                        intent.putExtra(activity.WEB_TITLE, session.currentTitle)
                        intent.putExtra(activity.WEB_URL, session.currentUrl)
                        intent.putExtra(activity.DEFAULT_TRANSITION, false)
                        activity.startActivity(intent)
                        activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
                    }
                }
                Unit
            }
            24 -> {
                activity.withMenuThrottle("finder", MenuFindInPageAction(activity))
                Unit
            }
            25 -> {
                activity.withMenuThrottle("screenshot", MenuScreenshotAction(activity))
                Unit
            }
            26 -> {
                // Ignore repeated share taps within 350 ms
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val menuClickTimes = activity.menuClickTimes
                val lastClick = menuClickTimes["share"]
                // A missing entry counts as 0; for example, a last tap at 1000 and a new one at
                // 1200 gives 200 < 350, so the tap is ignored and the stored time stays 1000,
                // meaning the window runs from the last accepted tap.
                if (elapsedRealtime - (lastClick ?: 0L) >= 350L) {
                    menuClickTimes["share"] = elapsedRealtime
                    activity.viewModel.isTabOptionMenuShown.postValue(false)
                    launchSharePageChooser(activity, activity.webUrl)
                }
                Unit
            }
            27 -> {
                activity.viewModel.isTabOptionMenuShown.postValue(false)
                // Search engines are requested before the bottom sheet opens, and the sheet is
                // kept in bottomSheetDialog.
                activity.viewModel.getAllSearchEngine()
                activity.bottomSheetDialog = OrNetBottomSheet.show(activity) {
                    GeckoBrowserComposeLambda(activity, 12).Content()
                }
                Unit
            }
            28 -> {
                val shell = activity.shell
                // Identical to id 10; this is the bottom stack height read by HomeScreen.
                if (shell.bottomBarVisible) shell.bottomStackHeightPx else 0
            }
            else -> activity.shell.imeLiftPx
        }
    }
}
