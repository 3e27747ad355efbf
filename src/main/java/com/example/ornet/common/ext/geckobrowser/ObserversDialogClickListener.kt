/*
 * Handles both buttons of the slow-connect dialog. Each one dismisses the dialog, clears the
 * shared reference so a later slow event can show a new dialog, and reports the dismissal to the
 * Tor manager; any classId other than 0 also stops Tor and restarts it.
 */
package com.example.ornet.common.ext.geckobrowser

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.ui.browser.GeckoBrowserActivity
import kotlin.jvm.internal.Ref

class ObserversDialogClickListener(
    private val ref: Ref.ObjectRef<AlertDialog?>,
    private val activity: GeckoBrowserActivity,
    private val classId: Byte,
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        when (classId) {
            0.toByte() -> {
                di?.dismiss()
                ref.element = null
                activity.torManager.onSlowConnectDialogDismissed()
            }
            else -> {
                di?.dismiss()
                ref.element = null
                activity.torManager.onSlowConnectDialogDismissed()
                activity.torManager.stopTor()
                activity.torManager.requestWarmupBeforeNextStart()
                // startReconnectTor runs only through runAfterDelay with 700L, after stopTor and
                // the warmup request have been issued.
                runAfterDelay(activity, 700L) {
                    activity.startReconnectTor()
                }
            }
        }
    }
}
