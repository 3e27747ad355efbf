/*
 * Applies observed values from the browser screen to the activity that owns it. Each instance
 * holds the activity and a selector byte, and invoke casts its one untyped argument to the type
 * that selector expects before acting on it. The branches cover opening tabs, location
 * availability, home news loading and paging, search suggestion rows, page progress, browser and
 * search state, favourite and frequent sites, Tor and VPN status, tab counts, settings-driven
 * setup, keyboard lift and the connection popup. Most branches only write activity or view-model
 * state and leave redrawing to the activity. An argument of the wrong type for a selector throws
 * ClassCastException.
 */
package com.example.ornet.ui.browser

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.Lifecycle


import com.example.ornet.R
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.showUnavailableLocationDialogIfFresh
import com.example.ornet.common.ext.geckobrowser.FALLBACK_SEARCH_ENGINE
import com.example.ornet.common.ext.geckobrowser.revertToDirectBrowsing
import com.example.ornet.common.ext.geckobrowser.setActionIconViewState
import com.example.ornet.common.ext.geckobrowser.setTorConnectionProgress
import com.example.ornet.common.ext.geckobrowser.processSearchViewState
import com.example.ornet.common.ext.geckobrowser.renderBrowserViewState
import com.example.ornet.common.ext.geckobrowser.torConnectionState
import com.example.ornet.common.ext.geckobrowser.updateTabOptionMenuUi
import com.example.ornet.common.ext.geckobrowser.whenTorIsConnected
import com.example.ornet.domain.model.OrNetSettings
import com.example.ornet.domain.model.Site
import com.example.ornet.ui.browser.models.HistoryAndSuggestion
import com.example.ornet.ui.browser.models.news.News
import com.example.ornet.ui.browser.models.news.Post
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.chooseSearchEngineUiState
import com.example.ornet.ui.browsertab.enums.ActionIconState
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState

