/*
 * Models an operation's state: SUCCESS holds a Res, FAIL a Res and a message, ERROR only a
 * message, LOADING and NONE neither.
 */
package ui.authentication.util

import ui.authentication.modal.Res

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
