package com.example.ornet.ui.autoconnect

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.provider.Settings

import androidx.core.content.FileProvider

import com.example.ornet.R
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectTerminal
import com.example.ornet.common.orbot.service.autoconnect.TroubleshootReport
import com.example.ornet.common.orbot.service.util.NetworkUtils
import com.example.ornet.common.torconnection.TorManager
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.util.UserPrefs

import java.io.File
import java.lang.ref.WeakReference

/**
 * The popups shown when auto-connect reaches a terminal it can't sort out on its own:
 * pre-check failures (no internet / no browsing / a bad clock), the send-report follow-up,
 * the contact-us message, the no-internet message, the success message and the "stop this?"
 * confirmation.
 *
 * Only one popup is shown at a time; [shownOn] holds the activity carrying it.
 */
object AutoConnectPrompts {

    /** True while a popup is shown on an activity that isn't destroyed. */
    val dialogVisible: Boolean
        get() {
            // A cleared reference or a destroyed activity counts as no popup, so a stale shownOn
            // never blocks the next one.
            val activity = shownOn?.get() ?: return false
            return !activity.isDestroyed
        }

    /**
     * The contact popup: "contact us" writes a troubleshooting report to the cache, offers it
     * through the e-mail share sheet, then fires [onDone]. Cancel fires [onDone] as well.
     */
    fun showContactUsDialog(activity: Activity, onDone: () -> Unit = {}) {
        // One popup at a time. A finishing activity can't host a new window, so the call does
        // nothing then.
        if (dialogVisible || activity.isFinishing) return
        shownOn = WeakReference(activity)
        OrNetAlertDialog.Builder(activity)
            .setRestoreKey(KEY_CONTACT_US)
            .setTitle(R.string.ac_contact_title)
            .setMessage(R.string.ac_contact_message)
            .setNegativeButton(R.string.cancel) { _, _ ->
                shownOn = null
                onDone()
            }
            .setPositiveButton(R.string.ac_contact_us) { dialog, _ ->
                dialog.dismiss()
                // dismiss() doesn't run the cancel listener, so the slot is freed here by hand.
                shownOn = null
                try {
                    // mkdirs() on an existing folder is harmless. The fixed file name means each
                    // report overwrites the last.
                    val dir = File(activity.cacheDir, "reports").apply { mkdirs() }
                    val file = File(dir, "tor_troubleshoot_report.txt")
                    file.writeText(TroubleshootReport.build())
                    // The authority must match a FileProvider declared as packageName + ".cache".
                    // Otherwise getUriForFile throws, and the catch below swallows it.
                    val uri = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".cache",
                        file,
                    )
                    val send = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@vendor.example"))
                        putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.ac_report_subject))
                        putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.ac_report_body))
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // The read grant follows the URIs in ClipData, which lets the app picked
                        // from the chooser open the file.
                        clipData = ClipData.newRawUri(file.name, uri)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // A write failure or having no app to send with is silently dropped.
                    activity.startActivity(
                        Intent.createChooser(send, activity.getString(R.string.ac_send_report)),
                    )
                } catch (_: Exception) {
                }
                // onDone follows whether or not the report could be sent.
                onDone()
            }
            .setOnCancelListener {
                shownOn = null
                onDone()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * No internet access. "Open settings" opens the phone settings, then fires [onDone];
     * cancel fires [onDone] too.
     */
    fun showNoInternetAccessDialog(activity: Activity, onDone: () -> Unit = {}) {
        if (dialogVisible || activity.isFinishing) return
        shownOn = WeakReference(activity)
        OrNetAlertDialog.Builder(activity)
            .setRestoreKey(KEY_NO_INTERNET)
            .setTitle(R.string.ac_no_internet_title)
            .setMessage(R.string.ac_no_internet_message)
            .setNegativeButton(R.string.cancel) { _, _ ->
                shownOn = null
                onDone()
            }
            .setPositiveButton(R.string.ac_open_settings) { dialog, _ ->
                dialog.dismiss()
                shownOn = null
                // runCatching covers a device with no settings screen (ActivityNotFoundException).
                runCatching { activity.startActivity(Intent(Settings.ACTION_SETTINGS)) }
                onDone()
            }
            .setOnCancelListener {
                shownOn = null
                onDone()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Confirm stopping an in-progress auto-connect. Confirming fires [onStopped].
     */
    fun showStopConfirmDialog(activity: Activity, onStopped: () -> Unit) {
        if (dialogVisible || activity.isFinishing) return
        shownOn = WeakReference(activity)
        OrNetAlertDialog.Builder(activity)
            .setRestoreKey(KEY_STOP_CONFIRM)
            .setTitle(R.string.ac_stop_title)
            .setMessage(R.string.ac_stop_message)
            .setNegativeButton(R.string.cancel) { _, _ -> shownOn = null }
            .setPositiveButton(R.string.ac_confirm) { _, _ ->
                shownOn = null
                onStopped()
            }
            // Cancelling only closes the popup — stopping is opt-in.
            .setOnCancelListener { shownOn = null }
            .setCancelable(false)
            .show()
    }

    /**
     * Pre-check failure: internet / browsing / clock. Shows a popup offering to open the phone
     * settings; every way out fires [onAction]. Returns false when [failure] isn't a pre-check
     * failure or a popup is already shown.
     *
     * Before showing, the runner is cancelled, Tor is stopped and the connection mode is switched
     * to DIRECT (the previous mode is remembered).
     */
    fun maybeShowSettingsDialog(
        activity: Activity,
        torManager: TorManager,
        failure: AutoConnectTerminal,
        onAction: () -> Unit = {},
    ): Boolean {
        // Check the failure before anything else, so non-pre-check terminals return false with no
        // side effects.
        if (!isPreCheckFailure(failure)) return false
        if (dialogVisible || activity.isFinishing) return false

        // The slot is claimed before the runner and Tor are stopped, so a second call is turned
        // away by the guard.
        shownOn = WeakReference(activity)
        AutoConnectRunner.cancel()
        torManager.stopTor()
        // Remember the mode in use, then fall back to DIRECT.
        val connectionMode = UserPrefs.getConnectionMode()
        // Only a non-DIRECT mode is remembered, so a repeated failure can't overwrite the saved
        // mode with DIRECT.
        if (connectionMode != null && connectionMode != ConnectionMode.DIRECT) {
            UserPrefs.savePreviousConnectionMode(connectionMode)
        }
        UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
        // Both switches are turned off to match the DIRECT mode just saved.
        ConnectionSharedData.setTorConnectSwitchIsChecked(false)
        ConnectionSharedData.setVpnConnectSwitchIsChecked(false)

        val title: Int
        val message: String
        if (failure == AutoConnectTerminal.NoInternet) {
            title = R.string.ac_fail_title_internet
            message = activity.getString(R.string.ac_fail_desc_internet)
        } else if (failure == AutoConnectTerminal.NoBrowsing) {
            title = R.string.ac_fail_title_browsing
            // This when has no else, so a new NetworkType value must be added here before it
            // compiles.
            val network = when (NetworkUtils.currentNetworkType(activity)) {
                NetworkUtils.NetworkType.WIFI -> activity.getString(R.string.ac_network_wifi)
                NetworkUtils.NetworkType.MOBILE -> activity.getString(R.string.ac_network_mobile)
                NetworkUtils.NetworkType.OTHER -> activity.getString(R.string.ac_network_generic)
            }
            message = activity.getString(R.string.ac_fail_desc_browsing, network)
        } else if (failure == AutoConnectTerminal.UtcTimeFailed) {
            title = R.string.ac_fail_title_utc
            message = activity.getString(R.string.ac_fail_desc_utc)
        } else {
            title = R.string.ac_fail_title_time
            message = activity.getString(R.string.ac_fail_desc_time)
        }
        // This popup has no restore key, unlike the fixed-message ones.
        OrNetAlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ac_open_settings) { dialog, _ ->
                dialog.dismiss()
                shownOn = null
                runCatching {
                    activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                }
                onAction()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                shownOn = null
                onAction()
            }
            // Back/outside closes the popup and still fires onAction.
            .setOnCancelListener {
                shownOn = null
                onAction()
            }
            .setCancelable(true)
            .show()
        // True means the popup is shown and Tor and the mode have already been switched.
        return true
    }

    /** Report-failed popup: runs [onReport] first; OK and cancel fire [onDone]. */
    fun showSendReportDialog(
        activity: Activity,
        onReport: () -> Unit,
        onDone: () -> Unit = {},
    ): Boolean {
        if (dialogVisible || activity.isFinishing) return false
        shownOn = WeakReference(activity)
        // onReport runs only when the popup is actually shown, and before it appears.
        onReport()
        OrNetAlertDialog.Builder(activity)
            .setTitle(R.string.tor_error)
            .setMessage(R.string.ac_report_failed_message)
            .setPositiveButton(R.string.ac_ok) { _, _ ->
                shownOn = null
                onDone()
            }
            // A dismissed report error ends the same way as "OK".
            .setOnCancelListener {
                shownOn = null
                onDone()
            }
            .setCancelable(true)
            .show()
        return true
    }

    /**
     * Connected: success popup. OK fires [onDone].
     */
    fun showSuccessDialog(activity: Activity, onDone: () -> Unit) {
        // Same guard as the other popups. A second call while one is shown does nothing.
        if (dialogVisible || activity.isFinishing) return
        shownOn = WeakReference(activity)
        OrNetAlertDialog.Builder(activity)
            .setRestoreKey(KEY_SUCCESS)
            .setTitle(R.string.ac_success_title)
            .setMessage(R.string.ac_success_message)
            .setPositiveButton(R.string.ac_ok) { _, _ ->
                shownOn = null
                onDone()
            }
            // A cancel continues the same way as "OK".
            .setOnCancelListener {
                shownOn = null
                onDone()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Pre-check failures: no internet, no browsing, or a bad clock.
     */
    fun isPreCheckFailure(terminal: AutoConnectTerminal): Boolean =
        terminal is AutoConnectTerminal.NoInternet ||
            terminal is AutoConnectTerminal.NoBrowsing ||
            terminal is AutoConnectTerminal.UtcTimeFailed ||
            terminal is AutoConnectTerminal.SystemTimeSkewed

    /** The activity carrying the current popup. */
    @Volatile
    var shownOn: WeakReference<Activity>? = null

    // Restore keys of the popups that have one.
    const val KEY_NO_INTERNET = "ac_no_internet"
    const val KEY_CONTACT_US = "ac_contact_us"
    const val KEY_STOP_CONFIRM = "ac_stop_confirm"
    const val KEY_SUCCESS = "ac_success"
}
