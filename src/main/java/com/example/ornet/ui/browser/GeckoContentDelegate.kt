/*
 * Routes GeckoView content events for a session into the browser activity and its view model.
 * Close requests, context menus, external downloads, first paint, full screen and title changes
 * are each forwarded to activity methods or extension functions. Title changes also update the
 * session title and may add a history row, with the activity's previousWebTitle shared between
 * calls to skip repeated titles.
 */
package com.example.ornet.ui.browser

import com.example.ornet.R
import com.example.ornet.common.ext.geckobrowser.downloadBlobResponse
import com.example.ornet.common.ext.geckobrowser.handleFullScreen
import com.example.ornet.common.ext.geckobrowser.isBase64Image
import com.example.ornet.common.ext.geckobrowser.showContextMenuForImage
import com.example.ornet.common.ext.geckobrowser.showContextMenuForImageForBing
import com.example.ornet.common.ext.showDownloadMessageDialog
import com.example.ornet.common.ext.geckobrowser.requestDownload
import com.example.ornet.common.ext.sessionId
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.WebResponse

class GeckoContentDelegate(
    private val activity: GeckoBrowserActivity
) : GeckoSession.ContentDelegate {

    /**
     * Only a tab with a recorded opener is closed, and the opener id is passed along. A session
     * unknown to the view model, or one without an opener, ignores the request.
     */
    override fun onCloseRequest(session: GeckoSession) {
        val gs = activity.viewModel.sessionOf(session) ?: return
        gs.openerTabId?.let {
            // a tab that was opened by another tab
            activity.closeStripTab(gs.sessionId, it)
        }
    }

    override fun onContextMenu(
        session: GeckoSession,
        screenX: Int,
        screenY: Int,
        element: GeckoSession.ContentDelegate.ContextElement
    ) {
        // element.type is an Int, so any type other than the four listed does nothing, just as
        // audio and video do.
        when (element.type) {
            GeckoSession.ContentDelegate.ContextElement.TYPE_IMAGE -> {
                // An image with no alt text that sits inside a link is treated as a link, so the
                // link menu opens instead of an image menu.
                if (element.altText.isNullOrEmpty() && element.linkUri != null) {
                    activity.showLinkContextMenu(element.linkText, element)
                } else {
                    element.srcUri?.let {
                        // The choice between the two image menus rests only on
                        // isBase64Image(srcUri). An image with a null srcUri gets no menu.
                        val isFromBing = isBase64Image(it)

                        val title = element.altText
                        val imageUrl = element.srcUri

                        if (isFromBing) {
                            activity.showContextMenuForImageForBing(
                                title,
                                imageUrl,
                                element.linkUri,
                                GeckoBrowserActivityCallbacks(activity, 19),
                                GeckoBrowserActivityCallbacks(activity, 20),
                                GeckoBrowserActivityCallbacks(activity, 21)
                            )
                        } else {
                            activity.showContextMenuForImage(
                                title,
                                imageUrl,
                                imageUrl,
                                GeckoBrowserActivityCallbacks(activity, 22),
                                GeckoBrowserActivityCallbacks(activity, 23),
                                GeckoBrowserActivityCallbacks(activity, 24)
                            )
                        }
                    }
                }
            }

            GeckoSession.ContentDelegate.ContextElement.TYPE_AUDIO -> Unit
            GeckoSession.ContentDelegate.ContextElement.TYPE_VIDEO -> Unit
            GeckoSession.ContentDelegate.ContextElement.TYPE_NONE -> {
                activity.showLinkContextMenu(element.linkText, element)
            }
        }
    }

    override fun onExternalResponse(session: GeckoSession, response: WebResponse) {
        val title = activity.getString(R.string.download_ready_title)
        val message = activity.getString(R.string.download_confirm_message)

        // Nothing is downloaded until the user confirms. The confirm callback then picks how the
        // response is saved.
        showDownloadMessageDialog(
            activity,
            title,
            message
        ) {
            // A blob: file lives only in the page: its body is saved, as no download can fetch it.
            if (response.uri.startsWith("blob:")) activity.downloadBlobResponse(response) else activity.requestDownload(response)
        }
        // Runs as soon as the dialog is shown, without waiting for the user's answer.
        super.onExternalResponse(session, response)
    }

    /**
     * Tells the tabs host the first frame was drawn, and completes stripEngineFrame when present
     * so anything awaiting it can continue.
     */
    override fun onFirstComposite(session: GeckoSession) {
        activity.tabsHost.onEngineFrame()
        activity.stripEngineFrame?.complete(Unit)
    }

    override fun onFullScreen(session: GeckoSession, fullScreen: Boolean) {
        activity.handleFullScreen(fullScreen, session)
        super.onFullScreen(session, fullScreen)
    }

    override fun onTitleChange(session: GeckoSession, title: String?) {
        // A null or empty title changes neither the session title nor history.
        title
            ?.takeIf { it.isNotEmpty() }
            ?.also { newTitle ->
                session.sessionId?.let {
                    activity.viewModel.updateSessionTitle(it, newTitle)
                }

                // A row is saved only when saving is on in the view model and in preferences, the
                // current URL is non-empty, and the title differs from the last saved one. For
                // example, two title events both reading "News" save one row, because
                // previousWebTitle is set after the first.
                if (activity.viewModel.shouldSaveHistory) {
                    if (PreferenceSettings.history && newTitle.isNotEmpty() && activity.webUrl.isNotEmpty() && activity.previousWebTitle != newTitle) {
                        val (date, time) = activity.currentDateAndTime
                        val item =
                            HistoryEntity(
                                id = 0L,
                                title = newTitle,
                                url = activity.webUrl,
                                date = date,
                                time = time,
                            )
                        activity.viewModel.saveHistory(item)
                        activity.previousWebTitle = newTitle
                    }
                }
            }
        // The original title, even when null or empty, is still passed to the default handler.
        super.onTitleChange(session, title)
    }
}
