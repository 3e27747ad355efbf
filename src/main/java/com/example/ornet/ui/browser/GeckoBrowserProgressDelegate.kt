/*
 * Feeds GeckoView page-load callbacks into the browser activity, its view model and the shell UI.
 * A page start first offers the URL to the tel, intent and ignore handlers. Only a URL that none
 * of them claims updates desktop flags, scroll, the top bar and session state. Progress events
 * drive per-session loading state and a shared progress bar, whose tick timer is torn down at 100.
 */
package com.example.ornet.ui.browser

import androidx.compose.ui.graphics.asAndroidBitmap
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.getSessionId
import com.example.ornet.ui.browsertab.enums.SearchViewState
import org.mozilla.geckoview.GeckoSession
import timber.log.Timber

class GeckoBrowserProgressDelegate(
    private val activity: GeckoBrowserActivity,
) : GeckoSession.ProgressDelegate {

    override fun onPageStart(session: GeckoSession, url: String) {



        println("debugtime onpagestart $url")
        // The && chain short-circuits: the first handler that returns true claims the URL, and the
        // remaining handlers and all UI updates below are skipped.
        if (url != "about:blank") {
            if (!activity.handleTelLink(
                    session, url,
                ) &&
                !activity.handleIntentUrl(
                    session, url,
                ) &&
                !activity.shouldIgnoreStartPage(
                    url,
                )
            ) {
                activity.handleDesktopFlags(
                    session, url,
                )
                activity.resetScroll()

                val netSession = activity.viewModel.currentOrNetSession
                // Only the current session's page expands a partly or fully collapsed top bar, so
                // background tabs leave it alone.
                if (session == netSession?.geckoSession && activity.shell.collapseFraction > 0f) {
                    activity.shell.expandTopBar()
                }

                activity.updateSessionState(session, url)
            }
        }
    }

    override fun onPageStop(session: GeckoSession, success: Boolean) {
        // A failed load yields no id, so the session is not marked loaded, though the search view
        // still switches to Loaded.
        val sessionId = if (success) {
            (session as? GeckoSession)?.getSessionId()
        } else {
            null
        }

        sessionId?.let { id ->
            activity.viewModel.sessionIsLoaded(id)
        }
        activity.viewModel.updateSearchViewState(SearchViewState.Loaded
        )

        val currentSession = activity.viewModel.currentOrNetSession

        // A home picture is taken only when the current session shows home and does not skip it.
        val screenShot = if (currentSession != null && !currentSession.skipHome && activity.shell.homeVisible)
              activity.tabsHost.homePicture(Constants.IS_PRIVATE_TAB)
         else
            null

        if (activity.tabsHost.isActive()) {
            val activeSession = (activity.viewModel.currentOrNetSession)
            activeSession?.let { activity.viewModel.updateTab(session = it) }
        } else {

            if (screenShot != null) {
                activity.setScreenShotOnTheTab(screenShot.asAndroidBitmap(), currentSession)
            } else {

                activity.savePreview()
            }

        }


    }

    override fun onProgressChange(session: GeckoSession, progress: Int) {
        // This runs before the session check, so a session of any tab that passes 80 clears the
        // flag.
        if (progress > 80) {
            activity.alreadyLoading = false
        }

        val activeSession = activity.viewModel.currentOrNetSession ?: return
        // Progress from a background session is only stored under its id, so the bar, timers and
        // search state follow the current session alone.
        if (
            activeSession.geckoSession.getSessionId() != session.getSessionId()
        ) {
            session.getSessionId()?.let { otherSessionId ->
                activity.viewModel.updateSessionProgress(otherSessionId, progress)
            }
            return
        }

        activity.viewModel.currentOrNetSession?.lastProgress = progress

        activity.viewModel.updateSearchViewState(SearchViewState.Loading)

        session.getSessionId()?.let { currentSessionId ->
            activity.viewModel.sessionIsLoading(currentSessionId)
        }

        activity.currentProgress.value = 0.1f

        // The tick timer is started only when none exists and is reused across later events until
        // progress reaches 100.
        if (activity.counterTimer == null) {
            activity.counterTimer = ProgressTickTimer(activity).start()
        }

        activity.counter = 0f

        if (progress != 100) {
            activity.shell.progressVisible = true
            // For example, progress 45 becomes 0.45.
            activity.updateProgress(progress / 100f)
        } else {
            Timber.tag(activity.TAG).e("on progress compeleted $progress")
            activity.setPageProgressAnimated(1f)
            // Both timers are cancelled and nulled so that the next load starts a fresh tick
            // timer; the bar is set full and then back to zero.
            activity.progressBarRemovalTimer?.cancel()
            activity.progressBarRemovalTimer = null
            activity.counterTimer?.cancel()
            activity.counterTimer = null
            activity.noOfSeconds = 0
            activity.shell.progressVisible = false
            activity.setPageProgressAnimated(0f)
            activity.viewModel.updateSearchViewState(SearchViewState.Loaded
            )

            session.getSessionId()?.let { currentSessionId ->
                activity.viewModel.sessionIsLoaded(currentSessionId)
            }
        }
    }
}
