package com.sellalin.settingmodule.data.module

/** Type of a settings section. */
enum class SettingsSectionType {
    /**
     * Declaration order sets the ordinal values, so reordering changes ordinal and compareTo.
     */
    PreferencesSection,
    AboutSection;
}
