/*
 * Confirm handler for the profile dialogs: it hides the dialog, then asks the view model to sign
 * out or to delete the account, as chosen by variant.
 */
package ui.settings.profile

import androidx.compose.runtime.MutableState

class ProfileScreenLambda1(
    val viewModel: ProfileViewModel,
    val dialogVisible: MutableState<Boolean>,
    // 0 confirms sign-out, anything else confirms account deletion.
    val variant: Byte
) : Function0<Unit> {

    override fun invoke() {
        when (variant.toInt()) {
            0 -> {
                dialogVisible.value = false
                viewModel.signOut()
            }

            else -> {
                dialogVisible.value = false
                viewModel.deleteAccount()
            }
        }
    }
}
