package com.sellalin.settingmodule.ui.theme

/** Theme the host asks the settings module to use; System follows the device setting. */
enum class SettingsThemeMode { Light, Dark, System }
