/*
 * Holds the browser screen's state for a GeckoView browser. It keeps an in-memory list of
 * OrNetSession wrappers, one per tab id, alongside the tab rows from TabsRepository. When a
 * session is created or selected, it tells the screen through the single-shot command event.
 * Progress, title and load-state callbacks find their wrapper by the Gecko session id that
 * getSessionId returns, while tab-level calls match on the tab id. Search history, suggestions,
 * news, history saving and tab updates run in viewModelScope coroutines, several through helper
 * classes that receive this view model and write its LiveData. The connection mode is stored in
 * UserPrefs and mirrored into LiveData that the connection dialog observes.
 */
package com.example.ornet.ui.browser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.R
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.orbot.service.autoconnect.TroubleshootReport
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.common.ext.getSessionId
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.domain.model.OrNetSettings
import com.example.ornet.domain.repo.local.HistoryRepository
import com.example.ornet.domain.repo.local.SearchSuggestionRepository
import com.example.ornet.domain.repo.local.SearchedHistoryRepository
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.domain.repo.local.SuggestionRepository
import com.example.ornet.domain.repo.local.TabsRepository
import com.example.ornet.domain.repo.remote.NewsRepository
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.ui.browser.models.HistoryAndSuggestion
import com.example.ornet.ui.browser.models.news.News
import com.example.ornet.ui.browser.models.news.Post
import com.example.ornet.ui.browsertab.enums.ActionIconState
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.SettingsPreference
import com.example.ornet.util.UserPrefs
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSessionSettings

/**
 * Hilt injects every repository. suggestionRepository and userRepository are constructor
 * parameters only, not stored properties.
 */
