package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.compositionLocalOf

/**
 * Whether the home page is on screen; the browser provides its shell's homeVisible. Unprovided
 * reads count as visible.
 */
val LocalHomeVisible = compositionLocalOf { true }
