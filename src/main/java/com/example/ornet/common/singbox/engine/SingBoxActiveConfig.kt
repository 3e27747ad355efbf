package com.example.ornet.common.singbox.engine

/** The config file the next box start reads, and the profile name it runs under. */
object SingBoxActiveConfig {
    @Volatile var path: String? = null
    @Volatile var profileName: String? = null
}
