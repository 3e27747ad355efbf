package ui.settings.profile

// ─── State model ─────────────────────────────────────────────────────────────

data class ProfileUiState(
    val email:            String  = "",
    val initials:         String  = "",
    val subscriptionPlan: String  = "",
    val isPremium:        Boolean = false,
)
