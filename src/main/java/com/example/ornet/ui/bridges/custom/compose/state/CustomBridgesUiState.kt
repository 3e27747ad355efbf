package com.example.ornet.ui.bridges.custom.compose.state

/**
 * «Кол менен» көпүрөлөр экранынын абалы. [bridgesInput] — киргизилген текст.
 */
data class CustomBridgesUiState(
  val bridgesInput: String = "",
)
