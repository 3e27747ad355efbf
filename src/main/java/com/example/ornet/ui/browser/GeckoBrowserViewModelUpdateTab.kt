/*
 * Copies a session's state into its stored tab and writes it back. Only for the current session
 * does it mirror skip-home into UserPrefs and consume the one-shot usePreviousTitle flag;
 * otherwise URL and title follow the current page.
 */
package com.example.ornet.ui.browser

import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.util.DomainNameExtractor
import com.example.ornet.util.UserPrefs

internal suspend fun GeckoBrowserViewModel.updateTab(
    session: OrNetSession,
    previewFileUri: String?,
) {
    val isPrivate = session.geckoSession.settings.usePrivateMode
    // No stored tab for this session means nothing is updated.
    val tab = tabsRepository.getTab(session.sessionId, isPrivate) ?: return
    val isSelected = session === currentOrNetSession

    previewFileUri?.let { tab.tabPreviewFile = it }
    tab.skipHome = session.skipHome
    if (isSelected) {
        UserPrefs.setSkipHome(session.skipHome)
    }

    when {
        isSelected && usePreviousTitle == true -> {
            tab.url = session.previousUrl
            // The title is the base domain of the URL, not the page title.
            tab.title = DomainNameExtractor.getBaseDomain(session.previousUrl)
            usePreviousTitle = null
        }

        isSelected && usePreviousTitle == false -> {
            // A pending "false" flag only gets cleared; url and title stay as stored.
            usePreviousTitle = null
        }

        else -> {
            tab.url = session.currentUrl
            tab.title = DomainNameExtractor.getBaseDomain(session.currentUrl)
        }
    }

    tabsRepository.updateTab(tab, isPrivate)
}
