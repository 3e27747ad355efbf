package com.example.ornet.ui.browser

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.example.ornet.R

/** Dialogs that explain what the VPN's network checks found. */
object NetworkDiagnosticsUtil {

    /**
     * The alert for a network permission error: the error (or the carrier's authorization when
     * [isCaptiveAuth]), the gateway [gw] when known, and a re-check button when asked for.
     */
    fun createActionNetworkPermissionAlert(
        activity: Activity,
        message: String?,
        isCaptiveAuth: Boolean,
        reCheckMessageText: String?,
        showReCheckButton: Boolean,
        gw: String?,
        onReCheck: (() -> Unit)?,
    ): AlertDialog {
        val text = buildString {
            append(
                if (isCaptiveAuth) {
                    "Carrier network authorization may be required. Please complete it in your browser or provider app."
                } else {
                    "Network permission error: ${message ?: "unknown error"}"
                }
            )
            if (!gw.isNullOrBlank()) append("\n").append(activity.getString(R.string.ip)).append(": ").append(gw)
            if (!reCheckMessageText.isNullOrBlank()) append("\n").append(reCheckMessageText)
        }
        val builder = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.error))
            .setMessage(text)
            .setPositiveButton(android.R.string.ok) { d, _ -> d.dismiss() }
        if (showReCheckButton && onReCheck != null) {
            builder.setNeutralButton(activity.getString(R.string.retry)) { _, _ -> onReCheck() }
        }
        return builder.create()
    }
}
