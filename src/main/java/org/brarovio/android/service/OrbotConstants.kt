/*
 * Both the sender and the receiver of the service's intents and broadcasts must use these exact
 * strings, because changing a value on one side breaks the match.
 */
package org.brarovio.android.service

import android.net.Uri

/** Intent actions and extras of OrbotService, and the places to get bridges from. */
object OrbotConstants {
    const val ACTION_START = "org.brarovio.android.intent.action.START"
    const val ACTION_STOP = "org.brarovio.android.intent.action.STOP"
    const val ACTION_STATUS = "org.brarovio.android.intent.action.STATUS"
    const val ACTION_SWITCH_TRANSPORT = "org.brarovio.android.intent.action.SWITCH_TRANSPORT"
    const val ACTION_STOP_FOREGROUND_TASK = "org.brarovio.android.intent.action.STOP_FOREGROUND_TASK"
    /**
     * NEWNYM and RELOAD are spelled like Tor control-port signals, while setexit is a lower-case
     * key.
     */
    const val CMD_SET_EXIT = "setexit"
    const val CMD_NEWNYM = "NEWNYM"
    const val CMD_RELOAD = "RELOAD"

    /** Broadcasts to TorManager: "status", "log" (extras "log", "percent") and "ports". */
    const val LOCAL_ACTION_STATUS = "status"
    const val LOCAL_ACTION_LOG = "log"
    const val LOCAL_ACTION_PORTS = "ports"
    const val EXTRA_STATUS = "org.brarovio.android.intent.extra.STATUS"
    const val EXTRA_SOCKS_PROXY_PORT = "org.brarovio.android.intent.extra.SOCKS_PROXY_PORT"
    /**
     * LOCAL_EXTRA_LOG has the same text as LOCAL_ACTION_LOG, so the two are told apart only by
     * whether the string is used as an action or as an extra key.
     */
    const val LOCAL_EXTRA_LOG = "log"
    const val LOCAL_EXTRA_PERCENT = "percent"
    const val EXTRA_EXIT = "exit"

    val GET_BRIDES_BRIDGES_URI: Uri = Uri.parse("https://bridges.brarovio.org/bridges")
    val GET_BRIDES_TELEGRAM_BOT: Uri = Uri.parse("https://t.me/GetBridgesBot")
}
