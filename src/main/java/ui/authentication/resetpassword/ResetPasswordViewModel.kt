/*
 * Drives a change-password screen. changePassword first publishes LOADING, then launches a
 * coroutine that reads the stored email and asks UserRepository to change the password. The
 * repository's callback status is mapped to SUCCESS, or to ERROR carrying its message, on
 * onPasswordChangeResult. resetState puts the flow back to NONE so a consumer can clear an outcome
 * it has already shown.
 */
package ui.authentication.resetpassword

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.repo.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.authentication.util.ResultStatus
import ui.authentication.util.Result

class ResetPasswordViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = UserRepository(application)
    /**
     * Compose-observable input fields; changePassword takes its passwords as arguments rather than
     * reading these.
     */
    var newPassword by mutableStateOf("")
    var confirmPassword by mutableStateOf("")

    private val _onPasswordChangeResult = MutableStateFlow<Result>(Result.NONE)
    val onPasswordChangeResult: StateFlow<Result> = _onPasswordChangeResult.asStateFlow()

    fun changePassword(oldPassword: String, newPassword: String) {
        _onPasswordChangeResult.value = Result.LOADING
        viewModelScope.launch {
          val email= ModulePrefs.userEmail()
            repository.changePassword(email,oldPassword, newPassword) { status, message ->
                _onPasswordChangeResult.value =
                    if (status == ResultStatus.SUCCESS) Result.SUCCESS(null) else Result.ERROR(message)
            }
        }
    }

    fun resetState() {
        _onPasswordChangeResult.value = Result.NONE
    }

}
