/*
 * Asks the user repository to migrate data for an email and records completion in shared
 * preferences only when the result reports success.
 */
package com.example.ornet.ui.splash

import com.example.ornet.common.resource.Resource
import com.example.ornet.util.SharedPreferencesHelper
import timber.log.Timber

internal suspend fun SplashViewModel.runMigrateUserData(email: String) {
    userRepository.migrateUserData(email) { result ->
        when (result) {
            is Resource.Success -> {
                // A Success whose payload has success false leaves the migration status untouched,
                // as Failure and Loading do, since those only log.
                if(result.value.success){
                    Timber.d("migrateUserData : ${result.value.success}")
                    SharedPreferencesHelper.setAppMigrationStatus(true)
                }
            }
            is Resource.Failure -> {
                Timber.d("migrateUserData : ${result.exception}")
            }
            is Resource.Loading -> {
                Timber.d("migrateUserData : Loading")
            }
        }
    }
}
