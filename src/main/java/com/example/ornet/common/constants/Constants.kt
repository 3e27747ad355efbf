package com.example.ornet.common.constants

/** App-wide constants and the few process-wide flags the screens hand to each other. */
object Constants {
    /** Prefix of the favicon service; the site's host is appended. */
    const val WEB_IMAGE_LOAD_URL = "https://www.google.com/s2/favicons?sz=128&domain="

    /** Message the backend returns when the user id it was asked about does not exist. */
    const val USER_NOT_EXISTS = "User does not exist"

    /** Whether the browser is showing private tabs. */
    var IS_PRIVATE_TAB = false

    /** Set when a fingerprinting setting changed, so the open page is reloaded under it. */
    var reloadDueToFingerPrinting = false

    /** Set when the bridge settings changed, so Tor is restarted with them. */
    var shouldRestartTor = false

    /** One-shot layout request for the next start: true opens the browser, false the home page. */
    var skipHome: Boolean? = null
}
