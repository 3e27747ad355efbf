/*
 * Runs one of many single-argument callbacks on a GeckoBrowserActivity, chosen by the classId
 * fixed at construction. Each branch casts obj to the type it expects and forwards it to the
 * activity, its view models, preference helpers or extension functions. A mismatched argument
 * fails at that cast. Branches 21 and 24 build more instances of this class, with ids 25 and 26,
 * as share callbacks for the preview sheet. Branch 11 fills the activity's newsSheetItem and
 * newsBottomSheetDialog, which GeckoBrowserActivityActions reads and dismisses later.
 */
package com.example.ornet.ui.browser

import android.widget.Toast
import com.example.ornet.R
import com.example.ornet.common.ext.launchSharePageChooser
import com.example.ornet.common.ext.maybeShowUnavailableLocationDialog
import com.example.ornet.common.ext.showUnavailableLocationDialogIfFresh
import com.example.ornet.common.ext.geckobrowser.checkConnectionModeAndSetUi
import com.example.ornet.common.ext.geckobrowser.downloadForContextMenu
import com.example.ornet.common.ext.geckobrowser.revertToDirectBrowsing
import com.example.ornet.common.ext.geckobrowser.saveBase64ImageToDownloads
import com.example.ornet.common.ext.geckobrowser.vpnConnectionState
import com.example.ornet.common.vpn.VpnConnectionState
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.domain.model.OrNetSettings
import com.example.ornet.domain.model.Site
import com.example.ornet.ui.browser.compose.home.state.HomeSiteUi
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi
import com.example.ornet.ui.browser.fragment.PreviewBottomSheetFragment
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.browsertab.suggestionMenu.SuggestionBottomSheetFragment
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.OrNetBottomSheet
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.UserPrefs
import timber.log.Timber

/**
 * One-argument callbacks of [GeckoBrowserActivity]; [classId] selects which callback runs.
 */
