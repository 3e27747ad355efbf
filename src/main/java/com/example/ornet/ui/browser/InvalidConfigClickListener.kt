/*
 * Handles the buttons of the browser's invalid-configuration dialog. Each action picked by classId
 * dismisses the dialog and clears activity.invalidConfigDialog first. It then calls
 * retryTorAfterInvalidConfig, calls startTroubleshootFromInvalidConfig, or sends the
 * invalid-config event with cancel = false.
 */
package com.example.ornet.ui.browser

import android.content.DialogInterface

class InvalidConfigClickListener(
    private val activity: GeckoBrowserActivity,
    private val classId: Byte
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId.toInt()) {
            0 -> {
                dialog.dismiss()
                activity.invalidConfigDialog = null
                activity.retryTorAfterInvalidConfig()
            }
            1 -> {
                dialog.dismiss()
                activity.invalidConfigDialog = null
                activity.startTroubleshootFromInvalidConfig()
            }
            else -> {
                dialog.dismiss()
                activity.invalidConfigDialog = null
                activity.torManager.sendInvLidConfigEvent(cancel = false)
            }
        }
    }
}
