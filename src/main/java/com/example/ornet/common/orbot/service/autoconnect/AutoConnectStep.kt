/*
 * Holds one step's position, definition, status, and an optional error and progress.
 */
package com.example.ornet.common.orbot.service.autoconnect

data class AutoConnectStep(
    val index: Int,
    val def: StepDef,
    val status: StepStatus,
    val error: String? = null,
    val progress: Int? = null
)
