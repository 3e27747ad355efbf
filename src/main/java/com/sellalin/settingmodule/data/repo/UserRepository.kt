/*
 * Sends account and purchase requests to a remote API and reports each outcome to a callback
 * supplied by the caller. Every request goes through call, which passes the install id to
 * OrNetApi.processApiRequest and turns a transport error or a null body into an error message.
 * Replies are read by decompressing their "res" field and parsing the result with Gson.
 * processAuthRequest does this parsing for endpoints that report only a status and a message,
 * while signIn, resendEmail, userDetails and addSubscription parse replies themselves. Each public
 * method suspends through suspendCancellableCoroutine, and where it resumes the coroutine, it does
 * so after the callback has run.
 */
package com.sellalin.settingmodule.data.repo

import android.content.Context
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.prefs.UserPreferences
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.obroria.plib.OrNetApi
import com.obroria.plib.encryption.TFVEncryption
import com.obroria.plib.interfaces.OnServerResponse
import com.obroria.plib.utils.CustomVolleyError
import com.obroria.plib.utils.Utils
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import ui.authentication.modal.Res
import ui.authentication.modal.SubscriptionPlan
import ui.authentication.modal.UserResponse
import ui.authentication.util.ResultStatus
import kotlin.coroutines.resume

/**
 * Needs a Context only to hand it to OrNetApi for each request.
 */
class UserRepository(val context: Context) {

    /**
     * One Gson instance is shared by every parse in this class.
     */
    val gson = Gson()

    /**
     * These are fallback messages, used when neither the transport nor the reply supplies a
     * message.
     */
    companion object {
        @Deprecated("Use ui.authentication.repo.UserRepository")
        const val NETWORK_ERROR = "Network error"
        @Deprecated("Use ui.authentication.repo.UserRepository")
        const val COULD_NOT_PARSE = "Couldn't parse response"
    }

    /**
     * Exactly one of onError or onResponse runs for each reply that OrNetApi reports.
     */
    private fun call(
        params: HashMap<String, String>,
        onError: (String) -> Unit,
        onResponse: (String) -> Unit
    ) {
        OrNetApi.processApiRequest(
            context,
            ModulePrefs.installId(),
            params,
            object : OnServerResponse {
                override fun onError(error: VolleyError?) {
                    // A VolleyError is turned into text by CustomVolleyError. A null error falls
                    // back to NETWORK_ERROR.
                    onError(error?.let { CustomVolleyError.getErrorMessage(it) } ?: NETWORK_ERROR)
                }

                override fun onReponse(response: String?, message: String?) {
                    // A null body goes to onError, so onResponse only ever receives a non-null
                    // string.
                    response?.let(onResponse) ?: onError(NETWORK_ERROR)
                }
            }
        )
    }

    // The payload is compressed and stored under the "res" key of the response.
    private fun decompressResponse(response: String): String {
        // getString throws if the body is not JSON or has no "res" key. Every caller catches this
        // and treats it as an unreadable reply.
        val res = JSONObject(response).getString("res")
        return TFVEncryption.tfvDecompress(res, Utils.getBundleID("com.ornet.torbrowser"))
    }

    /**
     * This builds the request map with the endpoint under "api". For example, params("x", "email"
     * to "a") gives {api=x, email=a}.
     */
    private fun params(api: String, vararg pairs: Pair<String, String>) =
        hashMapOf<String, String>().apply {
            put("api", api)
            // Pairs are added after "api", so a pair with a duplicate key replaces the earlier
            // value, including "api" itself.
            pairs.forEach { put(it.first, it.second) }
        }

