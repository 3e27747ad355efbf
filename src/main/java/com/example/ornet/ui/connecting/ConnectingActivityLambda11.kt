/*
 * Handles button clicks for the activity's dialogs, with one behaviour per classId. Every branch
 * dismisses the dialog first. Ids 0–2 then clear slowConnectDialog, while ids 3, 4 and any other
 * value clear invalidConfigDialog.
 */
package com.example.ornet.ui.connecting

import android.content.DialogInterface
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.ui.connecting.enums.ConnectionMode

/**
 * Dialog listeners used by [ConnectingActivity] for the slow-connect and invalid-config dialogs.
 */
internal class ConnectingActivityLambda11(
    private val activity: ConnectingActivity,
    private val classId: Byte,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId.toInt()) {
            0 -> {
                dialog.dismiss()
                // The field is cleared after dismissal so the activity no longer holds a dialog
                // that is closed.
                activity.slowConnectDialog = null
                activity.torManager.onSlowConnectDialogDismissed()
            }

            1 -> {
                dialog.dismiss()
                activity.slowConnectDialog = null
                activity.startTroubleshoot()
            }

            2 -> {
                dialog.dismiss()
                activity.slowConnectDialog = null
                activity.torManager.onSlowConnectDialogDismissed()
                activity.torManager.stopTor()
                activity.torManager.requestWarmupBeforeNextStart()
                // Tor is stopped and a warmup is requested before the restart. A
                // ConnectingActivityLambda1 with id 11 then calls startTor once the 700 ms delay
                // has passed.
                activity.runAfterDelay(700L, ConnectingActivityLambda1(activity, 11))
            }

            3 -> {
                dialog.dismiss()
                activity.invalidConfigDialog = null
                activity.torManager.requestWarmupBeforeNextStart()
                // The switches are set to Tor on and VPN off, and the view model's connection mode
                // is set to TOR to match.
                activity.setTorSwitch(true)
                activity.setVpnSwitch(false)
                activity.torManager.sendInvLidConfigEvent(false)
                activity.viewModel.updateConnectionMode(ConnectionMode.TOR)
            }

            4 -> {
                dialog.dismiss()
                activity.invalidConfigDialog = null
                activity.startTroubleshootFromInvalidConfig()
            }

            else -> {
                dialog.dismiss()
                activity.invalidConfigDialog = null
                activity.torManager.sendInvLidConfigEvent(false)
            }
        }
    }
}
