/*
 * Opens a new tab by storing a tab entity, then wrapping the given popup session or a fresh
 * GeckoSession in an OrNetSession keyed by that tab's id. The session is added to orNetSessions
 * and announced through an OnNewSessionCreated command, so the tab entity must be created first.
 */
package com.example.ornet.ui.browser

import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.getSessionId
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.util.SettingsPreference

import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSessionSettings

suspend fun GeckoBrowserViewModel.openInNewTab(
    url: String,
    skipHome: Boolean,
    popup: GeckoSession?,
    openerTabId : String?
) {
    val newTabEntity = tabsRepository.createNewTabEntity(url,skipHome)

    // A fresh session takes private mode from Constants.IS_PRIVATE_TAB and tracking protection
    // from the do-not-track setting.
    val settings = GeckoSessionSettings.Builder()
        .usePrivateMode(Constants.IS_PRIVATE_TAB)
        .useTrackingProtection(SettingsPreference.isDoNotTrackEnabled())
        .build()

    // Reuse the popup session if one exists
    val base = popup ?: GeckoSession(settings)
    val orNetSession = OrNetSession(newTabEntity.tabId, base)
    orNetSession.currentUrl = url
    orNetSession.skipHome = skipHome
    orNetSession.openerTabId = openerTabId

    // Popup-backed tabs start in CanBrowse; fresh sessions keep the OrNetSession default state.
    if (popup != null) {
        orNetSession.browserViewState = GeckoBrowserViewModel.BrowserState.CanBrowse
    }

    val sid = orNetSession.geckoSession.getSessionId()
    if (sid != null) orNetSession.sessionIdViaReflection = sid

    orNetSessions.add(orNetSession)

    command.postValue(GeckoBrowserViewModel.Command.OnNewSessionCreated(orNetSession))
}
