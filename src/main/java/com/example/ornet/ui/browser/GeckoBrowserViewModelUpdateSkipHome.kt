/*
 * Persists the skip-home flag for the session's tab, passing isPrivate along to the repository.
 */
package com.example.ornet.ui.browser

import com.example.ornet.domain.model.OrNetSession

internal suspend fun GeckoBrowserViewModel.updateSkipHome(
    session: OrNetSession,
    value: Boolean,
    isPrivate: Boolean,
) {
    tabsRepository.updateSkipHome(session.sessionId, value, isPrivate)
}
