package com.example.ornet.ui.authentication.signIn

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.ornet.domain.enums.ResultStatus
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.ui.authentication.util.Result
import kotlinx.coroutines.launch

/**
 * Signs in through UserRepository for SignInActivity. The activity posts LOADING and local errors
 * into onSignInResult; the repository's answer posts SUCCESS, FAIL (the server refused, e.g. an
 * unverified e-mail) or ERROR (no answer).
 */
class SignInViewModel(application: Application) : AndroidViewModel(application) {

    val userRepository = UserRepository(application)

    val onSignInResult: MutableLiveData<Result> = MutableLiveData(Result.NONE)

    fun signIn(email: String, password: String) {
        viewModelScope.launch {
            userRepository.signIn(email, password) { status, message, data ->
                onSignInResult.postValue(
                    when {
                        status == ResultStatus.SUCCESS -> Result.SUCCESS(data)
                        data != null -> Result.FAIL(data, message)
                        else -> Result.ERROR(message)
                    }
                )
            }
        }
    }

    fun resendEmail(email: String) {
        viewModelScope.launch {
            userRepository.resendEmail(email) { _, _, _ -> }
        }
    }
}
