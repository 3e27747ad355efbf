package com.example.ornet.ui.browser

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A short in-app message dialog: an icon, a title, a message and one button that closes it. A
 * dialog already on screen takes a later result through [showResult].
 */
class InAppAlertDialog(private val context: Context) {
    private var iconRes = 0
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var primaryButtonText: CharSequence = context.getString(android.R.string.ok)
    private var dialog: AlertDialog? = null

    fun setIcon(iconRes: Int) = apply { this.iconRes = iconRes }

    fun setTitle(title: CharSequence?) = apply { this.title = title }

    fun setMessage(message: CharSequence?) = apply { this.message = message }

    fun setPrimaryButtonText(text: CharSequence) = apply { primaryButtonText = text }

    fun show(): InAppAlertDialog = apply {
        dialog = AlertDialog.Builder(context)
            .apply { if (iconRes != 0) setIcon(iconRes) }
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(primaryButtonText) { d, _ -> d.dismiss() }
            .show()
    }

    /** Puts [result] in place of the message of the dialog on screen; null when none is showing. */
    fun showResult(result: String): InAppAlertDialog? {
        val shown = dialog?.takeIf { it.isShowing } ?: return null
        message = result
        shown.setMessage(result)
        return this
    }
}