    /**
     * This gives the callback a status and a message for both transport failures and server
     * replies, without the parsed Res.
     */
    private fun processAuthRequest(
        params: HashMap<String, String>,
        function: (ResultStatus, String) -> Unit
    ) {
        call(
            params,
            { function(ResultStatus.ERROR, it) },
            { resp ->
                val jsonResp = try {
                    // Any exception from decompression or from Gson is caught, so a bad reply
                    // becomes null instead of escaping the network callback.
                    gson.fromJson(decompressResponse(resp), Res::class.java)
                } catch (e: Exception) {
                    null
                }
                // A reply that can't be read (an empty one parses to null) is reported as
                // COULD_NOT_PARSE, so every response reaches the callback.
                when {
                    jsonResp == null -> function(ResultStatus.ERROR, COULD_NOT_PARSE)
                    // The server's success flag alone decides the status. Its message is passed
                    // through unchanged.
                    jsonResp.success -> function(ResultStatus.SUCCESS, jsonResp.message)
                    else             -> function(ResultStatus.ERROR, jsonResp.message)
                }
            }
        )
    }

    /**
     * On success, this stores the returned user and marks the account as verified before the
     * callback runs, so the callback can already read the stored user.
     */
    suspend fun signIn(
        email: String,
        password: String,
        function: (ResultStatus, String, Res?) -> Unit
    ) = suspendCancellableCoroutine<Unit> { cont ->
        call(
            params(
                "user/v2/ss/_user-login",
                "email"    to email,
                "password" to password
            ),
            {
                // The callback runs even if the coroutine was cancelled. The isActive check only
                // skips resuming once it has been cancelled or completed.
                function(ResultStatus.ERROR, it, null)
                if (cont.isActive) cont.resume(Unit)
            },
            { resp ->
                val jsonResp = try {
                    gson.fromJson(decompressResponse(resp), Res::class.java)
                } catch (e: Exception) {
                    null
                }

                when {
                    jsonResp == null ->
                        function(ResultStatus.ERROR, COULD_NOT_PARSE, null)

                    jsonResp.success -> {
                        // jsonResp.result is saved as the current user before the caller is told
                        // about the success.
                        UserPreferences.saveCurrentUser(jsonResp.result)
                        ModulePrefs.saveIsAccountVerified(true)
                        function(ResultStatus.SUCCESS, jsonResp.message, jsonResp)
                    }

                    else -> function(ResultStatus.ERROR, jsonResp.message, jsonResp)
                }
                // Resuming happens after both the parse-failure branch and the reply branches, so
                // any readable or unreadable reply ends the suspension.
                if (cont.isActive) cont.resume(Unit)
            }
        )
    }

    /**
     * This only reports status and message; it stores nothing locally.
     */
    suspend fun signUp(
        email: String,
        password: String,
        function: (ResultStatus, String) -> Unit
    ) = suspendCancellableCoroutine<Unit> { cont ->
        processAuthRequest(
            params(
                "user/v2/ss/_user-signup",
                "email"    to email,
                "password" to password
            ),
            { status, msg ->
                function(status, msg)
                // The coroutine resumes only after the caller's callback has returned.
                if (cont.isActive) cont.resume(Unit)
            }
        )
    }

    /**
     * The stored user's ids are read when the call starts, and nothing stored is changed
     * afterwards.
     */
    suspend fun logOut(function: (ResultStatus, String) -> Unit) =
        suspendCancellableCoroutine<Unit> { cont ->
            val currentUser = UserPreferences.getCurrentUser()
            processAuthRequest(
                params(
                    "user/v2/ss/_user-signout",
                    "userId"    to (currentUser?.userId    ?: ""),
                    "sessionId" to (currentUser?.sessionId ?: "")
                ),
                { status, msg ->
                    function(status, msg)
                    if (cont.isActive) cont.resume(Unit)
                }
            )
        }

    /**
     * The outcome is reported as a status and a message only, like signUp.
     */
    suspend fun deleteAccount(email: String, function: (ResultStatus, String) -> Unit) =
        suspendCancellableCoroutine<Unit> { cont ->
            processAuthRequest(
                params("user/v2/ss/_user-account-delete", "email" to email),
                { status, msg ->
                    function(status, msg)
                    if (cont.isActive) cont.resume(Unit)
                }
            )
        }

    /**
     * Only the email is sent. The reply is reduced to a status and a message.
     */
    suspend fun forgetPassword(email: String, function: (ResultStatus, String) -> Unit) =
        suspendCancellableCoroutine<Unit> { cont ->
            processAuthRequest(
                params("user/v2/ss/_user-forgot-password", "email" to email),
                { status, msg ->
                    function(status, msg)
                    if (cont.isActive) cont.resume(Unit)
                }
            )
        }

