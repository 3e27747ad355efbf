/*
 * Clears an activity's reference to its invalid-configuration or cancel dialog when that dialog is
 * cancelled. classId picks which of three activity types the BaseActivity is cast to. The browser
 * and connecting cases also send torManager the invalid-config event with cancel = false.
 */
package com.example.ornet.ui.browser

import android.content.DialogInterface
import com.example.ornet.ui.autoconnect.AutoConnectActivity
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.connecting.ConnectingActivity

class InvalidConfigCancelListener(
    private val activity: BaseActivity,
    private val classId: Byte
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        when (classId.toInt()) {
            0 -> {
                // If classId does not match the activity's real type, this cast throws
                // ClassCastException.
                val gecko = activity as GeckoBrowserActivity
                gecko.invalidConfigDialog = null
                gecko.torManager.sendInvLidConfigEvent(cancel = false)
            }
            1 -> (activity as AutoConnectActivity).cancelDialog = null
            else -> {
                val connecting = activity as ConnectingActivity
                connecting.invalidConfigDialog = null
                connecting.torManager.sendInvLidConfigEvent(cancel = false)
            }
        }
    }
}
