package com.example.ornet.ui.browser

import android.os.CountDownTimer
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.geckobrowser.setActionIconDrawables
import com.example.ornet.common.ext.isOnionSite
import com.example.ornet.domain.model.Site
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.ui.browser.compose.home.screen.newsHeaderIndex
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.home.state.HomeSiteUi
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.browser.compose.home.state.SearchRowUi
import com.example.ornet.ui.browser.compose.state.BottomNavigationBarUiState
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.browser.compose.state.ConnectionPopupUiState
import com.example.ornet.ui.browser.compose.state.PageProgressUiState
import com.example.ornet.ui.browser.compose.state.TabOptionMenuUiState
import com.example.ornet.ui.browser.models.news.News
import com.example.ornet.ui.browser.models.news.Post
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.ChooseSearchEngineUiState
import com.example.ornet.ui.browsertab.enums.ActionIconState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.more.Hilt_SettingsActivity
import com.example.ornet.util.ConnectivityObserver
import com.example.ornet.util.DomainNameExtractor
import com.example.ornet.util.UserPrefs
import com.example.ornet.webview.GeckoPrivacy
import com.evtador.EvtaDor
import kotlinx.coroutines.Job
import java.util.Locale

class GeckoBrowserActivity : Hilt_SettingsActivity() {

    var progressBarRemovalTimer: CountDownTimer? = null

    private val shell: BrowserShellState = BrowserShellState()
    var geckoSearchRows: List<SearchRowUi> by mutableStateOf(emptyList())
    var homeUiState: HomeUiState by mutableStateOf(HomeUiState())
    private val homeCollapse: HomeCollapseState = HomeCollapseState()
    var browserBarUiState: BottomNavigationBarUiState by mutableStateOf(BottomNavigationBarUiState())
    var tabMenuVisible: Boolean by mutableStateOf(false)
    var siteMenuVisible: Boolean by mutableStateOf(false)
    private var pageProgress: PageProgressUiState by mutableStateOf(PageProgressUiState(0f, false))
    var searchEngineSheetState: ChooseSearchEngineUiState by mutableStateOf(ChooseSearchEngineUiState())
    var connectionPopupState: ConnectionPopupUiState by mutableStateOf(ConnectionPopupUiState())
    var tabOptionMenuState: TabOptionMenuUiState by mutableStateOf(TabOptionMenuUiState())

    fun selectedModeIsTorAndTorIsConnected(): Boolean {
        return viewModel.connectionMode == ConnectionMode.TOR && torManager.isConnected().value == true
    }

    fun selectedModeIsTorAndTorIsConnecting(): Boolean {
        // Unlike the connected check above, this also requires secure browsing. A null connection
        // value counts as not connected.
        return UserPrefs.isSecureBrowsing &&
            viewModel.connectionMode == ConnectionMode.TOR &&
            torManager.isConnected().value != true
    }

