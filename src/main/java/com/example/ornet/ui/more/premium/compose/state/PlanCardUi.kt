/*
 * Holds the display state of one plan card: its price text and flags.
 */
package com.example.ornet.ui.more.premium.compose.state

data class PlanCardUi(
    val price: String,
    val showPrice: Boolean = true,
    val showLoader: Boolean = true,
    val isSelected: Boolean = false
)
