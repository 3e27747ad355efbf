package com.example.ornet.common.singbox.api

import com.example.ornet.domain.repo.local.SettingsRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets code that Hilt does not inject (the VPN manager, the IPC client, the loggers) fetch the
 * repository from the application component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SingBoxEntryPoint {
    fun settingsRepository(): SettingsRepository
}
