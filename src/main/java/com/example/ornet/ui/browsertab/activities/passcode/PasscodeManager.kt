package com.example.ornet.ui.browsertab.activities.passcode

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.example.ornet.R
import com.example.ornet.util.PasscodePreferences
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The device side of the app lock: whether the device has a screen lock or biometrics, and the
 * biometric and device-credential prompts, each suspending until the user answers.
 */
class PasscodeManager {
    val AUTHENTICATION_FAILED = 0
    val AUTHENTICATION_SUCCESSFUL = 1

    // The user pressed the prompt's passcode button instead of using biometrics.
    val AUTHENTICATION_BY_PASSCODE = 2

    /** True when the device has a PIN, pattern or password, which the system passcode needs. */
    fun checkAuthenticationMethodsAvailable(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure

    fun isBiometricAvailable(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
            BiometricManager.BIOMETRIC_SUCCESS

    /** Drops a system passcode that the device can no longer check. */
    fun resetPasscodeSettings() {
        PasscodePreferences.passcodeType = -1
        PasscodePreferences.isLockInBackgroundEnabled(false)
        PasscodePreferences.isTouchOrFaceIdEnabled(false)
    }

    suspend fun openBiometricAuthMethod(context: Context, activity: FragmentActivity): Int =
        suspendCancellableCoroutine { continuation ->
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    if (continuation.isActive) continuation.resume(AUTHENTICATION_SUCCESSFUL)
                }

                // A single failed try keeps the prompt open; only an error ends it.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (continuation.isActive) continuation.resume(
                        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) AUTHENTICATION_BY_PASSCODE
                        else AUTHENTICATION_FAILED
                    )
                }
            }
            val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(context), callback)
            prompt.authenticate(
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(context.getString(R.string.unlock))
                    .setDescription(context.getString(R.string.unlock_with_passcode_to_open_tor_browser))
                    .setNegativeButtonText(context.getString(R.string.use_passcode))
                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                    .build()
            )
            continuation.invokeOnCancellation { prompt.cancelAuthentication() }
        }

    /** Shows the device's own PIN, pattern or password screen; false when it is not passed. */
    suspend fun openPasswordAuthMethod(context: Context, activity: FragmentActivity): Boolean {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val intent = keyguardManager.createConfirmDeviceCredentialIntent(
            context.getString(R.string.unlock),
            context.getString(R.string.unlock_with_passcode_to_open_tor_browser)
        ) ?: return false
        return suspendCancellableCoroutine { continuation ->
            lateinit var launcher: ActivityResultLauncher<Intent>
            launcher = activity.activityResultRegistry.register(
                "passcode_device_credential",
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                launcher.unregister()
                if (continuation.isActive) continuation.resume(result.resultCode == Activity.RESULT_OK)
            }
            continuation.invokeOnCancellation { launcher.unregister() }
            launcher.launch(intent)
        }
    }
}
