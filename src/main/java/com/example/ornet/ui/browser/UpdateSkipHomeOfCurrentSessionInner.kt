/*
 * Writes the given skip-home value for one session's tab through the tabs repository, addressed by
 * session id and private flag.
 */
package com.example.ornet.ui.browser

import com.example.ornet.domain.model.OrNetSession

internal class UpdateSkipHomeOfCurrentSessionInner(
    private val model: GeckoBrowserViewModel,
    private val session: OrNetSession,
    private val value: Boolean,
    private val isPrivate: Boolean,
) {
    suspend fun run() {
        model.tabsRepository.updateSkipHome(
            session.sessionId,
            value,
            isPrivate,
        )
    }
}
