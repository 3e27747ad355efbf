package com.example.ornet.common.ext

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.example.ornet.R
import com.example.ornet.ui.more.appearance.ThemeMode
import com.example.ornet.util.ThemeManager

/*
 * Window and system bar helpers for an activity.
 */

/**
 * Sets the navigation bar colour and picks light or dark bar icons from the app theme mode,
 * not from the colour itself. Android 11 and later use the insets controller, 8.1 to 10 use
 * the system UI flags, and older versions only get the colour.
 */
fun changeNavigationBarColor(activity: Activity, colorResource: Int) {
    if (Build.VERSION.SDK_INT >= 30) {
        if (ThemeManager.getApplicationThemeMode(activity.applicationContext) == ThemeMode.LIGHT) {
            // A null controller skips the icon change, but the colour is still set below.
            // 16 is APPEARANCE_LIGHT_NAVIGATION_BARS, which gives dark icons for the light
            // theme. Passing 0 with the same mask below clears it.
            activity.window.insetsController?.setSystemBarsAppearance(16, 16)
        } else {
            activity.window.insetsController?.setSystemBarsAppearance(0, 16)
        }
        activity.window.navigationBarColor = ContextCompat.getColor(activity, colorResource)
        return
    }
    if (Build.VERSION.SDK_INT >= 27) {
        val decorView = activity.window.decorView
        if (ThemeManager.getApplicationThemeMode(activity.applicationContext) == ThemeMode.LIGHT) {
            // 16 is SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR. OR keeps the other flags, and the &
            // -17 (~16) below clears only this bit.
            decorView.systemUiVisibility = decorView.systemUiVisibility or 16
        } else {
            decorView.systemUiVisibility = decorView.systemUiVisibility and -17
        }
    }
    activity.window.navigationBarColor = ContextCompat.getColor(activity, colorResource)
}

@JvmName("changeNavigationBarColorOf")
fun Activity.changeNavigationBarColor(colorRes: Int) = changeNavigationBarColor(this, colorRes)

/**
 * Shows the status and navigation bars again and keeps swipe-transient behaviour. Unlike
 * enableImmersiveMode, it does not touch decor fitting.
 */
fun Activity.disableImmersiveMode() {
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    // 2 is BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE.
    controller.systemBarsBehavior = 2
    controller.show(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars())
    val contentView = findViewById<View>(android.R.id.content)
    val layoutUpdate = Runnable { contentView?.requestLayout() }
    // Runs the layout update now and once more after 48 ms.
    window.decorView.post(layoutUpdate)
    window.decorView.postDelayed(layoutUpdate, 48L)
}

/**
 * Content is laid out behind the bars before they are hidden, so it fills the space they free.
 */
fun Activity.enableImmersiveMode() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    controller.systemBarsBehavior = 2
    controller.hide(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars())
}

fun Activity.hideSystemUI() {
    // On Android 11 and later with no insets controller, nothing changes, not even the
    // navigation bar colour.
    if (Build.VERSION.SDK_INT >= 30) {
        val controller = window.insetsController ?: return
        controller.systemBarsBehavior = 2
        window.navigationBarColor = getColor(R.color.transparent)
        controller.hide(WindowInsets.Type.systemBars())
        return
    }
    // 3590 combines layout-fullscreen, layout-hide-navigation, immersive, fullscreen and
    // hide-navigation. setSystemUiVisibility replaces all earlier flags.
    window.decorView.systemUiVisibility = 3590
    // 134217728 is FLAG_TRANSLUCENT_NAVIGATION.
    window.addFlags(134217728)
}

fun Activity.landscapeOrientation() {
    requestedOrientation = 0
}

fun makeScreenNotTouchable(activity: Activity) {
    // FLAG_NOT_TOUCHABLE makes the window ignore all touches until makeScreenTouchable clears
    // it.
    activity.window.setFlags(16, 16)
}

fun makeScreenTouchable(activity: Activity) {
    activity.window.clearFlags(16)
}

fun Activity.portraitOrientation() {
    requestedOrientation = 1
}

fun Activity.showSystemUI() {
    if (Build.VERSION.SDK_INT >= 30) {
        window.setDecorFitsSystemWindows(true)
        window.insetsController?.show(WindowInsets.Type.systemBars())
        return
    }
    // 1536 keeps only the two layout flags and drops the hide flags, so the bars return while
    // content still extends behind them.
    window.decorView.systemUiVisibility = 1536
}

fun Activity.transparentStatusBar() {
    // 512 is FLAG_LAYOUT_NO_LIMITS, which lets the window extend past the screen decorations.
    // No helper here clears it.
    window.setFlags(512, 512)
}
