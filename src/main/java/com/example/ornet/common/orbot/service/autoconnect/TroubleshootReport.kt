/*
 * Builds a plain-text troubleshooting report in one process-wide StringBuilder. reset clears the
 * buffer and writes a header with device details and app settings. section, raw and line then
 * append titled dividers, verbatim text and timestamped entries. build returns the text unchanged,
 * while buildServerLog flattens it to a single line. The synchronized methods share the object's
 * lock, so appends from different threads don't interleave within one entry.
 */
package com.example.ornet.common.orbot.service.autoconnect

import android.content.Context
import android.os.Build
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.util.UserPrefs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TroubleshootReport {
    @JvmField
    val sb = StringBuilder()

    @Synchronized
    fun reset(context: Context) {
        // Clearing before writing the header means each report holds one header, followed only by
        // entries added after this reset.
        sb.setLength(0)
        writeHeader()
    }

    @JvmStatic
    fun writeHeader() {
        val userSubscriptionLevel =
            if (UserPrefs.isUserPremium()) {
                "Pro"
            } else {
                "Non-Pro"
            }

        // A null connection mode is written as "Unknown" rather than breaking the template.
        val connectionMode = UserPrefs.getConnectionMode()?.name ?: "Unknown"

        // trimIndent strips the common leading indent, so every line starts at column zero except
        // " App Details:", which keeps one extra space.
        val header =
            """
            📱 Device Info Summary
            -------------------------------
            Platform        : android
            Bundle ID       : com.ornet.torbrowser
            Device Model    : ${Build.MODEL}
            Device Name     : ${Build.MANUFACTURER} ${Build.MODEL}
            Language        : ${Locale.getDefault().language}
            OS              : Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})
            Time Zone       : ${TimeZone.getDefault().id}
            Installation ID : ${VpnPreferences.installationID()}
            App Version     : 1.10.3
            -------------------------------
             App Details:
            -----------------------------------------------------
            User                          : $userSubscriptionLevel
            Connect On Launch (Tor)       : ${UserPrefs.torConnectOnLaunch()}
            Connect On Launch (VPN)       : ${UserPrefs.vpnConnectOnLaunch()}
            Current Connection Mode       : $connectionMode
            TroubleShoot Mode             : Auto TroubleShoot
            -----------------------------------------------------
        """.trimIndent()

        sb.append(header).append('\n')
    }

    @Synchronized
    fun section(title: String) {
        // The blank lines around the title disappear in buildServerLog, which drops blank lines.
        sb.append("\n******************* ").append(title).append(" *******************\n\n")
    }

    @Synchronized
    fun raw(message: String) {
        sb.append(message).append('\n')
    }

    @Synchronized
    fun line(message: String) {
        // A new formatter is made on each call because SimpleDateFormat instances hold mutable
        // state.
        val timestamp = SimpleDateFormat("MMM dd yyyy HH:mm:ss.SSS", Locale.US).format(Date())

        sb.append("[TroubleShooting]").append(": ").append("[").append(timestamp).append("] ").append(message).append('\n')
    }

    @Synchronized
    fun build(): String = sb.toString()

    // Joins the non-blank report lines into a single line separated by "||".
    @Synchronized
    fun buildServerLog(): String =
        sb
            .toString()
            .split('\n')
            .filter { it.isNotBlank() }
            .joinToString("||")
}
