/*
 * Performs the password change through UserRepository and holds the result for
 * ResetPasswordActivity. onPasswordChangeResult starts at Result.NONE. The activity posts LOADING
 * and local errors into it, and the repository callback posts SUCCESS or ERROR into it.
 */
package com.example.ornet.ui.authentication.resetpassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.domain.enums.ResultStatus
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.ui.authentication.modal.Res
import com.example.ornet.ui.authentication.util.Result
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs
import kotlinx.coroutines.launch

class ResetPasswordViewModel(
    val userRepository: UserRepository
) : ViewModel() {


    var onPasswordChangeResult: MutableLiveData<Result> = MutableLiveData(Result.NONE)

    fun changePassword(
        oldPassword: String,
        newPassword: String
    ) {
        viewModelScope.launch {
            // The email comes from stored user data, not from the screen, so only the old and new
            // passwords come from the activity.
            val email = UserPrefs.userEmail()
            userRepository.changePassword(email, oldPassword, newPassword) { status, error ->
                if (ResultStatus.SUCCESS == status) {
                    // On success, the callback's second argument is stored as the message, together
                    // with the cached current user and success set to true; if there is no
                    // current user, SUCCESS carries null.
                    onPasswordChangeResult.postValue(
                        Result.SUCCESS(
                            UserPreferences.getCurrentUser()?.let { user ->
                                Res(
                                    message = error.orEmpty(),
                                    result = user,
                                    success = true
                                )
                            }
                        )
                    )
                } else {
                    // Any status other than SUCCESS passes the callback's second argument on as
                    // the message the activity shows in its error dialog.
                    onPasswordChangeResult.postValue(Result.ERROR(error))
                }
            }
        }
    }

}
