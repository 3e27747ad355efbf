/*
 * Asks the user repository to migrate data for an email and records completion in shared
 * preferences only when the result reports success.
 */
package com.example.ornet.ui.splash

import com.example.ornet.domain.enums.ResultStatus
import com.example.ornet.util.SharedPreferencesHelper
import timber.log.Timber

internal suspend fun SplashViewModel.runMigrateUserData(email: String) {
    userRepository.migrateUserData(email) { result, message, value ->
        when (result) {
            ResultStatus.SUCCESS -> {
                // A Success whose payload has success false leaves the migration status untouched,
                // as an error does, since that only logs.
                if(value?.success == true){
                    Timber.d("migrateUserData : ${value.success}")
                    SharedPreferencesHelper.setAppMigrationStatus(true)
                }
            }
            ResultStatus.ERROR -> {
                Timber.d("migrateUserData : $message")
            }
        }
    }
}
