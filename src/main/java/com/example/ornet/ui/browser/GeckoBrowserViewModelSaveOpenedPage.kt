/*
 * Records the session's current URL and title for its tab, storing empty strings when either is
 * null.
 */
package com.example.ornet.ui.browser

import com.example.ornet.domain.model.OrNetSession

internal suspend fun GeckoBrowserViewModel.saveOpenedPage(
    session: OrNetSession,
    isPrivate: Boolean,
) {
    tabsRepository.updateOpenedPage(
        session.sessionId,
        session.currentUrl.orEmpty(),
        session.currentTitle.orEmpty(),
        isPrivate,
    )
}
