/*
 * Runs sign-in and publishes its outcome as a StateFlow of Result. signIn emits LOADING and calls
 * the repository. On success it fetches the user's details, then builds an AuthSession, notifies
 * the module's onSignedIn action and emits SUCCESS. Otherwise it emits FAIL for an unverified
 * e-mail or ERROR. The UI calls resetState to return the flow to NONE once it has handled a
 * result.
 */
package ui.authentication.signin

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.sellalin.settingmodule.data.module.AuthSession
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.repo.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.authentication.util.ResultStatus
import ui.authentication.modal.Res
import ui.authentication.util.Result

class SignInViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Snapshot state backs the password, so composables that read it recompose when it changes;
     * the sign-in effect reads it to build the reset-password route.
     */
    private val passwordState = mutableStateOf("")
    var password: String
        get() = passwordState.value
        set(value) {
            passwordState.value = value
        }

    val repository = UserRepository(application)

    /**
     * Starts at NONE rather than null, although the type still allows null.
     */
    private val _onSignInResult = MutableStateFlow<Result?>(Result.NONE)
    val onSignInResult: StateFlow<Result?> = _onSignInResult.asStateFlow()

    fun signIn(email: String, password: String) {
        // LOADING is set before the coroutine starts, so observers see it even if the repository
        // answers at once.
        _onSignInResult.value = Result.LOADING
        viewModelScope.launch {
            repository.signIn(email, password) { status, message, res ->
                // A successful sign-in loads the user details before it completes
                when (status) {
                    // userId becomes an empty string when the response carries none.
                    ResultStatus.SUCCESS -> fetchUserDetails(
                        this@SignInViewModel,
                        res?.result?.userId.orEmpty(),
                        res
                    )
                    // An unverified account gets FAIL, which offers to resend the e-mail.
                    else -> _onSignInResult.value = if (res?.result?.isEmailVerified == false) {
                        Result.FAIL(res, message)
                    } else {
                        // Any non-success status where the e-mail is verified, or its flag is
                        // missing, gives ERROR with the repository's message.
                        Result.ERROR(message)
                    }
                }
            }
        }
    }

    fun resetState() {
        _onSignInResult.value = Result.NONE
    }

    fun resendEmail(email: String) {
        viewModelScope.launch {
            // The result of the resend is dropped; nothing is emitted on the result flow.
            repository.resendEmail(email) { _, _, _ -> }
        }
    }

    companion object {
        private fun completeSignIn(viewModel: SignInViewModel, res: Res?) {
            val data = res?.result
            @Suppress("KotlinConstantConditions")
            val email = (data?.email?.takeIf { it.isNotBlank() }) ?: ModulePrefs.userEmail()
            // Premium status and plan come from ModulePrefs, not from the sign-in response.
            val session = AuthSession(
                email,
                data?.userId.orEmpty(),
                data?.sessionId.orEmpty(),
                ModulePrefs.isUserPremium(),
                ModulePrefs.subscriptionPlan()
            )
            // onSignedIn runs before SUCCESS is emitted; if actions or onSignedIn is null, the
            // call is skipped and SUCCESS is still emitted.
            SettingsModuleManager.actions?.onSignedIn?.invoke(session, SettingsModuleManager.showAllInOnePro.value)
            viewModel._onSignInResult.value = Result.SUCCESS(res)
        }

        private fun fetchUserDetails(viewModel: SignInViewModel, userId: String, res: Res?) {
            viewModel.viewModelScope.launch {
                // completeSignIn runs inside the userDetails callback and ignores what the
                // callback is given, so SUCCESS waits only for that request to answer.
                viewModel.repository.userDetails(userId) {
                    completeSignIn(viewModel, res)
                }
            }
        }
    }
}
