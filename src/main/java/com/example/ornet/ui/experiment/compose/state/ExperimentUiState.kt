/*
 * Immutable screen state for a countdown offer: visibility flags, remaining seconds, progress and
 * offer text.
 */
package com.example.ornet.ui.experiment.compose.state

data class ExperimentUiState(
    val progressVisible: Boolean = true,
    val closeVisible: Boolean = true,
    val countdownSeconds: Int = 0,
    val progress: Float = 0f,
    val trialText: String = "",
)
