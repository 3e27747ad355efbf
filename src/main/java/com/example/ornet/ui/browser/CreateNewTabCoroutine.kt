/*
 * Creates a browser tab. It registers a tab id with the tabs repository and builds a GeckoSession,
 * taking private mode from a constant and tracking protection from the do-not-track preference. It
 * wraps both in an OrNetSession, adds that to the view model's session list, and posts a command
 * telling the UI a session was created.
 */
package com.example.ornet.ui.browser

import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.getSessionId
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.util.SettingsPreference
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSessionSettings

class CreateNewTabCoroutine(private val model: GeckoBrowserViewModel) {
    suspend fun run() {
        val tabId = model.tabsRepository.createNewTab()

        // Create a new session with private mode and tracking protection from settings
        val settings = GeckoSessionSettings.Builder()
            .usePrivateMode(Constants.IS_PRIVATE_TAB)
            .useTrackingProtection(SettingsPreference.isDoNotTrackEnabled())
            .build()
        val geckoSession = GeckoSession(settings)

        // Create and initialize new OrNet session
        val orNetSession = OrNetSession(tabId, geckoSession).apply {
            val sessionId = geckoSession.getSessionId()
            // The Gecko session id is copied only when one is reported; otherwise no id is set
            // here.
            if (sessionId != null) {
                sessionIdViaReflection = sessionId
            }
        }

        // The session joins orNetSessions before the command is posted, so it is already listed
        // when observers react.
        model.orNetSessions.add(orNetSession)

        // Notify UI
        model.command.postValue(GeckoBrowserViewModel.Command.OnNewSessionCreated(orNetSession))
    }
}