@HiltViewModel
class GeckoBrowserViewModel @Inject constructor(
    val tabsRepository: TabsRepository,
    suggestionRepository: SuggestionRepository,
    internal val settingsRepository: SettingsRepository,
    internal val historyRepository: HistoryRepository,
    val searchedHistoryRepository: SearchedHistoryRepository,
    val searchSuggestionRepository: SearchSuggestionRepository,
    val newsRepository: NewsRepository,
    userRepository: UserRepository
) : ViewModel() {

    // Gecko session management
    internal val orNetSessions = mutableListOf<OrNetSession>()
    /**
     * This class never assigns it. Every reader here treats null as "nothing open": the Boolean
     * checks return false and the update calls do nothing.
     */
    var currentOrNetSession: OrNetSession? = null
    var isReloadNeededAfterInternetComesBack: Boolean = false

    // Commands
    sealed class Command {
        /**
         * Not posted anywhere in this class. The other commands are posted by openInNewTab,
         * selectOrCreateSession and hideInvalidConfigError.
         */
        data class OpenInNewTab(val orNetSession: OrNetSession) : Command()
        data class OnSessionSelected(val orNetSession: OrNetSession) : Command()
        /**
         * openInNewTab relies on the default true. selectOrCreateSession passes its isNewTab
         * argument, which startBrowsing(tabEntity) sets to false.
         */
        data class OnNewSessionCreated(val orNetSession: OrNetSession, val newTab: Boolean = true) : Command()
        /**
         * Posted by hideInvalidConfigError, which runs for the VPN and DIRECT modes in
         * updateConnectionMode and before the VPN starts in updateInvalidConfigAndProceed.
         */
        object HideInvalidConfig : Command()
    }

    /**
     * Delivered through vpnStatusCommand. Nothing in this class sets that LiveData.
     */
    sealed class VpnStatusCommand {
        object VpnIsConnected : VpnStatusCommand()
        object VpnIsConnecting : VpnStatusCommand()
    }

    // LiveData
    var command = SingleLiveEvent<Command>()
    /**
     * Both tab LiveData objects are taken from the repository once, at construction, so observers
     * follow the repository's own streams.
     */
    var liveTabs = tabsRepository.normalLiveTabs
    var privateTabs = tabsRepository.privateLiveTabs

    /**
     * Holds the latest suggestion lookup, so a newer query can cancel one that is still running.
     */
    var job: Job? = null
    var shouldSaveHistory = true
    var shouldSetText = true

    // Settings
    val getOrNetSettingsLiveData = settingsRepository.orNetSettings

    // Browser state
    sealed class BrowserState {
        /**
         * The helpers below split these states differently. thereWasSomeError counts CanNotBrowse,
         * NotConnected and NotReached. canNotNavigate counts only NotConnected and CanNotBrowse.
         * CanBrowse and NoInternet count as neither.
         */
        object CanBrowse : BrowserState()
        object CanNotBrowse : BrowserState()
        object NotConnected : BrowserState()
        object NotReached : BrowserState()
        object NoInternet : BrowserState()
    }

    // LiveData
    val connectionState = MutableLiveData(R.drawable.ic_tor_connected_n)
    /**
     * Starts at CanBrowse. It is updated with postValue, so updateBrowserViewState and
     * canNotBrowse may be called off the main thread.
     */
    val browserViewState = MutableLiveData<BrowserState>(BrowserState.CanBrowse)
    val isTabOptionMenuShown = MutableLiveData(false)
    val chooseSearchEngine = MutableLiveData<Any>()

    /**
     * Filled by loadHomeData. searchedSuggestionList is filled by getSearchSuggestions, and both
     * use the HistoryAndSuggestion wrappers.
     */
    var searchedHistoryList = MutableLiveData<List<HistoryAndSuggestion>>()
    var searchedHistoryCount = MutableLiveData<Int>()
    var searchedSuggestionList = MutableLiveData<List<HistoryAndSuggestion>>()
    val categorizedNews = MutableLiveData<Any?>()
    val news = MutableLiveData<List<Post>>()

    // News pagination state
    var maxRecords = -1
    /**
     * maxRecords starts at -1, the same value getCachedMaxRecordsForCategory returns for a
     * category with nothing cached.
     */
    var shouldCallApiAgain = true
    var selectedNewsItemIndex = -1

    // News cache per category
    internal val newsCache = mutableMapOf<String, List<News>>() // category -> news list
    /**
     * Written only by preloadNewsForAllCategories, from an IO-dispatcher coroutine. It is read
     * back through the getCached…ForCategory methods.
     */
    internal val maxRecordsCache = mutableMapOf<String, Int>() // category -> maxRecords

    // Connection state
    var connectionModeType = MutableLiveData<String>("Wi-Fi")
    /**
     * The colour fields hold resource ids, not colour values. The set…ModeUiForDialog methods post
     * them.
     */
    var connecting = MutableLiveData(false)
    var connectionModeTxtColor = MutableLiveData<Int>(R.color.directModeTxtColor)
    var connectionModeBackgroundColor = MutableLiveData<Int>(R.color.directModeColor)
    /**
     * The set…ModeUiForDialog methods write these switches with value rather than postValue, so
     * those methods must run on the main thread.
     */
    var vpnSwitchIsChecked: MutableLiveData<Boolean> = MutableLiveData()
    var torSwitchIsChecked: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Compared in shouldReloadDueToConnectionChange against getConnectionModeString. While it is
     * null, no change of mode asks for a reload.
     */
    var lastConnection: String? = null
    var usePreviousTitle: Boolean? = null
    var shouldShowNoInterNetLayout = true

    // Search UI state
    val searchViewState = MutableLiveData<SearchViewState>()
    /**
     * Written with postValue from updateActionIconState.
     */
    val actionIconViewState = MutableLiveData<ActionIconState>()

    var vpnStatusCommand = MutableLiveData<VpnStatusCommand>()

    /**
     * Passes false, so the screen receives OnNewSessionCreated with newTab false when this tab had
     * no session yet.
     */
    fun startBrowsing(tabEntity: TabEntity) {
        // Create / select gecko session for tab
        selectOrCreateSession(tabEntity, false)
    }

    // Public methods for opening sessions and managing tabs
    fun openInNewTab(url: String, skipHome: Boolean, popup: GeckoSession? = null, openerTabId: String? = null) {
        // viewModelScope runs on the main dispatcher. The tab row is created first so that its
        // tabId can key the new session.
        viewModelScope.launch {
            val newTabEntity = tabsRepository.createNewTabEntity(url, skipHome)
            // Private mode follows the global private-tab flag, and tracking protection follows
            // the do-not-track preference, the same as in selectOrCreateSession.
            val sessionSettings = GeckoSessionSettings.Builder()
                .usePrivateMode(Constants.IS_PRIVATE_TAB)
                .useTrackingProtection(SettingsPreference.isDoNotTrackEnabled())
                .build()

            // A popup GeckoSession handed in by Gecko is wrapped as it is. Only without one is a
            // fresh session built from these settings.
            val newBrowserSession = (popup ?: GeckoSession(sessionSettings))

            // Inside apply, names resolve to the OrNetSession first. The browserViewState
            // assignment below therefore changes this session's state, not the view model's
            // LiveData.
            val orNetSession = OrNetSession(newTabEntity.tabId, newBrowserSession).apply {
                this.currentUrl = url
                this.skipHome = skipHome
                this.openerTabId = openerTabId

                // A popup session is already loading content
                if (popup != null)
                    browserViewState = BrowserState.CanBrowse

                // This id is what sessionIsLoaded, updateSessionTitle and the other id-based
                // lookups compare against. When it is null, sessionIdViaReflection is not set
                // here.
                getSessionId(this.geckoSession)?.let { sessionId ->
                    sessionIdViaReflection = sessionId
                }

            }

            // The session is added before the command is posted, so the screen's handler can
            // already find it through sessionOf or the id lookups.
            orNetSessions.add(orNetSession)
            // postValue delivers the command later on the main thread. selectOrCreateSession sets
            // it at once with value instead.
            command.postValue(Command.OnNewSessionCreated(orNetSession))
        }
    }

    /**
     * UpdateTab runs on the IO dispatcher. previewFileUri is passed through to it unchanged.
     */
    fun updateTab(session: OrNetSession, previewFileUri: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            UpdateTab(session, this@GeckoBrowserViewModel, previewFileUri).run()
        }
    }

    fun browserIsOpen(): Boolean {
        // skipHome true means a web page is shown instead of the home page. No current session
        // counts as not open.
        return currentOrNetSession?.skipHome ?: false
    }

    // Browser state management
    fun canNotBrowse() {
        browserViewState.postValue(BrowserState.CanNotBrowse)
    }

    /**
     * Example: NotReached returns false here, although thereWasSomeError returns true for it.
     */
    fun canNotNavigate(newState: BrowserState): Boolean =
        newState == BrowserState.NotConnected || newState == BrowserState.CanNotBrowse

    // Tab management
    fun closeSession(tabId: String) {
        // tabId is matched against sessionId, the tab id each session was created with. An unknown
        // id returns with the list unchanged.
        val session = orNetSessions.firstOrNull { it.sessionId == tabId } ?: return
        session.closeSession()
        // Removes every entry that carries this tab id.
        orNetSessions.removeAll { it.sessionId == tabId }
    }

    fun copyUrlInClipBoard(clipboardManager: ClipboardManager?): Boolean {
        // Copies only when a page is open. On the home page nothing reaches the clipboard and
        // false is returned.
        if (currentOrNetSession?.skipHome == true) {
            clipboardManager?.setPrimaryClip(
                ClipData.newPlainText(
                    "web_url",
                    currentOrNetSession?.currentUrl
                )
            )
            return true
        }
        return false
    }

    fun currentSessionIsOpen(): Boolean {
        // False when there is no current session or no GeckoSession.
        return currentOrNetSession?.geckoSession?.isOpen == true
    }

    fun currentUrlHandedOverToGecko(value: Boolean) {
        currentOrNetSession?.urlIsHandedOverToGecko = value
    }

    // Search history
    fun deleteAllSearchedHistory() {
        // Each search-history and search-engine call hands this view model to a helper class,
        // which writes the results into the LiveData fields here.
        viewModelScope.launch { DeleteAllSearchedHistoryCoroutine(this@GeckoBrowserViewModel).run() }
    }

    fun deleteSelectedSearchedHistory(searchedHistory: SearchedHistory) {
        viewModelScope.launch { DeleteSelectedSearchedHistoryCoroutine(this@GeckoBrowserViewModel, searchedHistory).run() }
    }

    fun getAllSearchEngine() {
        viewModelScope.launch { GetAllSearchEngineCoroutine(this@GeckoBrowserViewModel).run() }
    }

    fun getAllSearchedHistory() {
        viewModelScope.launch { GetAllSearchedHistoryCoroutine(this@GeckoBrowserViewModel).run() }
    }

    /**
     * Wraps each row unchanged and keeps the list order. An empty list gives an empty list.
     */
    internal fun convertHistoryToHistoryAndSuggestion(list: List<SearchedHistory>): List<HistoryAndSuggestion> =
        list.map { HistoryAndSuggestion.HistoryItem(it) }

    internal fun convertSuggestionToHistoryAndSuggestion(list: List<String>): List<HistoryAndSuggestion> =
        list.map { HistoryAndSuggestion.SuggestionItem(it) }

    // News caching methods
    fun getCachedNewsForCategory(category: String): List<News>? {
        // Null when the category was never preloaded. The caller then has to fetch it.
        return newsCache[category]
    }

    fun getCachedMaxRecordsForCategory(category: String): Int {
        // Returns -1 for a category that was never preloaded.
        return maxRecordsCache[category] ?: -1
    }

    fun getConnectionMode(): ConnectionMode {
        // When nothing is stored yet, DIRECT is saved before it is returned, so later reads find
        // it in UserPrefs.
        return UserPrefs.getConnectionMode() ?: run {
            UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
            ConnectionMode.DIRECT
        }
    }

    /**
     * BRIDGE maps to "tor", the same as TOR. Example: lastConnection "tor" and newMode BRIDGE
     * gives "tor", so shouldReloadDueToConnectionChange returns false. Null maps to "notSecure".
     */
    fun getConnectionModeString(mode: ConnectionMode?): String =
        when (mode) {
            ConnectionMode.DIRECT -> "direct"
            ConnectionMode.TOR -> "tor"
            ConnectionMode.VPN -> "vpn"
            ConnectionMode.BRIDGE -> "tor"
            null -> "notSecure"
        }

    /**
     * Gives "No Network" when there is no active network or it has no capabilities.
     */
    fun getCurrentNetworkType(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: Network? = connectivityManager.activeNetwork

        if (network == null) {
            return ("No Network")
        }

        val activeNetwork: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)

        if (activeNetwork == null) {
            return ("No Network")
        }

        // Transports are checked in order: Wi-Fi, then cellular, then Ethernet. A network with
        // both Wi-Fi and cellular transports reports "Wi-Fi". Ethernet and every other transport
        // report "External Network".
        return when {
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                ("Wi-Fi")
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                ("Cellular")
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                ("External Network")
            }

            else -> {
                ("External Network")
            }
        }
    }

    fun getCurrentTabId(): String {
        // startBrowsing() treats an empty id as "no current tab".
        return tabsRepository.getCurrentTabId()
    }

    // News methods
    fun getNews() {
        viewModelScope.launch { GetNewsCoroutine(this@GeckoBrowserViewModel).run() }
    }

    /**
     * pageNo is passed on as a string, the same way the preload asks for page "1".
     */
    fun getNewsWithCategory(category: String, pageNo: String) {
        viewModelScope.launch { GetNewsWithCategoryCoroutine(this@GeckoBrowserViewModel, category, pageNo).run() }
    }

    // Settings
    fun getOrNetSettings(): OrNetSettings? = settingsRepository.orNetSettings.value

    // Search suggestions
    fun getSearchSuggestions(query: String) {
        // Only the newest query is allowed to write results. A running lookup is cancelled before
        // a new one starts.
        if (job?.isActive == true) {
            job?.cancel()
        }
        // The handle is kept in job so the next call can cancel it.
        job = viewModelScope.launch {
            try {
                // On the JVM the coroutine CancellationException is the java.util.concurrent one.
                // A cancelled lookup ends quietly here instead of failing the coroutine.
                val sugg = searchSuggestionRepository.getSearchSuggestion(query)
                println("debugtime listsize " + sugg.size)
                // setValue is allowed here because viewModelScope runs on the main thread.
                searchedSuggestionList.setValue(convertSuggestionToHistoryAndSuggestion(sugg))
            } catch (_: CancellationException) {
            }
        }
    }

    // Search history count
    fun getSearchedHistoryCount() {
        viewModelScope.launch {
            searchedHistoryCount.value = searchedHistoryRepository.getSearchedHistoryCount()
        }
    }

    fun insertSearchedHistory(searchedHistory: SearchedHistory) {
        // Two gates apply. With do-not-track on, nothing is saved, and in a private tab nothing is
        // saved either. Example: do-not-track off in a normal tab saves; do-not-track off in a
        // private tab does not.
        if (!SettingsPreference.isDoNotTrackEnabled()) {
            viewModelScope.launch {
                // Searches made in private tabs are not recorded
                if (!Constants.IS_PRIVATE_TAB)
                    searchedHistoryRepository.insertSearchedHistory(searchedHistory)
            }
        }
    }

    fun isCurrentUrlHandedOverToGecko(): Boolean {
        return currentOrNetSession?.urlIsHandedOverToGecko == true
    }

    fun needToShowReview(): Boolean {
        // False while the settings LiveData has no value yet.
        return settingsRepository.orNetSettings.value?.RDE == "1"
    }

    fun openInBackgroundTab(url: String, title: String) {
        // Only a tab row is created here, and no OrNetSession is added. A session appears later,
        // when selectOrCreateSession runs for that tab.
        viewModelScope.launch {
            tabsRepository.createNewTabEntity(url, true, title, false)
        }
    }

    fun pickAndPersistForConnect(onComplete: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The callback runs on the main thread with the repository's result.
            onComplete(settingsRepository.pickAndPersistForConnect())
        }
    }

    /**
     * Caches page "1" of each category and its total, one request after another, in list order.
     */
    fun preloadNewsForAllCategories(categories: List<String>) {
        // Requests run one after another, in list order. Any exception, such as an empty posts
        // list, ends the coroutine and skips the remaining categories. Categories fetched before
        // it stay cached.
        viewModelScope.launch(Dispatchers.IO) {
            for (category in categories) {
                val posts = newsRepository.getNewsWithCategory(category, "1").posts[0]
                newsCache[category] = posts.news
                maxRecordsCache[category] = posts.totalRecords
            }
        }
    }

    fun reloadCurrentSession() {
        // Does nothing when there is no current session.
        currentOrNetSession?.geckoSession?.reload()
    }

    // Save history
    fun saveHistory(query: HistoryEntity) {
        viewModelScope.launch {
            SaveHistory(this@GeckoBrowserViewModel, query).run()
        }
    }

    fun saveOpenedPage(session: OrNetSession) {
        // Whether the session is private is read from its own Gecko settings before launch, not
        // from the global private-tab flag.
        val isPrivate = session.geckoSession?.settings?.usePrivateMode == true
        viewModelScope.launch {
            SaveOpenedPage(this@GeckoBrowserViewModel, session, isPrivate).run()
        }
    }

    fun selectOrCreateSession(newTab: TabEntity, isNewTab: Boolean) {
        // A tab that already has a session is only selected. No second GeckoSession is built for
        // it.
        val existing = orNetSessions.indexOfFirst { it.sessionId == newTab.tabId }
        if (existing != -1) {
            val s = orNetSessions[existing]
            // Set with value, so the screen gets the command at once. This method must run on the
            // main thread.
            command.value = Command.OnSessionSelected(s)
            return
        }

        // Same settings as in openInNewTab: private mode from the global flag, tracking protection
        // from do-not-track.
        val builder = GeckoSessionSettings.Builder()
            .usePrivateMode(Constants.IS_PRIVATE_TAB)
            .useTrackingProtection(SettingsPreference.isDoNotTrackEnabled())

        val session = GeckoSession(builder.build())

        // Url, title and skipHome come from the tab row, so the screen can show the tab before
        // Gecko loads anything.
        val orNetSession = OrNetSession(newTab.tabId, session)
        orNetSession.currentUrl = newTab.url
        orNetSession.currentTitle = newTab.title
        orNetSession.skipHome = newTab.skipHome
        val geckoSessionId = getSessionId(orNetSession.geckoSession)
        geckoSessionId?.let {
            orNetSession.sessionIdViaReflection = it
        }
            // Added before the command is set, so handlers of OnNewSessionCreated can find the
            // session in the list.
            orNetSessions.add(orNetSession)
            command.value = Command.OnNewSessionCreated(orNetSession, isNewTab)
    }

    fun sessionIsFailedToLoad(id: String, newState: BrowserState) {
        // Matches on the Gecko session id, as the load and progress callbacks report it, not on
        // the tab id. Unknown ids are ignored.
        val found = orNetSessions.indexOfFirst { getSessionId(it.geckoSession) == id }

        if (found == -1) return

        val session = orNetSessions[found]
        // Changes only this session's state, not the browserViewState LiveData that the screen
        // observes.
        session.browserViewState = newState
        orNetSessions[found] = session
    }

    fun sessionIsLoaded(id: String) {
        val found = orNetSessions.indexOfFirst { getSessionId(it.geckoSession) == id }

        if (found == -1) return

        val session = orNetSessions[found]
        // Marks this session as loaded. sessionIsLoading sets Loading the same way, and neither
        // touches the searchViewState LiveData.
        session.searchViewState = (SearchViewState.Loaded)
        orNetSessions[found] = session
    }

    fun sessionIsLoading(id: String) {
        val found = orNetSessions.indexOfFirst { getSessionId(it.geckoSession) == id }

        if (found == -1) return

        val session = orNetSessions[found]
        session.searchViewState = (SearchViewState.Loading)
        orNetSessions[found] = session
    }

    fun sessionOf(geckoSession: GeckoSession): OrNetSession? {
        // Null for a GeckoSession that was never wrapped by openInNewTab or selectOrCreateSession.
        return orNetSessions.find { it.geckoSession == geckoSession }
    }

    // Connection UI state
    fun setDirectModeUiForDialog(context: Context) {
        // Labels the dialog with the actual transport, for example "Cellular" or "No Network", not
        // a fixed text.
        val wifi = getCurrentNetworkType(context)
        connectionModeType.postValue(wifi)
        connectionModeTxtColor.postValue(R.color.directModeTxtColor)
        connectionModeBackgroundColor.postValue(R.color.directModeColor)
        vpnSwitchIsChecked.value = false
        torSwitchIsChecked.value = false
    }

    fun setNoInternetModeUiForDialog() {
        // The switches are left as they were. Only the label and colours change.
        connectionModeType.postValue("No Internet")
        connectionModeTxtColor.postValue(R.color.white)
        connectionModeBackgroundColor.postValue(R.color.noInternetModeColor)
    }

    fun setTorButNotConnectedModeUiForDialog() {
        connectionModeType.postValue("Wi-Fi")
        connectionModeTxtColor.postValue(R.color.white)
        // With postValue only the last value pending before the main thread runs is delivered, so
        // the direct-mode text colour is the one shown.
        connectionModeTxtColor.postValue(R.color.directModeTxtColor)
        connectionModeBackgroundColor.postValue(R.color.directModeColor)
        vpnSwitchIsChecked.value = false
        torSwitchIsChecked.value = true
    }

    fun setTorModeUiForDialog() {
        // TOR and VPN mode each turn on exactly one switch. Direct mode turns both off.
        connectionModeType.postValue("TOR")
        connectionModeTxtColor.postValue(R.color.white)
        connectionModeBackgroundColor.postValue(R.color.torModeColor)
        vpnSwitchIsChecked.value = false
        torSwitchIsChecked.value = true
    }

    fun setVpnModeUiForDialog() {
        connectionModeType.postValue("VPN")
        connectionModeTxtColor.postValue(R.color.white)
        connectionModeBackgroundColor.postValue(R.color.vpnModeColor)
        vpnSwitchIsChecked.value = true
        torSwitchIsChecked.value = false
    }

    fun shouldAllowConnectOnLaunchFlow(): Boolean {
        val userPrefs = UserPrefs
        // Allow flow unless the panel is shown on start and auto-connect (TOR or VPN) is enabled
        return if (!userPrefs.showPanelOnStart()) true else {
            when {
                userPrefs.torConnectOnLaunch() -> false
                userPrefs.vpnConnectOnLaunch() -> false
                else -> true
            }
        }
    }

    fun shouldReloadDueToConnectionChange(newMode: ConnectionMode?): Boolean {
        // Returns false until lastConnection has been set.
        val last = lastConnection ?: return false
        return (last != getConnectionModeString(newMode))
    }

    fun shouldReloadInCaseOfInternetFailure(): Boolean {
        // A reload is wanted only when a current session exists, shows a page (skipHome), and its
        // state is not NotConnected. Example: on the home page this returns false.
        return if (currentOrNetSession == null) {
            false
        } else {
            if (!currentOrNetSession!!.skipHome) {
                false
            } else {
                currentOrNetSession!!.browserViewState != BrowserState.NotConnected
            }
        }
    }

    fun skipsHome(tab: TabEntity): Boolean {
        // The in-memory session's value wins over the stored tab row. The row is used only when
        // the tab has no session yet; titleFor and urlFor follow the same rule.
        val session = orNetSessions.firstOrNull { it.sessionId == tab.tabId }
        return session?.skipHome ?: tab.skipHome
    }

    fun startBrowsing() {
        // With a current tab id, that tab is loaded. With an empty id, a new tab is created.
        if (getCurrentTabId().isNotEmpty()) {
            viewModelScope.launch {
                GetCurrentTabCoroutine(this@GeckoBrowserViewModel).run()
            }
        } else {
            viewModelScope.launch {
                CreateNewTabCoroutine(this@GeckoBrowserViewModel).run()
            }
        }
    }

    fun thereWasSomeError(state: BrowserState): Boolean {
        return state == BrowserState.CanNotBrowse || state == BrowserState.NotConnected || state == BrowserState.NotReached
    }

    fun titleFor(tab: TabEntity): String {
        val session = orNetSessions.firstOrNull { it.sessionId == tab.tabId }
        return session?.currentTitle ?: tab.title.orEmpty()
    }

    fun updateActionIconState(newState: ActionIconState) {
        actionIconViewState.postValue(newState)
    }

    fun updateBrowserViewState(newState: BrowserState) {
        browserViewState.postValue(newState)
    }

    fun updateConnectionMode(mode: ConnectionMode) {
        // Only VPN and DIRECT clear the invalid-config error. TOR and BRIDGE are saved without
        // touching it. Because hideInvalidConfigError sets command with value, this must run on
        // the main thread.
        if (mode == ConnectionMode.VPN || mode == ConnectionMode.DIRECT) {
            hideInvalidConfigError()
        }
        UserPrefs.saveConnectionMode(mode)
    }

    fun updateCurrentSessionBrowsingState(newState: BrowserState) {
        currentOrNetSession?.apply {
            browserViewState = newState
            // shouldReload is true only for CanNotBrowse. Any other state clears it.
            if (newState == BrowserState.CanNotBrowse) {
                shouldReload = true
            } else {
                shouldReload = false
            }
        }
    }

    fun updateCurrentSessionSearchViewState(newState: SearchViewState) {
        currentOrNetSession?.searchViewState = newState
    }

    fun updateSearchViewState(newState: SearchViewState) {
        searchViewState.postValue(newState)
    }

    fun updateSessionProgress(id: String, percentage: Int) {
        // Stores the last reported percentage on the matching session. Unknown ids are ignored.
        val found = orNetSessions.indexOfFirst { getSessionId(it.geckoSession) == id }

        if (found == -1) return

        val session = orNetSessions[found]
        session.lastProgress = (percentage)
        orNetSessions[found] = session
    }

    fun updateSessionTitle(id: String, title: String) {
        val existingSessionIndex = orNetSessions.indexOfFirst { getSessionId(it.geckoSession) == id }
        if (existingSessionIndex == -1) return
        val session = orNetSessions[existingSessionIndex]
        // Both branches store the title and write the session back in the same way.
        if (session.currentUrl?.contains("https://duckduckgo.com/?q=") == true) {
            session.currentTitle = title
            orNetSessions[existingSessionIndex] = session
            return
        } else {
            session.currentTitle = title
            orNetSessions[existingSessionIndex] = session
        }
    }

    fun updateSkipHomeOfCurrentSession(value: Boolean) {
        // Acts only when the value really changes. The change is applied in memory first, then
        // persisted in a coroutine.
        if (currentOrNetSession != null && currentOrNetSession!!.skipHome != value) {
            currentOrNetSession!!.skipHome = value
            val session = currentOrNetSession!!
            // Whether the session is private is read from its Gecko settings and passed on, as
            // saveOpenedPage does.
            val isPrivate = session.geckoSession?.settings?.usePrivateMode == true
            viewModelScope.launch {
                UpdateSkipHomeOfCurrentSessionInner(this@GeckoBrowserViewModel, session, value, isPrivate).run()
            }
        }
    }

    fun urlFor(tab: TabEntity): String {
        val session = orNetSessions.firstOrNull { it.sessionId == tab.tabId }
        return session?.currentUrl ?: tab.url.orEmpty()
    }

    // Error stuff
    fun hideInvalidConfigError() {
        command.value = Command.HideInvalidConfig
    }

    /** Sends the troubleshoot log of the servers tried to the backend, as the auto-connect screen does. */
    fun sendTroubleshootReport(context: Context) {
        // Runs on the IO dispatcher. The log is built from TroubleshootReport when the coroutine
        // runs.
        viewModelScope.launch(Dispatchers.IO) {
            settingsRepository.pushServerListLogs(TroubleshootReport.buildServerLog())
        }
    }

    /**
     * Runs after a server was picked for connecting: with a stored server the VPN starts and the
     * invalid-config error goes away, without one the invalid-config dialog shows.
     */
    fun updateInvalidConfigAndProceed(activity: GeckoBrowserActivity) {
        // Any exception while reading the stored server is treated the same as having no server.
        val server = runCatching { VpnPreferences.previouslySelectedServer }.getOrNull()
        if (server != null) {
            hideInvalidConfigError()
            // The error is hidden before the VPN is started.
            VpnControlClient.startV2Ray(activity)
        } else {
            activity.showInvalidConfigDialog()
        }
    }

    /**
     * The view model's part of the home page at start: the saved searches that the search field
     * offers and their count.
     */
    suspend fun loadHomeData() {
        // The two repository reads run one after another. Both results are set with value, so this
        // must be called from a main-thread coroutine.
        val history = searchedHistoryRepository.getAllSearchedHistory()
        searchedHistoryList.value = convertHistoryToHistoryAndSuggestion(history)
        searchedHistoryCount.value = searchedHistoryRepository.getSearchedHistoryCount()
    }
}
