package com.sellalin.settingmodule.data.api

/**
 * Config holder installed by the host app via install(bundleId, appId, appKey).
 */
object ModuleConfig {
    // ⛔️ Never hard-code secrets
    @Volatile var bundleId: String = ""
        private set
    @Volatile var appId: String = ""
        private set
    @Volatile var appKey: String = ""
        private set

    /**
     * appId and appKey default to empty, so a host may install with bundleId alone. Each call
     * replaces all three values, including resetting omitted ones to empty.
     */
    fun install(bundleId: String, appId: String = "", appKey: String = "") {
        this.bundleId = bundleId
        this.appId = appId
        this.appKey = appKey
    }
}