    /**
     * Both passwords are sent together with the email. No stored state is touched.
     */
    suspend fun changePassword(
        email: String,
        oldPassword: String,
        newPassword: String,
        function: (ResultStatus, String) -> Unit
    ) = suspendCancellableCoroutine<Unit> { cont ->
        processAuthRequest(
            params(
                "user/v2/ss/_user-change-password",
                "email"       to email,
                "oldPassword" to oldPassword,
                "newPassword" to newPassword
            ),
            { status, msg ->
                function(status, msg)
                if (cont.isActive) cont.resume(Unit)
            }
        )
    }

    /**
     * Unlike signIn, a reply with success false reaches the callback with a null Res, so only a
     * successful reply exposes the parsed body.
     */
    suspend fun resendEmail(
        email: String,
        function: (ResultStatus, String, Res?) -> Unit
    ) = suspendCancellableCoroutine<Unit> { cont ->
        call(
            params("user/v2/ss/_user-resend-email", "email" to email),
            {
                function(ResultStatus.ERROR, it, null)
                if (cont.isActive) cont.resume(Unit)
            },
            { resp ->
                val jsonResp = try {
                    gson.fromJson(decompressResponse(resp), Res::class.java)
                } catch (e: Exception) {
                    null
                }

                when {
                    jsonResp == null ->
                        function(ResultStatus.ERROR, COULD_NOT_PARSE, null)

                    jsonResp.success -> function(ResultStatus.SUCCESS, jsonResp.message, jsonResp)
                    else             -> function(ResultStatus.ERROR,   jsonResp.message, null)
                }
                if (cont.isActive) cont.resume(Unit)
            }
        )
    }

    /**
     * Returns null both for a transport error and for a reply that cannot be decompressed or
     * parsed, so the caller cannot tell these cases apart.
     */
    suspend fun userDetails(
        userId: String,
        function: (UserResponse?) -> Unit
    ) = suspendCancellableCoroutine<Unit> { cont ->
        call(
            params("user/v2/ss/_user-details", "userId" to userId),
            {
                function(null)
                if (cont.isActive) cont.resume(Unit)
            },
            { resp ->
                function(try {
                    // The reply is parsed as UserResponse rather than Res, so this skips the
                    // success and message handling used elsewhere.
                    gson.fromJson(decompressResponse(resp), UserResponse::class.java)
                } catch (e: Exception) {
                    null
                })
                if (cont.isActive) cont.resume(Unit)
            }
        )
    }

    /**
     * Sends the purchase details as string parameters, with the two Long timestamps written as
     * decimal text and the plan written with toString.
     */
    suspend fun addSubscription(
        email                : String,
        userId               : String,
        orignalTransactionId : String,
        productId            : String,
        orignalPurchaseDate  : Long,
        expiryDate           : Long,
        plan                 : SubscriptionPlan,
        function: (ResultStatus, String, Res?) -> Unit
    ) = suspendCancellableCoroutine<Unit> { cont ->
        call(
            params(
                "purchase/v2/ss/_purchase-update",
                "email"                to email,
                "userId"               to userId,
                "orignalTransactionId" to orignalTransactionId,
                "productId"            to productId,
                "plan"                 to plan.toString(),
                "orignalPurchaseDate"  to orignalPurchaseDate.toString(),
                "expiryDate"           to expiryDate.toString()
            ),
            { function(ResultStatus.ERROR, it, null) },
            { resp ->
                val jsonResp = try {
                    gson.fromJson(decompressResponse(resp), Res::class.java)
                } catch (e: Exception) {
                    null
                }

                when {
                    jsonResp == null ->
                        function(ResultStatus.ERROR, COULD_NOT_PARSE, null)

                    // A readable reply is handed back in full for both success and failure, as in
                    // signIn, but no user or verification state is stored.
                    jsonResp.success -> function(ResultStatus.SUCCESS, jsonResp.message, jsonResp)
                    else             -> function(ResultStatus.ERROR,   jsonResp.message, jsonResp)
                }
            }
        )
    }
}
