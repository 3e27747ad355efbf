/*
 * Holds the profile screen's actions: it calls the user repository for logout and deletion, reads
 * the stored plan, and resets server settings. Repository calls run in viewModelScope, so they are
 * cancelled when this view model is cleared.
 */
package com.example.ornet.ui.more.profile

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.domain.enums.ResultStatus
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * The result is discarded; the empty lambda ignores both callback arguments.
     */
    fun logOut() {
        viewModelScope.launch {
            userRepository.logOut { _, _ -> }
        }
    }

    // gets user's subscription plan from SharePref
    fun getSubscriptionPlan(): String =
        when (UserPrefs.subscriptionPlan()) {
            "sa.weekly.subscription" -> "Weekly"
            "sa.monthly.subscription" -> "Monthly"
            "sa.yearly.subscription" -> "Yearly"
            else -> "None"
        }

    /**
     * callback fires only on SUCCESS; on failure, or when no user is stored, the caller gets no
     * response at all.
     */
    fun deleteAccount(callback: (String) -> Unit) {
        viewModelScope.launch {
            UserPreferences.getCurrentUser()?.let { user ->
                userRepository.deleteAccount(user.email) { resultStatus, string ->
                    Log.d("mTag", "deleteAccount resultStatus : $resultStatus" + "string : $string")
                    // For example, a success status with a server message calls callback with that
                    // message, while any other status only logs.
                    if (resultStatus == ResultStatus.SUCCESS) {
                        //show alert that your account is deleted
                        callback(string.orEmpty())
                    }
                }
            }
        }
    }

    /**
     * Delegates to the settings repository; the activity calls this during logout, after the
     * remote logout is launched.
     */
    fun selectFreeRandomServerOnLogOut() {
        settingsRepository.setFreeRandomServer()
    }

}
