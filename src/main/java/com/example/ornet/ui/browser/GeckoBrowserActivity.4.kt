package com.example.ornet.ui.browser

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.sessionId
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi
import com.example.ornet.ui.browser.compose.screen.ChooseSearchEngineSheet
import com.example.ornet.ui.browser.compose.screen.ConnectionPopupHost
import com.example.ornet.ui.browser.compose.screen.NewsOptionMenuSheet
import com.example.ornet.ui.browser.compose.screen.siteSettingsMenuEnter
import com.example.ornet.ui.browser.compose.screen.siteSettingsMenuExit
import com.example.ornet.ui.browser.compose.screen.tabOptionMenuEnter
import com.example.ornet.ui.browser.compose.screen.tabOptionMenuExit
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.browser.compose.state.TabOptionMenuUiState
import com.example.ornet.ui.browser.models.news.News
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.more.Hilt_SettingsActivity
import com.example.ornet.util.DomainNameExtractor
import com.example.ornet.util.SettingsPreference
import java.time.Duration
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSessionSettings

@Suppress("GestureBackNavigation")
class GeckoBrowserActivity : Hilt_SettingsActivity() {

    @JvmField
    val shell = BrowserShellState()

    // Last menu state shown, kept so the exit animation still has content to draw
    @JvmField
    var siteMenuShownState: TabOptionMenuUiState? = null

    // Syncs the current tab, frequent sites and the address bar with a newly loading page
    private fun updateSessionState(session: GeckoSession, url: String) {
        val currentSession = viewModel.currentOrNetSession ?: return
        // Only http(s) URLs replace the share and current URLs. Other schemes leave the last web
        // address in place.
        if (url.startsWith("http")) {
            currentSession.shareUrl = url
            currentSession.currentUrl = url
            // The domain is used as a fallback title only when the event belongs to the current
            // tab's own GeckoSession and no title is set yet.
            if (currentSession.geckoSession == session) {
                if (currentSession.currentTitle.isNullOrEmpty()) {
                    currentSession.currentTitle = DomainNameExtractor.getBaseDomain(url)
                }
            }
        }
        currentSession.canShareUrl = true
        // Frequent sites are recorded only when the feature is on, the tab is not private and Do
        // Not Track is off.
        if (PreferenceSettings.frequentlyVisitedEnabled && !Constants.IS_PRIVATE_TAB &&
            !SettingsPreference.isDoNotTrackEnabled()
        ) {
            homeViewModel.addInFrequent(url, DomainNameExtractor.getBaseDomain(url))
        }
        updateBottomNavigationUi()
        val refreshedSession = viewModel.currentOrNetSession!!
        setDomainName(refreshedSession.currentUrl ?: "")
        setAddressText(refreshedSession.currentTitle)
        setDomainName(url)
        setAddressText(DomainNameExtractor.getBaseDomain(url))
        viewModel.updateSearchViewState(SearchViewState.Loading)
        // Sessions without an id are not marked as loading.
        session.sessionId?.let { viewModel.sessionIsLoading(it) }
        hideAndResetFindInPage()
    }

    /* =========================================================
     *  SEARCH ENGINE / CONNECTION POPUP
     * ========================================================= */
    @Composable
    fun ConnectionPopupPop() {
        val visible = shell.connectionPopupVisible
        val anchor = shell.connectionPopupAnchor
        // remember(this) keeps one callback instance per activity, so recompositions pass the same
        // lambda to the popup host.
        val dismiss = remember(this) { ::dismissConnectionPopup }

        ConnectionPopupHost(
            visible = visible,
            anchor = anchor,
            onDismiss = dismiss
        ) {
            ConnectionPopupContent()
        }
    }

    @Composable
    fun NewsSheet() {
        // Each callback is remembered once per activity, so the sheet receives stable lambdas
        // across recompositions.
        val shareUrl = remember(this) { { shareNewsUrl() } }
        val copyUrl = remember(this) { { copyNewsUrl() } }
        val open = remember(this) { { openSpecificNews() } }
        val save = remember(this) { { saveNewsArticle() } }
        val delete = remember(this) { { deleteNewsArticle() } }
        val switchLang = remember(this) { { switchNewsLanguage() } }

        NewsOptionMenuSheet(
            onShare = shareUrl,
            onCopyNewsUrl = copyUrl,
            onOpenNewsLink = open,
            onSaveNews = save,
            onDeleteNews = delete,
            onNewsLanguageChange = switchLang
        )
    }

