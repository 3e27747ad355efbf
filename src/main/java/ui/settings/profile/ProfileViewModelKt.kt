/*
 * Formats profile values for display. toInitials turns an e-mail into at most two uppercase
 * letters, and toPlanLabel maps a raw plan identifier to a label string from
 * SettingsModuleManager.authStrings.
 */
@file:JvmName("ProfileViewModelKt")

package ui.settings.profile

import com.sellalin.settingmodule.data.module.SettingsModuleManager
import java.util.Locale

// ─── Helpers ─────────────────────────────────────────────────────────────────

/** Derives a compact initials string from an e-mail (local part before '@'). */
internal fun String.toInitials(): String {
    val local = substringBefore('@').trim()
    if (local.isEmpty()) return ""
    val parts = local.split('.', '_', '-', ' ').filter { it.isNotBlank() }
    return when {
        parts.size >= 2 -> "${parts[0].firstOrNull() ?: ""}${parts[1].firstOrNull() ?: ""}".uppercase(Locale.ROOT)
        local.length >= 2 -> local.take(2).uppercase(Locale.ROOT)
        else -> local.take(1).uppercase(Locale.ROOT)
    }
}

/**
 * Maps a raw subscription-plan identifier to a human-readable label.
 */
internal fun String.toPlanLabel(): String {
    val strings = SettingsModuleManager.authStrings
    // The checks run in order, so an identifier containing both week and month gets the weekly
    // label, and an unknown identifier is shown as it is.
    return when {
        isBlank()                        -> strings.planFree
        contains("week")                 -> strings.planWeekly
        contains("month")                -> strings.planMonthly
        contains("year") || contains("annual") -> strings.planYearly
        else                             -> this
    }
}
