package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.compositionLocalOf

/**
 * Default is a no-op callback, so unprovided reads drop visibility changes.
 */
val LocalHomeVisible = compositionLocalOf {{ visible: Boolean -> }}
