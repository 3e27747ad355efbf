/*
 * One home-screen site. Its address supplies the favicon lookup, and iconRes defaults to 0.
 */
package com.example.ornet.ui.browser.compose.home.state

data class HomeSiteUi(
    val id: String,
    val name: String,
    val address: String,
    val iconRes: Int = 0
)
