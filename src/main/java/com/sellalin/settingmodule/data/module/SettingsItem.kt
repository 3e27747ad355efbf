/*
 * Describes one settings row, which may nest further rows through subItems.
 */
package com.sellalin.settingmodule.data.module

data class SettingsItem(
    val rowType: SettingsItemType,
    val rowName: String,
    val rowIcon: Int? = null,
    val appUrl: String? = null,
    val subItems: List<SettingsItem>? = null
)
