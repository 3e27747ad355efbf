/*
 * Holds the change-password form text as Compose state and publishes the outcome of a change
 * request as a StateFlow of Result. changePassword sets LOADING, and the repository callback then
 * replaces it with SUCCESS or ERROR. resetState puts it back to NONE, so a screen can clear an
 * outcome it has handled before the next attempt, since StateFlow replays its current value to new
 * collectors.
 */
package ui.authentication.changepassword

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

class ChangePasswordViewModel(app: Application) : AndroidViewModel(app) {

    private val repository = UserRepository(app)

    var oldPassword by mutableStateOf("")
    var newPassword by mutableStateOf("")
    var confirmPassword by mutableStateOf("")

    private val _onPasswordChangeResult = MutableStateFlow<Result>(Result.NONE)
    val onPasswordChangeResult: StateFlow<Result> = _onPasswordChangeResult.asStateFlow()

    /**
     * The parameters shadow the properties of the same name, so the values sent are the ones
     * passed in, not the Compose fields. The email is read from ModulePrefs when the call runs.
     */
    fun changePassword(oldPassword: String, newPassword: String) {
        _onPasswordChangeResult.value = Result.LOADING
        viewModelScope.launch {
            repository.changePassword(
                email = ModulePrefs.userEmail(),
                oldPassword = oldPassword,
                newPassword = newPassword,
                function = { status, message ->
                    _onPasswordChangeResult.value = if (status == ResultStatus.SUCCESS) {
                        Result.SUCCESS(null)
                    } else {
                        // Any status other than SUCCESS ends up here, carrying the repository's
                        // message.
                        Result.ERROR(message)
                    }
                }
            )
        }
    }

    fun resetState() {
        _onPasswordChangeResult.value = Result.NONE
    }
}
