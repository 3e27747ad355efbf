package com.sellalin.settingmodule.data.module

/**
 * Settings section model: its [sectionType], an optional [sectionName] and a list of
 * [SettingsItem] rows.
 */
data class SettingsSection(
    val sectionType: SettingsSectionType,
    val sectionName: String? = null,
    val sectionRows: List<SettingsItem>,
)
