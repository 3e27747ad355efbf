/*
 * Drives the sign-up screen: signUp sets the result flow to LOADING, then runs the repository call
 * in viewModelScope and maps its callback status to SUCCESS or ERROR carrying the message. The
 * screen collects onSignUpResult and calls resetState after handling an outcome to put the flow
 * back to NONE.
 */
package com.sellalin.settingmodule.ui.authentication.signup

import android.app.Application

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.sellalin.settingmodule.data.repo.UserRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.authentication.util.ResultStatus

class SignUpViewModel(application: Application) : AndroidViewModel(application) {

    val repository = UserRepository(application)

    private val _onSignUpResult = MutableStateFlow<ui.authentication.util.Result>(ui.authentication.util.Result.NONE)
    val onSignUpResult: StateFlow<ui.authentication.util.Result> = _onSignUpResult.asStateFlow()

    /**
     * Compose state for the password field; signUp uses its own argument, not this.
     */
    var password by mutableStateOf("")

    fun resetState() {
        _onSignUpResult.value = ui.authentication.util.Result.NONE
    }

    fun signUp(email: String, password: String) {
        // Set before launching, so the loading state shows at once.
        _onSignUpResult.value = ui.authentication.util.Result.LOADING
        viewModelScope.launch {
            repository.signUp(email, password, { status, message ->
                _onSignUpResult.value = if (status == ResultStatus.SUCCESS) {
                    ui.authentication.util.Result.SUCCESS(null)
                } else {
                    ui.authentication.util.Result.ERROR(message)
                }
            })
        }
    }
}
