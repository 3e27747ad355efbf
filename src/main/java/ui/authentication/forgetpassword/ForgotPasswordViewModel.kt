/*
 * Drives the forgot-password screen. requestResetPasswordLink publishes LOADING, asks the
 * repository for a reset link, and maps the callback status to SUCCESS or ERROR on
 * onResetPasswordResult. resendEmail runs its own request, and resetState sets the flow back to
 * NONE.
 */
package ui.authentication.forgetpassword

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.sellalin.settingmodule.data.repo.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.authentication.util.ResultStatus
import ui.authentication.util.Result

class ForgotPasswordViewModel(app: Application) : AndroidViewModel(app) {

    private val repository = UserRepository(app)

    private val _onResetPasswordResult = MutableStateFlow<Result>(Result.NONE)
    val onResetPasswordResult: StateFlow<Result> = _onResetPasswordResult.asStateFlow()

    fun requestResetPasswordLink(email: String) {
        // Set before launching, so collectors see LOADING at once, before the coroutine runs.
        _onResetPasswordResult.value = Result.LOADING
        viewModelScope.launch {
            repository.forgetPassword(
                email = email,
                function = { status, message ->
                    _onResetPasswordResult.value = if (status == ResultStatus.SUCCESS) {
                        Result.SUCCESS(null)
                    } else {
                        Result.ERROR(message)
                    }
                }
            )
        }
    }

    fun resendEmail(email: String) {
        viewModelScope.launch {
            // The callback discards all three values, so a resend never changes
            // onResetPasswordResult.
            repository.resendEmail(
                email = email,
                function = { _, _, _ -> }
            )
        }
    }

    fun resetState() {
        _onResetPasswordResult.value = Result.NONE
    }
}
