/*
 * Creates a tab record, builds a Gecko session for it, stores both in the view model's session
 * list, and posts an OnNewSessionCreated command to observers.
 */
package com.example.ornet.ui.browser

import androidx.lifecycle.viewModelScope
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.getSessionId
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.util.SettingsPreference
import kotlinx.coroutines.launch
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSessionSettings

internal fun GeckoBrowserViewModel.createNewTab() {
    viewModelScope.launch {
        val tabId = tabsRepository.createNewTab()

        val geckoSession = GeckoSession(
            GeckoSessionSettings.Builder()
                .usePrivateMode(Constants.IS_PRIVATE_TAB)
                .useTrackingProtection(SettingsPreference.isDoNotTrackEnabled())
                .build()
        )
        val orNetSession = OrNetSession(
            tabId,
            geckoSession = geckoSession,
        )
        // sessionIdViaReflection is left unchanged when getSessionId yields null.
        orNetSession.geckoSession.getSessionId()?.let { orNetSession.sessionIdViaReflection = it }

        // Added before posting, so observers handling the command already find the session in
        // orNetSessions.
        orNetSessions.add(orNetSession)
        command.postValue(GeckoBrowserViewModel.Command.OnNewSessionCreated(orNetSession))
    }
}
