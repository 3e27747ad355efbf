/*
 * Immutable screen state whose defaults describe a signed-out, non-premium user.
 */
package ui.settings.overview

data class SettingsUiState(val isSignedIn: Boolean = false, val email: String = "", val isPremium: Boolean = false, val subscriptionPlan: String = "")
