package com.example.ornet.common.singbox.engine

import kotlinx.coroutines.flow.MutableStateFlow

/** Status of the box and its last start error, written by SingBoxBoxService. */
object SingBoxServiceState {
    val status = MutableStateFlow(SingBoxStatus.Stopped)
    val lastError = MutableStateFlow<String?>(null)
}
