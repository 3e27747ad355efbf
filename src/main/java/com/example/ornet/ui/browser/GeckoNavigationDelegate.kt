/*
 * Handles navigation for a GeckoView session. It updates the shown domain, reports load failures
 * to the view model, filters load requests, and opens pages that ask for a new window in new tabs.
 * The isLoadingInternally field carries state between successive onLoadRequest calls, so a PDF
 * blob URL is reloaded once before it is allowed.
 */
package com.example.ornet.ui.browser

import com.example.ornet.common.ext.isNotNullEmpty
import com.example.ornet.common.ext.isOnionSite
import com.example.ornet.common.ext.sessionId
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.util.DomainNameExtractor
import org.mozilla.geckoview.AllowOrDeny
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSessionSettings
import org.mozilla.geckoview.WebRequestError

class GeckoNavigationDelegate(
    private val orNetSession: OrNetSession,
    private val activity: GeckoBrowserActivity
) : GeckoSession.NavigationDelegate {

    /**
     * Set after a PDF blob request is denied and reissued. The next PDF blob request is then
     * allowed and clears the flag, and any other request also clears it.
     */
    private var isLoadingInternally = false

    override fun onLocationChange(
        session: GeckoSession,
        url: String?,
        perms: MutableList<GeckoSession.PermissionDelegate.ContentPermission>,
        hasUserGesture: Boolean
    ) {
        // Only URLs starting with "http" in the session currently shown update the domain name, so
        // background tabs leave it alone.
        if (url?.startsWith("http") == true &&
            session == activity.viewModel.currentOrNetSession?.geckoSession
        ) {
            activity.setDomainName(url)
        }
    }

    override fun onLoadError(
        session: GeckoSession,
        s: String?,
        webRequestError: WebRequestError
    ): GeckoResult<String>? {
        activity.shell.expandTopBar()

        val current = activity.viewModel.currentOrNetSession!!
        val currentSessionId = current.geckoSession.sessionId
        val sessionId = session.sessionId

        // An onion address sets this delegate's session title to its base domain and sets
        // NotReached even when the failing session is not the current one. Any other address
        // changes browser and search state only for the current session.
        if (s.isNotNullEmpty()) {
            if (s!!.isOnionSite()) {
                val baseDomain = DomainNameExtractor.getBaseDomain(s)

                orNetSession.currentTitle = baseDomain
                activity.viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.NotReached)
                activity.viewModel.updateSearchViewState(SearchViewState.Loaded)
            } else {
                if (currentSessionId == sessionId) {
                        activity.viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.NotReached)
                        activity.viewModel.updateSearchViewState(SearchViewState.Loaded)
                }
            }
        }

        // Any failing session that has an id is marked failed with NotReached and then marked as
        // loaded.
        sessionId?.let {
            activity.viewModel.sessionIsFailedToLoad(
                it,
                GeckoBrowserViewModel.BrowserState.NotReached
            )
            activity.viewModel.sessionIsLoaded(it)
        }
        return super.onLoadError(
            session,
            s,
            webRequestError
        )
    }

    override fun onLoadRequest(
        session: GeckoSession,
        request: GeckoSession.NavigationDelegate.LoadRequest
    ): GeckoResult<AllowOrDeny>? {

        val uri = request.uri
        if (uri.isBlank()) {
            return GeckoResult.deny()
        }

        // PDF blob URLs are re-issued once through loadUri, then allowed
        if (uri.startsWith("blob:") && uri.contains("pdf")) {
            if (isLoadingInternally) {
                isLoadingInternally = false
                return GeckoResult.allow()
            }

            isLoadingInternally = true
            session.loadUri(uri)
            return GeckoResult.deny()
        }
        isLoadingInternally = false

        // Handle Android intent: scheme:
        if (uri.startsWith("intent")) {
            // Only a redirect with no triggering URI is handed to the activity and blocked. Any
            // other intent URI is allowed to load.
            return if (request.isRedirect && request.triggerUri == null) {
                activity.handleIntentUrl(session, uri)
                GeckoResult.deny()
            } else {
                GeckoResult.allow()
            }
        }
        return super.onLoadRequest(session, request)
    }

    override fun onNewSession(
        session: GeckoSession,
        s: String
    ): GeckoResult<GeckoSession>? {
        // A session unknown to the view model gets null. Otherwise the new session copies the
        // opener's settings and is opened as a tab of that opener before being returned.
        val gs = activity.viewModel.sessionOf(session) ?: return null

        val newSession =
            GeckoSession(
                GeckoSessionSettings.Builder(
                    session.settings
                ).build()
            )

        activity.openInNewTab(s, true, newSession, gs.sessionId)
        return GeckoResult.fromValue(newSession)
    }
}
