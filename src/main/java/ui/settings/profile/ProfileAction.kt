package ui.settings.profile

/** Account actions of the profile screen; the screen consumes each one once it is handled. */
sealed class ProfileAction {
    data object Idle : ProfileAction()
    data object Loading : ProfileAction()
    data object SignedOut : ProfileAction()
    data object DeletionRequested : ProfileAction()
    /**
     * Carries the text that profileEffect copies into the error dialog state.
     */
    data class Error(val message: String) : ProfileAction()
}
