/*
 * Loads a session's stored tab, copies the preview file, skip-home flag, URL and title from the
 * session, and writes the tab back. For the current session it also copies skip-home into user
 * preferences and clears the one-shot usePreviousTitle flag.
 */
package com.example.ornet.ui.browser

import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.util.DomainNameExtractor
import com.example.ornet.util.UserPrefs

internal class UpdateTab(
    private val session: OrNetSession,
    private val model: GeckoBrowserViewModel,
    private val previewFileUri: String?,
) {
    suspend fun run() {
        val isPrivate = session.geckoSession.settings.usePrivateMode

        // If no tab is stored, nothing is written.
        val tab = model.tabsRepository.getTab(session.sessionId, isPrivate) ?: return

        val isCurrent = session === model.currentOrNetSession

        previewFileUri?.let { tab.tabPreviewFile = it }
        tab.skipHome = session.skipHome
        if (isCurrent) {
            UserPrefs.setSkipHome(session.skipHome)
        }

        // The previous-title flag only applies to the current session
        model.usePreviousTitle?.takeIf { isCurrent }?.let {
            if (it) {
                tab.url = session.previousUrl
                tab.title = DomainNameExtractor.getBaseDomain(session.previousUrl)
            }
            model.usePreviousTitle = null
        } ?: run {
            tab.url = session.currentUrl
            tab.title = DomainNameExtractor.getBaseDomain(session.currentUrl)
        }

        model.tabsRepository.updateTab(
            tab,
            isPrivate
        )
    }
}
