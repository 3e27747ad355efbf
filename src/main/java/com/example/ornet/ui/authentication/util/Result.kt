package com.example.ornet.ui.authentication.util

import com.example.ornet.ui.authentication.modal.Res

/**
 * Outcome of an account request of the app's own sign-in screens, as their view models post it.
 * ERROR, LOADING and NONE carry no user; SUCCESS carries no message.
 */
sealed class Result(
    val user: Res?,
    val errorMessage: String?
) {
    class SUCCESS(res: Res?) : Result(res, null)
    class FAIL(res: Res?, message: String?) : Result(res, message)
    class ERROR(message: String?) : Result(null, message)
    object LOADING : Result(null, null)
    object NONE : Result(null, null)
}
