/*
 * Validates a session for a uid and stores the returned unsubscribe flag in shared preferences.
 */
package com.example.ornet.ui.splash

import com.example.ornet.util.SharedPreferencesHelper

internal suspend fun SplashViewModel.runValidateUserSession(uid: String, session: String) {
    userRepository.validateSession(uid, session) { _, _, res ->
        when (res?.success) {
            true -> {
                SharedPreferencesHelper.setUnsubscribeSubPref(true)
            }
            false -> {
                SharedPreferencesHelper.setUnsubscribeSubPref(false)
            }
            else -> {
                SharedPreferencesHelper.setUnsubscribeSubPref(true)
            }
        }
    }
}