    @Composable
    fun SearchEngineSheet() {
        val state = searchEngineSheetState
        val pick = remember(this) { ::onSearchEnginePicked }
        val settings = remember(this) { { openSearchEngineSettings() } }

        ChooseSearchEngineSheet(
            state = state,
            onPick = pick,
            onOpenSettings = settings
        )
    }

    @Composable
    fun SiteSettingsMenuPop() {
        if (siteMenuVisible) {
            siteMenuShownState = tabOptionMenuState
        }
        // This is read after the update, so the modal gets live state while visible and the last
        // shown state while the exit animation runs.
        val shownState = siteMenuShownState

        AnimatedVisibility(
            visible = siteMenuVisible,
            enter = siteSettingsMenuEnter,
            exit = siteSettingsMenuExit
        ) {
            SiteSettingsMenuModal(state = shownState, onDismiss = ::dismissSiteSettingsMenu)
        }
    }

    @Composable
    fun TabOptionMenuPop() {
        AnimatedVisibility(
            visible = tabMenuVisible,
            enter = tabOptionMenuEnter,
            exit = tabOptionMenuExit
        ) {
            TabOptionMenuModal(
                state = tabOptionMenuState,
                onDismiss = ::dismissTabOptionMenu
            )
        }
    }

    /* =========================================================
     *  COMPANION
     * ========================================================= */
    companion object {

        @JvmStatic
        fun applyUserAgentMode(session: OrNetSession) {
            val geckoSession = session.geckoSession
            val selectedEngine = PreferenceSettings.selectedDefaultEngine
            val shouldUseDesktop = PreferenceSettings.shouldUseDesktopMode()

            if (shouldUseDesktop && session.isDesktopMode || session.isDesktopMode) {
                geckoSession.settings.apply {
                    userAgentMode = GeckoSessionSettings.USER_AGENT_MODE_DESKTOP
                    viewportMode = GeckoSessionSettings.VIEWPORT_MODE_DESKTOP
                    // Only Bing gets an explicit desktop user agent. For other engines the
                    // override is cleared, so Gecko's own desktop user agent applies.
                    userAgentOverride =
                        if (selectedEngine.equals("Bing")) {
                            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 Edg/120.0.0.0"
                        } else {
                            null
                        }
                }
            } else {
                geckoSession.settings.apply {
                    userAgentMode = GeckoSessionSettings.USER_AGENT_MODE_MOBILE
                    viewportMode = GeckoSessionSettings.VIEWPORT_MODE_MOBILE
                    // Clearing the override keeps a Bing desktop user agent from carrying over
                    // once the session returns to mobile mode.
                    userAgentOverride = null
                }
            }
        }

        @JvmStatic
        fun News.toCardUi(): NewsCardUi {
            val cleanDomain = try {
                java.net.URL(url).host.removePrefix("www.")
            } catch (_: Exception) {
                ""
            }

            // Instant.parse accepts only ISO-8601 instants ending in Z. Any other format, or a
            // missing value, is caught below and shown as "Unknown time".
            val timeAgo = try {
                val dt = java.time.Instant.parse(publish_time)
                val now = java.time.Instant.now()
                val diff = Duration.between(dt, now)

                val seconds = diff.seconds
                val minutes = diff.toMinutes()
                val hours = diff.toHours()
                val days = diff.toDays()
                // Months count as 30 days and years as 365. For example, 45 days gives months = 1,
                // so "1 month ago", and 400 days gives "1 year ago".
                val weeks = days / 7
                val months = days / 30
                val years = days / 365

                // Units are tested largest first, so the first unit with a nonzero count sets the
                // label. For example, 13 days reads "1 week ago" rather than "13 days ago".
                when {
                    years > 1L -> "$years years ago"
                    years == 1L -> "1 year ago"
                    months > 1L -> "$months months ago"
                    months == 1L -> "1 month ago"
                    weeks > 1L -> "$weeks weeks ago"
                    weeks == 1L -> "1 week ago"
                    days > 1L -> "$days days ago"
                    days == 1L -> "1 day ago"
                    hours > 1L -> "$hours hours ago"
                    hours == 1L -> "1 hour ago"
                    minutes > 1L -> "$minutes minutes ago"
                    minutes == 1L -> "1 minute ago"
                    // Future publish times give a negative duration. Every unit check then fails,
                    // so they fall through to "just now".
                    seconds < 10L -> "just now"
                    else -> "$seconds seconds ago"
                }
            } catch (_: Exception) {
                "Unknown time"
            }

            return NewsCardUi(
                id = _id,
                title = title,
                description = description,
                domain = cleanDomain,
                timeAgo = timeAgo,
                imageUrl = img,
                url = url
            )
        }
    }
}
