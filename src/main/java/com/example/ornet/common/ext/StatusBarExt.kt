package com.example.ornet.common.ext

import android.app.Activity
import android.os.Build
import androidx.core.content.ContextCompat
import com.example.ornet.ui.more.appearance.ThemeMode
import com.example.ornet.util.ThemeManager

/**
 * Gives a white status bar with dark icons. API 30 and up use WindowInsetsController; older
 * versions use the decor-view flag.
 */
fun Activity.lightStatusBar() {
    if (Build.VERSION.SDK_INT >= 30) {
        // 8 = APPEARANCE_LIGHT_STATUS_BARS: dark icons on a light bar
        window.insetsController?.setSystemBarsAppearance(8, 8)
        // -1 is opaque white (0xFFFFFFFF).
        window.statusBarColor = -1
        return
    }
    // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. Setting it this way also clears every other
    // system UI visibility flag.
    window.decorView.systemUiVisibility = 8192
    window.statusBarColor = -1
}

fun Activity.darkStatusBar() {
    if (Build.VERSION.SDK_INT >= 30) {
        // Clear APPEARANCE_LIGHT_STATUS_BARS: light icons on a dark bar
        window.insetsController?.setSystemBarsAppearance(0, 8)
        // -16777216 is opaque black (0xFF000000).
        window.statusBarColor = -16777216
        return
    }
    window.decorView.systemUiVisibility = 0
    window.statusBarColor = -16777216
}

fun Activity.updateStatusBarTextColor() {
    // 512 is FLAG_LAYOUT_NO_LIMITS, which lets content draw under the fully transparent (0)
    // status bar set below.
    window.setFlags(512, 512)
    if (Build.VERSION.SDK_INT >= 30) {
        window.insetsController?.setSystemBarsAppearance(0, 8)
        window.statusBarColor = 0
        return
    }
    window.decorView.systemUiVisibility = 0
    window.statusBarColor = 0
}

/** Dark status bar icons for the light theme, light icons otherwise. */
private fun Activity.statusBarIcons(mode: ThemeMode) {
    val light = mode == ThemeMode.LIGHT
    if (Build.VERSION.SDK_INT >= 30) {
        // 8 is APPEARANCE_LIGHT_STATUS_BARS.
        window.insetsController?.setSystemBarsAppearance(if (light) 8 else 0, 8)
    } else {
        // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; only that bit changes.
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (light) flags or 8192 else flags and 8192.inv()
    }
}

/** Colours the status bar with [barStatusColor] and picks its icon shade from [mode]. */
fun updateStatusBarTextColor(activity: Activity, barStatusColor: Int, mode: ThemeMode) {
    activity.window.statusBarColor = ContextCompat.getColor(activity, barStatusColor)
    activity.statusBarIcons(mode)
}

@JvmName("updateStatusBarTextColorOf")
fun Activity.updateStatusBarTextColor(colorRes: Int, themeMode: ThemeMode) =
    updateStatusBarTextColor(this, colorRes, themeMode)

/** Colours the status bar; the icon shade follows the app theme. */
fun changeStatusBarColor(activity: Activity, colorResource: Int) =
    updateStatusBarTextColor(activity, colorResource, ThemeManager.getApplicationThemeMode(activity))

@JvmName("changeStatusBarColorOf")
fun Activity.changeStatusBarColor(colorRes: Int) = changeStatusBarColor(this, colorRes)