class GeckoBrowserActivityCallbacks(
    @JvmField val activity: GeckoBrowserActivity,
    @JvmField val classId: Byte
) : (Any?) -> Unit {

    /**
     * Expected argument types are a String for ids 0, 12, 16, 19 to 26, a Boolean for 1 to 3 and
     * 13 to 15, and an Int for any id not listed. Id 18 ignores its argument.
     */
    override fun invoke(obj: Any?) {
        when (classId.toInt()) {
            0 -> {
                val it = obj as String
                activity.loadWebUrl(it)
                return Unit
            }
            1 -> {
                val show = obj as Boolean
                activity.shell.connectionPopupVisible = show
                // Hiding the popup also turns off the home loading state and the loader; showing
                // it leaves both as they were.
                if (!show) {
                    activity.setHomeConnectionLoading(false)
                    activity.shell.torLoaderVisible = false
                }
                return Unit
            }
            2 -> {
                val show2 = obj as Boolean
                // The popup state is replaced by a copy, so only torSettingsVisible changes and
                // every other field keeps its value.
                activity.connectionPopupState = activity.connectionPopupState.copy(torSettingsVisible = show2)
                return Unit
            }
            3 -> {
                val show3 = obj as Boolean
                activity.connectionPopupState = activity.connectionPopupState.copy(securityPopupVisible = show3)
                return Unit
            }
            4 -> {
                val command = obj as GeckoBrowserViewModel.VpnStatusCommand
                // Nothing happens unless secure browsing is on and the mode is VPN; commands other
                // than connected or connecting are ignored.
                if (UserPrefs.isSecureBrowsing()) {
                    val viewModel = activity.viewModel
                    val shell = activity.shell
                    if (viewModel.getConnectionMode() == ConnectionMode.VPN) {
                        if (command == GeckoBrowserViewModel.VpnStatusCommand.VpnIsConnected) {
                            activity.setHomeConnectionLoading(false)
                            shell.torLoaderVisible = false
                            activity.viewModel.connectionState.postValue(R.drawable.ic_tor_connected_n)
                            // Once connected, the not-connected panel is hidden if it was showing.
                            if (shell.notConnectedPanelVisible) {
                                shell.notConnectedPanelVisible = false
                            }
                        } else if (command == GeckoBrowserViewModel.VpnStatusCommand.VpnIsConnecting) {
                            // The loader is turned on only when the search view is not in the
                            // Typing state, but the connecting icon is posted either way.
                            if (activity.viewModel.searchViewState.value != SearchViewState.Typing) {
                                activity.setHomeConnectionLoading(true)
                                shell.torLoaderVisible = true
                            }
                            activity.viewModel.connectionState.postValue(R.drawable.ic_tor_connecting_n)
                            // While the browser is open, the connecting state also calls
                            // youAreNotConnected.
                            if (activity.viewModel.browserIsOpen()) {
                                activity.youAreNotConnected()
                            }
                        }
                    }
                }
                return Unit
            }
            5 -> {
                // stripPictures is read once for both session branches; each branch removes the
                // entry keyed by the session's id.
                val stripPictures = activity.stripPictures
                val command2 = obj as GeckoBrowserViewModel.Command
                when (command2) {
                    is GeckoBrowserViewModel.Command.OnNewSessionCreated -> {
                        // Progress is reset to zero and hidden before the new session is rendered.
                        activity.setPageProgressAnimated(0.0f)
                        activity.shell.progressVisible = false
                        if (PreferenceSettings.shouldUseDesktopMode()) {
                            command2.orNetSession.isDesktopMode = true
                        }
                        // Only for a new tab are the home focus, suggestions and scroll position
                        // reset.
                        if (command2.newTab) {
                            activity.homeFocus.clearFocus()
                            activity.hideSuggestionsRecyclerViewOfHomeScreen()
                            activity.resetHomeScroll()
                        }
                        // The session is made current before the tab host, renderer and closed-tab
                        // release see it, in the same order as for a selected session.
                        activity.viewModel.currentOrNetSession = command2.orNetSession
                        activity.tabsHost.onCurrentTab(command2.orNetSession.sessionId)
                        stripPictures.remove(command2.orNetSession.sessionId)
                        activity.renderSession(command2.orNetSession)
                        activity.releaseClosedTab(command2.orNetSession)
                    }
                    is GeckoBrowserViewModel.Command.OnSessionSelected -> {
                        val preferencesHelper = SharedPreferencesHelper
                        // A stored single-session desktop tab id that differs from the current tab
                        // is cleared. For example, a stored "A" with current tab "B" is cleared,
                        // and the checks below then leave isDesktopMode unchanged.
                        if (preferencesHelper.shouldUseDesktopModeForSingleSession() != "" && preferencesHelper.shouldUseDesktopModeForSingleSession() != activity.viewModel.getCurrentTabId()) {
                            preferencesHelper.shouldUseDesktopModeForSingleSession("")
                        }
                        // With a stored id equal to the current tab, the session's desktop mode
                        // follows the global desktop setting: true when it is on, false when it is
                        // off.
                        if (preferencesHelper.shouldUseDesktopModeForSingleSession() != "" && preferencesHelper.shouldUseDesktopModeForSingleSession() == activity.viewModel.getCurrentTabId() && PreferenceSettings.shouldUseDesktopMode()) {
                            command2.orNetSession.isDesktopMode = true
                        } else if (preferencesHelper.shouldUseDesktopModeForSingleSession() != "" && preferencesHelper.shouldUseDesktopModeForSingleSession() == activity.viewModel.getCurrentTabId() && !PreferenceSettings.shouldUseDesktopMode()) {
                            command2.orNetSession.isDesktopMode = false
                        }
                        if (activity.homeUiState.searchFocused) {
                            activity.hideSuggestionsRecyclerViewOfHomeScreen()
                        }
                        val viewModel = activity.viewModel
                        viewModel.currentOrNetSession = command2.orNetSession
                        activity.tabsHost.onCurrentTab(command2.orNetSession.sessionId)
                        stripPictures.remove(command2.orNetSession.sessionId)
                        activity.renderSession(command2.orNetSession)
                        activity.releaseClosedTab(command2.orNetSession)
                    }
                    is GeckoBrowserViewModel.Command.OpenInNewTab -> {
                    }
                    is GeckoBrowserViewModel.Command.HideInvalidConfig -> {
                        // OpenInNewTab and any other command fall through without action; only
                        // this one hides the invalid-config dialog.
                        activity.hideInvalidConfigDialog()
                    }
                    else -> {}
                }
                return Unit
            }
            6 -> {
                val settings = obj as OrNetSettings?
                if (settings != null) {
                    // A null settings value is ignored; any non-null value reloads the recommended
                    // sites from the home view model.
                    activity.setHomeRecommendedSites(activity.homeViewModel.getRecommendedList())
                }
                return Unit
            }
            7 -> {
                val site = obj as HomeSiteUi
                // An empty address shows a short toast instead of navigating; otherwise the
                // browser view is shown before the URL loads.
                if (site.address.length > 0) {
                    activity.goToBrowser()
                    activity.loadWebUrl(site.address)
                } else {
                    Toast.makeText(activity, activity.getString(R.string.link_blank), 0).show()
                }
                return Unit
            }
            8 -> {
                val site2 = obj as HomeSiteUi
                val suggestionBottomSheetFragment = SuggestionBottomSheetFragment(
                    Site(site2.id, site2.name, 0, site2.address),
                    // The favourites are read again once the sheet changed or removed the site.
                    { activity.homeViewModel.getPreSuggestionSites() }
                )
                val supportFragmentManager = activity.supportFragmentManager
                suggestionBottomSheetFragment.show(supportFragmentManager, "suggestionFragment")
                return Unit
            }
            9 -> {
                val site3 = obj as HomeSiteUi
                activity.homeViewModel.deleteFrequentSite(site3.address)
                return Unit
            }
            10 -> {
                val card = obj as NewsCardUi
                activity.goToBrowser()
                activity.loadWebUrl(card.url)
                return Unit
            }
            11 -> {
                val card2 = obj as NewsCardUi
                // The card carries only an id, so the full news item is found by matching _id in
                // homeNewsItems; with no match, no sheet is shown.
                val news = activity.homeNewsItems.firstOrNull { it._id == card2.id }
                if (news != null) {
                    activity.newsSheetItem = news
                    // Keeping the returned sheet lets the news actions dismiss it later.
                    activity.newsBottomSheetDialog = OrNetBottomSheet.show(
                        activity,
                        { GeckoBrowserComposeLambda(activity, 16).Content() }
                    )
                }
                return Unit
            }
            12 -> {
                val query = obj as String
                // The query is saved to search history, and the home suggestions and focus are
                // cleared before the browser loads it.
                activity.viewModel.insertSearchedHistory(SearchedHistory(0L, query))
                activity.hideSuggestionsRecyclerViewOfHomeScreen()
                activity.homeFocus.clearFocus()
                activity.goToBrowser()
                activity.loadWebUrl(query)
                return Unit
            }
            13 -> {
                val turnOn = obj as Boolean
                if (turnOn) {
                    // Turning on direct mode resets both switches and updates the mode and the UI,
                    // whatever mode was active before.
                    ConnectionSharedData.updateBothSwitchesValuesToFalse()
                    activity.viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                    activity.checkConnectionModeAndSetUi()
                    activity.viewModel.setDirectModeUiForDialog(activity)
                }
                return Unit
            }
            14 -> {
                val turnOn2 = obj as Boolean
                if (turnOn2 && activity.viewModel.getConnectionMode() == ConnectionMode.VPN) {
                    // Unlike id 13, this branch runs only in VPN mode and first records the VPN as
                    // disconnected.
                    VpnPreferences.saveVpnConnected(false)
                    ConnectionSharedData.updateBothSwitchesValuesToFalse()
                    activity.viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                    activity.checkConnectionModeAndSetUi()
                    activity.viewModel.setDirectModeUiForDialog(activity)
                }
                return Unit
            }
            15 -> {
                val turn = obj as Boolean
                if (turn && activity.viewModel.getConnectionMode() == ConnectionMode.VPN) {
                    // Here the whole return to direct browsing is delegated to
                    // revertToDirectBrowsing, again only from VPN mode.
                    activity.revertToDirectBrowsing()
                }
                return Unit
            }
            16 -> {
                val name = obj as String
                Timber.tag("ServerSwitchLog").d("browser got serverDown '%s'", name)
                // Only these two names open a dialog; any other name is just logged. Each dialog
                // helper's result is logged as shown.
                if (name == "location exhausted") {
                    val shown = maybeShowUnavailableLocationDialog(activity)
                    Timber.tag("ServerSwitchLog").d("browser exhausted dialog shown=%s", shown)
                }
                if (name == "server notice") {
                    val shown2 = showUnavailableLocationDialogIfFresh(activity)
                    Timber.tag("ServerSwitchLog").d("browser notice dialog shown=%s", shown2)
                }
                return Unit
            }
            17 -> {
                val state = obj as VpnConnectionState
                activity.vpnConnectionState(state)
                return Unit
            }
            18 -> {
                // Closes the connection popup without using the argument.
                activity.dismissConnectionPopup()
                return Unit
            }
            19 -> {
                val url = obj as String
                activity.saveBase64ImageToDownloads(url)
                return Unit
            }
            20 -> {
                val copy = obj as String
                activity.openInNewTab(copy, true, null, null)
                return Unit
            }
            21 -> {
                val previewUrl = obj as String
                val newInstance = PreviewBottomSheetFragment.newInstance(previewUrl)
                // Shares from the preview go to id 25, which opens the share chooser for the URL
                // it receives.
                newInstance.setShareCallback(GeckoBrowserActivityCallbacks(activity, 25))
                val supportFragmentManager2 = activity.supportFragmentManager
                newInstance.show(supportFragmentManager2, "PreviewFragment")
                return Unit
            }
            22 -> {
                val url2 = obj as String
                activity.downloadForContextMenu(url2)
                return Unit
            }
            23 -> {
                val newTab = obj as String
                activity.openInNewTab(newTab, true, null, null)
                return Unit
            }
            24 -> {
                val previewUrl2 = obj as String
                val newInstance2 = PreviewBottomSheetFragment.newInstance(previewUrl2)
                // Id 26 behaves the same as 25, so both preview branches share pages the same way.
                newInstance2.setShareCallback(GeckoBrowserActivityCallbacks(activity, 26))
                val supportFragmentManager3 = activity.supportFragmentManager
                newInstance2.show(supportFragmentManager3, "PreviewFragment")
                return Unit
            }
            25 -> {
                val url3 = obj as String
                launchSharePageChooser(activity, url3)
                return Unit
            }
            26 -> {
                val copy2 = obj as String
                launchSharePageChooser(activity, copy2)
                return Unit
            }
            else -> {
                // The default branch takes an Int pixel offset for lifting content above the
                // keyboard and stores it on the shell.
                activity.shell.imeLiftPx = obj as Int
                return Unit
            }
        }
    }
}