    fun setConnectionState(connectionState: ConnectionState) {
        // postValue lets this run off the main thread. Only CONNECTING marks the view model as
        // connecting.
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
        }
    }

    fun setDomainName(url: String) {
        val info: String = DomainNameExtractor.getBaseDomain(url).removePrefix("m.")
        // Letter shown in place of the site icon
        shell.iconLetter = (info.firstOrNull { it.isLetterOrDigit() } ?: 'o')
            .toString()
            .uppercase(Locale.ROOT)
        shell.iconUrl = when {
            // Onion sites, non-http URLs and empty domains get an empty icon URL.
            url.startsWith("http") &&
                info.isNotEmpty() &&
                !url.isOnionSite() -> url.substringBefore(":") +
                "://" + DomainNameExtractor.getBaseDomain(url)
            else -> ""
        }
    }

    internal fun setAddressText(text: CharSequence?) {
        // A null text clears the address bar instead of showing "null".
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

    fun setBrowserNav(
        canGoBack: Boolean?,
        canGoFwd: Boolean?,
        homeEnabled: Boolean?,
    ) {
        // A null argument keeps the current value, so callers can update one button without
        // knowing the others.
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
        // The state is only rewritten when the icon actually changes.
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
        // Returning early on an equal list means keepHomeAtTop only runs when the sites really
        // change.
        if (recommendedList == homeUiState.recommendedSites) return
        keepHomeAtTop()
        homeUiState = homeUiState.copy(recommendedSites = recommendedList)
    }

    fun setTabsCount() {
        // The observers call back into this method, so the flag keeps them from being registered
        // again on every tab change.
        if (!tabCountObserversRegistered) {
            tabCountObserversRegistered = true
            viewModel.privateTabs.observe(this) { setTabsCount() }
            viewModel.liveTabs.observe(this) { setTabsCount() }
        }
        val tabs: List<*>? = if (Constants.IS_PRIVATE_TAB) viewModel.privateTabs.value else viewModel.liveTabs.value
        // A null tab list leaves the current count in place.
        if (tabs != null) {
            browserBarUiState = browserBarUiState.copy(tabsCount = tabs.size)
        }
    }

    fun setTorProxyBasedOnConnectionMode() {
        GeckoPrivacy.setPrivacyPrefs()
        GeckoPrivacy.setCipherSuites()
        // Privacy prefs and cipher suites are applied on every call, whatever the mode. The proxy
        // is only enabled for TOR once connected; TOR while still connecting leaves the proxy
        // setting unchanged.
        when {
            viewModel.connectionMode == ConnectionMode.DIRECT -> GeckoPrivacy.disableProxyForTor()
            viewModel.connectionMode == ConnectionMode.VPN -> GeckoPrivacy.disableProxyForTor()
            viewModel.connectionMode == ConnectionMode.TOR && selectedModeIsTorAndTorIsConnected() -> GeckoPrivacy.enableProxyForTor()
        }
    }

    fun setupConcatAdapter() {
        homeViewModel.getPreSuggestionSites()
        setHomeRecommendedSites(homeViewModel.recommendedList)
        // Registered once; later calls only refresh the visibility directly.
        if (!recommendedSitesObserverRegistered) {
            recommendedSitesObserverRegistered = true
            viewModel.getOrNetSettingsLiveData.observe(this) { updateFrequentlyVisitedSiteVisibility() }
        }
        updateFrequentlyVisitedSiteVisibility()
        homeUiState = homeUiState.copy(
            isPrivateTab = Constants.IS_PRIVATE_TAB,
            showNewsEnabled = PreferenceSettings.showNewsEnabled,
        )
    }

    fun setPrivateModeUiIfNeeded() {
        homeUiState = homeUiState.copy(isPrivateTab = Constants.IS_PRIVATE_TAB)
    }

    var isPageLoaded = false

    fun setSearchViewText() {
        val session = viewModel.currentOrNetSession
        if (session != null) setAddressText(session.currentTitle)
    }

    fun setPageProgressAnimated(progress: Float) {
        pageProgress = PageProgressUiState(progress, true)
    }

    var alreadyLoading: Boolean = false
    lateinit var news: List<Post>
    private lateinit var homeFavouriteSites: List<HomeSiteUi>
    private lateinit var homeFrequentSites: ArrayList<HomeSiteUi>
    lateinit var category: String

    fun setHomeFavouriteSites(sites: List<Site>) {
        // The "add a site" entry with id "0" is always last, so even an empty list yields one
        // tile.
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
        // toList copies the categories, so later changes to the caller's list do not reach the UI
        // state.
        homeUiState = homeUiState.copy(
            newsCategories = categories.toList(),
            selectedCategory = selected,
        )
    }

    fun setHomeSelectedCategory(selected: Int) {
        homeUiState = homeUiState.copy(selectedCategory = selected)
    }

    var isPaginationLoading = false
    var page: Int = 0
    var shouldScrollToNewsOnNextUpdate: Boolean = false

    fun setHomeNewsLoading(isLoading: Boolean) {
        if (homeUiState.newsLoading != isLoading) {
            homeUiState = homeUiState.copy(newsLoading = isLoading)
        }
    }

    internal fun scrollToNewsSectionStart() {
        // The header is collapsed before scrolling so the target index is measured against the
        // collapsed layout. The item after the news header is the first news card.
        homeCollapse.collapse(resetOffset = false)
        homeListState.requestScrollToItem(newsHeaderIndex(homeUiState) + 1)
        shouldScrollToNewsOnNextUpdate = false
    }

    fun setHomeNews(newsItems: List<News>, isSilent: Boolean) {
        if (isSilent) {
            // Append only items whose id is not shown yet
            val seenIds = HashSet<String>()
            homeNewsItems.forEach { seenIds.add(it._id) }
            val appended = newsItems.filter { seenIds.add(it._id) }
            homeNewsItems = homeNewsItems + appended
            homeUiState = homeUiState.copy(
                news = homeUiState.news + appended.map(::toCardUi),
            )
        } else {
            // A full load replaces the list and keeps only the first item for each _id within the
            // batch.
            val seenIds = HashSet<String>()
            homeNewsItems = newsItems.filter { seenIds.add(it._id) }
            homeUiState = homeUiState.copy(
                news = homeNewsItems.map(::toCardUi),
            )
        }
    }

    private lateinit var homeNewsItems: List<News>
    private val homeListState: LazyListState = LazyListState()

    var shouldShowNextIcon = false

    lateinit var connectivityObserver: ConnectivityObserver
    var shouldLoadUrlAgain: Boolean? = null
    var fullScreenIsActive: Boolean? = null

    var invalidConfigDialog: OrNetAlertDialog? = null
    lateinit var evtaDor: EvtaDor
    var lastProgressSaved: Float = 0f
    var noOfSeconds: Int = 0
    var pendingVpnStartJob: Job? = null
    private var recommendedSitesObserverRegistered: Boolean = false
    lateinit var settingsRepository: SettingsRepository
    private var tabCountObserversRegistered: Boolean = false
    var lastCheckedPosition: Int = 0
}
