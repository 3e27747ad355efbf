package com.example.ornet.ui.more.appearance

/** The app's theme choice; SYSTEM follows the device's dark mode. */
enum class ThemeMode {
    LIGHT,
    DARK,
    SYSTEM,
}
