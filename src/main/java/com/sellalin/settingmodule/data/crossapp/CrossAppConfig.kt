/*
 * Supplies the sibling packages, the parts of their provider URIs and the trusted certificate
 * fingerprints used by the cross-app sync; normalizedTrusted stores the fingerprints after
 * normalizeFingerprint, and isConfigured gates every sync pass.
 */
package com.sellalin.settingmodule.data.crossapp

/**
 * Sibling packages and trusted signing fingerprints used by the cross-app sync.
 */
object CrossAppConfig {

    const val PATH_SESSION = "session"

    /** Fixed authority suffix — `${packageName}${AUTHORITY_SUFFIX}`. */
    const val AUTHORITY_SUFFIX = ".settings.shared.provider"

    val SIBLING_PACKAGES: List<String> = listOf(
        "com.example.vpn",
        "com.example.browser",
        "com.example.browser.internal"
    )

    /**
     * Colons here are harmless because normalizedTrusted strips them.
     */
    val TRUSTED_SHA256: Set<String> = setOf(
        "00:14:CE:49:FA:3B:53:55:07:3B:26:13:F8:46:10:99:D9:A1:5E:58:15:10:41:3D:20:82:71:9D:ED:CE:05:40",
        "44:49:F5:9F:65:F9:0F:1D:2D:77:4C:DD:F4:83:7E:71:78:AF:C4:A0:45:63:7D:8D:F3:F8:53:5A:7D:03:8D:02",
        "46:F9:E5:F3:E6:13:FD:A8:61:A7:82:01:30:A1:8F:72:59:C5:B6:51:06:82:08:BA:A8:2D:EC:11:BE:1C:E2:AB"
    )

    /** Normalised SHA-256 set, built lazily. */
    val normalizedTrusted: Set<String> by lazy {
        TRUSTED_SHA256.map { normalizeFingerprint(it) }.toSet()
    }

    /**
     * If either set is empty, each sync pass returns at once, reporting zero siblings read.
     */
    val isConfigured: Boolean
        get() = SIBLING_PACKAGES.isNotEmpty() && normalizedTrusted.isNotEmpty()

    /**
     * For example, "ab:cd" becomes "ABCD"; trim runs last, so it only removes other whitespace
     * such as tabs.
     */
    fun normalizeFingerprint(input: String): String =
        input.uppercase()
            .replace(":", "")
            .replace(" ", "")
            .trim()
}
