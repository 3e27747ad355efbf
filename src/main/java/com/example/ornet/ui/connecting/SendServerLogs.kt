/*
 * Builds the server-list troubleshooting log and passes it to the settings repository.
 */
package com.example.ornet.ui.connecting

import com.example.ornet.common.orbot.service.autoconnect.TroubleshootReport

suspend fun ConnectingActivity.sendServerLogs(){
    settingsRepository.pushServerListLogs(TroubleshootReport.buildServerLog())
}