class GeckoBrowserActivityLambda10(
	val activity: GeckoBrowserActivity,
	val switchingId: Byte
) : (Any?) -> Unit {
	/**
	 * Any selector not matched by an earlier branch, including every value above 28, reaches the
	 * last branch, which treats the argument as an attempt count.
	 */
	override operator fun invoke(p1: Any?) {
		when (switchingId) {
			0.toByte() -> {
				val it = p1 as String
				activity.openInNewTab(it, true, null, null)
				return Unit
			}

			1.toByte() -> {
				val locationEnabled = p1 as Boolean
				if (locationEnabled) {
					// When location is available, the selector-1 follow-up action runs after the
					// activity's delay. Otherwise browsing falls back to direct mode and the
					// unavailable-location dialog may be shown.
					activity.runAfterDelay { GeckoBrowserActivityExternalSyntheticLambda109(activity, 1.toByte())() }
				} else {
					activity.revertToDirectBrowsing()
					showUnavailableLocationDialogIfFresh(activity)
				}
				return Unit
			}

			2.toByte() -> {
				val posts = p1 as List<Post>
				activity.setHomeNewsLoading(false)
				if (posts.isNotEmpty()) {
					activity.hideNewsErrorLayout()
					activity.news = ArrayList(posts)
					// Categories are kept in first-seen order without duplicates. For example,
					// posts with categories A, B, A, C give [A, B, C], so A becomes the current
					// category at page 1 and tab index 0.
					val categories = mutableListOf<String>()
					posts.forEach { post ->
						if (!categories.contains(post.cat)) {
							categories.add(post.cat)
						}
					}
					if (categories.isNotEmpty()) {
						activity.setHomeNewsCategories(categories, 0)
						activity.category = categories.first()
						activity.page = 1
						activity.isPaginationLoading = false
						activity.viewModel.preloadNewsForAllCategories(categories)
						// Cached news for the first category is shown at once; without it the list
						// is cleared and the loading state is shown. In both cases a fresh page-1
						// request follows.
						val cachedNews = activity.viewModel.getCachedNewsForCategory(activity.category)
						if (cachedNews != null && cachedNews.isNotEmpty()) {
							activity.setHomeNews(cachedNews)
							activity.viewModel.maxRecords = activity.viewModel.getCachedMaxRecordsForCategory(activity.category)
							activity.setHomeNewsLoading(false)
							activity.hideNewsErrorLayout()
						} else {
							activity.setHomeNews(emptyList())
							activity.setHomeNewsLoading(true)
							activity.hideNewsErrorLayout()
						}
						activity.viewModel.getNewsWithCategory(activity.category, activity.page.toString())
					}
				} else {
					// An empty post list only shows the error layout and leaves the previous news,
					// category and page untouched.
					activity.showNewsErrorLayout(R.string.unable_to_load_error_heading, R.string.unable_to_load_error_details)
				}
				return Unit
			}

			3.toByte() -> {
				val newPagePosts = p1 as List<News>
				// The pagination flag is cleared before the result is checked, so a further page
				// can be requested whether this page succeeded or not.
				activity.isPaginationLoading = false
				activity.setHomeNewsLoading(false)
				if (newPagePosts.isNotEmpty()) {
					// Page 1 replaces the list and may scroll to the news section. Later pages go
					// through setHomeNews with isSilent true and cancel any pending scroll.
					if (activity.page == 1) {
						activity.setHomeNews(newPagePosts)
						if (activity.shouldScrollToNewsOnNextUpdate) {
							activity.scrollToNewsSectionStart()
						}
						activity.hideNewsErrorLayout()
					} else {
						activity.shouldScrollToNewsOnNextUpdate = false
						activity.setHomeNews(newPagePosts, isSilent = true)
						activity.hideNewsErrorLayout()
					}
				} else {
					if (activity.page == 1) {
						activity.setHomeNews(emptyList())
						if (activity.shouldScrollToNewsOnNextUpdate) {
							activity.scrollToNewsSectionStart()
						}
						activity.showNewsErrorLayout(R.string.unable_to_load_error_heading, R.string.unable_to_load_error_details)
					} else {
						activity.shouldScrollToNewsOnNextUpdate = false
						// An empty later page steps page back so it names the last page that
						// loaded. For example, an empty page 3 leaves page at 2.
						activity.page--
						activity.showNewsErrorLayout(R.string.unable_to_load_error_heading, R.string.unable_to_load_error_details)
					}
				}
				return Unit
			}

			4.toByte() -> {
				val rowsData = p1 as List<HistoryAndSuggestion>
				// Rows go to the home search only when its text and the rows are both non-empty,
				// and that path returns early. Otherwise, if the shell search has text, the rows
				// are appended there, even when the list is empty.
				if (activity.homeUiState.searchText.isNotEmpty()) {
					if (rowsData.isNotEmpty()) {
						// An empty items list is replaced by a copy of the rows rather than
						// appended to.
						if (activity.searchRows.items.isEmpty()) {
							activity.searchRows.items = ArrayList(rowsData)
						} else {
							activity.searchRows.items.addAll(rowsData)
						}
						activity.syncSearchRows()
						activity.showSearchSuggestionsRecyclerViewOfHomeScreen()
						return Unit
					}
				}
				if (activity.shell.searchText.isNotEmpty()) {
					activity.searchRows.items.addAll(rowsData)
					activity.syncSearchRows()
				}
				return Unit
			}

			5.toByte() -> {
				val list = p1 as List<HistoryAndSuggestion>
				if (list.isNotEmpty()) {
					// items and originalList each get their own copy of the list. An empty result
					// also marks the shell rows visible but does not show the home suggestions
					// view.
					activity.searchRows.items = ArrayList(list)
					activity.searchRows.originalList = ArrayList(list)
					activity.syncSearchRows()
					activity.showSearchSuggestionsRecyclerViewOfHomeScreen()
				} else {
					activity.shell.searchRowsVisible = true
					activity.searchRows.items = ArrayList(list)
					activity.searchRows.originalList = ArrayList(list)
					activity.syncSearchRows()
				}
				return Unit
			}

			6.toByte() -> {
				val progress = p1 as Float
				activity.setPageProgressAnimated(progress)
				return Unit
			}

			7.toByte() -> {
				val state = p1 as GeckoBrowserViewModel.BrowserState
				// After connectivity returns, a pending reload takes priority: this state is not
				// rendered, and the flag is cleared so the reload happens only once.
				if (activity.viewModel.isReloadNeededAfterInternetComesBack) {
					// With the search overlay open over a loaded page, the search field is focused
					// and emptied with shouldSetText off; otherwise the page suggestions are
					// hidden.
					if (activity.shell.searchOverlayVisible && activity.isPageLoaded()) {
						activity.shell.requestSearchFocus()
						activity.viewModel.shouldSetText = false
						activity.shell.searchText = ""
					} else {
						activity.hideSuggestionsRecyclerViewOfGeckoView()
					}
					activity.reloadCurrentPage()
					activity.viewModel.isReloadNeededAfterInternetComesBack = false
				} else {
					activity.renderBrowserViewState(state)
				}
				return Unit
			}

			8.toByte() -> {
				val favSites = p1 as List<Site>
				activity.setHomeFavouriteSites(favSites)
				return Unit
			}

			9.toByte() -> {
				val freqSites = p1 as List<Site>
				// Frequent sites are shown only when the preference is on. A disabled preference
				// and an empty list both pass an empty list, which clears the section.
				if (PreferenceSettings.frequentlyVisitedEnabled) {
					if (freqSites.isNotEmpty()) {
						activity.setHomeFrequentSites(freqSites)
					} else {
						activity.setHomeFrequentSites(emptyList())
					}
				} else {
					activity.setHomeFrequentSites(emptyList())
				}
				return Unit
			}

			10.toByte() -> {
				val state = p1 as SearchViewState
				activity.processSearchViewState(state)
				return Unit
			}

			11.toByte() -> {
				val state = p1 as ActionIconState
				activity.setActionIconViewState(state)
				return Unit
			}

			12.toByte() -> {
				activity.torConnectionState(p1 as ConnectionState)
				// Troubleshoot availability is recomputed after every Tor state change.
				activity.applyTroubleshootAvailability()
				return Unit
			}

			13.toByte() -> {
				val connected = p1 as Boolean?
				activity.whenTorIsConnected()
				if (connected == false) return Unit
				if (!activity.viewModel.browserIsOpen()) return Unit
				activity.runAfterDelay { GeckoBrowserActivityExternalSyntheticLambda109(activity, 3.toByte())() }
				return Unit
			}

			14.toByte() -> {
				val iconRes = p1 as Int
				activity.setHomeConnectionIcon(iconRes)
				// The icon is stored for both the home screen and the shell.
				activity.shell.torStatusIconRes = iconRes
				// In direct mode, lastConnection is written only when a change is detected. In the
				// other modes it is written every time, except while a page is shown and the new
				// connection is not ready yet: then the change stays pending for a later update.
				if (activity.viewModel.getConnectionMode() == ConnectionMode.DIRECT) {
					if (activity.viewModel.shouldReloadDueToConnectionChange(null)) {
						activity.viewModel.lastConnection = activity.viewModel.getConnectionModeString(null)
					}
				} else {
					val mode = activity.viewModel.getConnectionMode()
					if (activity.viewModel.shouldReloadDueToConnectionChange(mode)) {
						activity.webUrl
						if (activity.shell.browserTabVisible && activity.viewModel.currentSessionIsOpen()) {
							// The page is reloaded once the new connection is ready. Until then the
							// change stays pending.
							val ready = when (mode) {
								ConnectionMode.DIRECT -> true

								// Tor counts as ready only when isConnected holds exactly true;
								// null counts as not ready.
								ConnectionMode.TOR -> activity.torManager.isConnected.value == true

								ConnectionMode.VPN ->
									activity.viewModel.vpnStatusCommand.value == GeckoBrowserViewModel.VpnStatusCommand.VpnIsConnecting

								else -> true
							}
							if (ready) {
								activity.reloadCurrentPage()
							} else {
								return Unit
							}
						}
					}
					// Reached when no reload was needed, no page was showing, or the reload was
					// already issued.
					activity.viewModel.lastConnection = activity.viewModel.getConnectionModeString(mode)
				}
				return Unit
			}

			15.toByte() -> {
				val hasTabs = p1 as Boolean
				activity.updateTabOptionMenuUi(hasTabs)
				return Unit
			}

			16.toByte() -> {
				val progress = p1 as Int
				activity.setTorConnectionProgress(progress)
				return Unit
			}

			17.toByte() -> {
				if (p1 as Boolean) {
					activity.apply {
						// The invalid-config UI is shown only when the activity is at least
						// RESUMED. A true value that arrives while paused is dropped, not queued.
						if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
							invalidConfigUI()
						}
					}
				} else {
					activity.hideInvalidConfigDialog()
				}
				return Unit
			}

			18.toByte() -> {
				if (p1 as Boolean) {
					activity.apply {
						// A true value clears the error in the view model; false does nothing.
						viewModel.hideInvalidConfigError()
					}
				}
				return Unit
			}

			19.toByte() -> {
				val settings = p1 as OrNetSettings?
				val rows = settings?.dSE ?: listOf(FALLBACK_SEARCH_ENGINE)
				activity.searchEngineSheetState = chooseSearchEngineUiState(
					dseList = rows,
					selectedId = PreferenceSettings.selectedDefaultEngine,
				)
				return Unit
			}

			20.toByte() -> {
				val searchText = p1 as String
				// The global private flag is flipped before the tab opens, so the new tab opens in
				// the flipped mode; the private-mode UI is refreshed afterwards.
				Constants.IS_PRIVATE_TAB = !Constants.IS_PRIVATE_TAB
				activity.openInNewTab(searchText, true, null, null)
				activity.setPrivateModeUiIfNeeded()
				return Unit
			}

			21.toByte() -> {
				val list = p1 as List<*>
				// Selectors 21 and 22 work as a pair: the bar's tab count takes the size of the
				// private list only in private mode, and the size of the normal list only outside
				// it.
				if (Constants.IS_PRIVATE_TAB) {
					activity.browserBarUiState = activity.browserBarUiState.copy(tabCount = list.size)
				}
				return Unit
			}

			22.toByte() -> {
				val list = p1 as List<*>
				if (!Constants.IS_PRIVATE_TAB) {
					activity.browserBarUiState = activity.browserBarUiState.copy(tabCount = list.size)
				}
				return Unit
			}

			23.toByte() -> {
				val settings = p1 as OrNetSettings?
				if (settings != null) {
					activity.setupNews()
					// News is set up at once, while the version check runs 3000 ms later with the
					// settings captured at this moment.
					activity.runAfterDelay(3000L) { activity.checkAppVersion(settings) }
				}
				return Unit
			}

			24.toByte() -> {
				val progress = p1 as Int
				activity.shell.vpnProgress = progress
				return Unit
			}

			25.toByte() -> {
				val heightPx = p1 as Int
				// Selectors 25 and 26 both store the keyboard lift. 26 also calls
				// Snapshot.sendApplyNotifications, so observers of global snapshot state are
				// notified of the change at once rather than on the next apply.
				activity.shell.imeLiftPx = heightPx
				return Unit
			}

			26.toByte() -> {
				val heightPx = p1 as Int
				activity.shell.imeLiftPx = heightPx
				Snapshot.sendApplyNotifications()
				return Unit
			}

			27.toByte() -> {
				val message = p1 as String
				// Popup state is copied so only one field changes per update: message here,
				// progress for 28 and attempt for the last branch.
				activity.connectionPopupState = activity.connectionPopupState.copy(message = message)
				return Unit
			}

			28.toByte() -> {
				val progress = p1 as Int
				activity.connectionPopupState = activity.connectionPopupState.copy(progress = progress)
				return Unit
			}

			else -> {
				val attempt = p1 as Int
				activity.connectionPopupState = activity.connectionPopupState.copy(attempt = attempt)
				return Unit
			}
		}
	}
}
