/*
 * Persists a session's current URL and title as its tab's opened page, keyed by session id and
 * private flag; nulls become empty strings.
 */
package com.example.ornet.ui.browser

import com.example.ornet.domain.model.OrNetSession

internal class SaveOpenedPage(
    private val model: GeckoBrowserViewModel,
    private val session: OrNetSession,
    private val isPrivate: Boolean,
) {
    suspend fun run() {
        model.tabsRepository.updateOpenedPage(
            session.sessionId,
            session.currentUrl.orEmpty(),
            session.currentTitle.orEmpty(),
            isPrivate,
        )
    }
}
