/*
 * The log is built at call time and pushed in one suspending call, so the caller resumes only
 * after the push.
 */
package com.example.ornet.ui.browser

import com.example.ornet.common.orbot.service.autoconnect.TroubleshootReport

/** Pushes the current troubleshoot server log to the settings repository. */
internal suspend fun pushTroubleshootLog(activity: GeckoBrowserActivity) {
    activity.settingsRepository.pushServerListLogs(TroubleshootReport.buildServerLog())
}
