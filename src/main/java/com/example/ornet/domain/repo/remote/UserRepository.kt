/*
 * Wraps account and purchase endpoints of a remote user service as suspend functions. Each one
 * builds a string parameter map, sends it through the shared API client with the installation ID,
 * and suspends until the reply callback has run. A reply is handled by decompressing its "res"
 * field and parsing the result with Gson into Res or UserResponse, and the caller's callback then
 * receives a ResultStatus and a message. Endpoints whose reply needs only a status and a message
 * go through processAuthRequest; the others repeat the same parsing inline so they can also hand
 * back the parsed object. Sign-in is the only path that stores the returned user in preferences,
 * and sign-out reads that stored user to build its parameters.
 */
package com.example.ornet.domain.repo.remote

import android.content.Context
import com.android.volley.VolleyError
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.domain.enums.ResultStatus
import com.example.ornet.domain.enums.SubscriptionPlan
import com.example.ornet.ui.authentication.modal.Res
import com.example.ornet.ui.authentication.modal.UserResponse
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.obroria.plib.OrNetApi
import com.obroria.plib.encryption.TFVEncryption
import com.obroria.plib.interfaces.OnServerResponse
import com.obroria.plib.utils.CustomVolleyError
import com.obroria.plib.utils.Utils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own besides the Context passed to every request. The current user and the
 * verification flag live in the UserPreferences and UserPrefs objects, not in this class.
 */
class UserRepository(val context: Context) {

    // Reads the "res" field of the server reply and decompresses it
    private fun decompressResponse(response: String): String {
        // JSONObject(response) throws JSONException when the body is not a JSON object or has no
        // "res" string. Every caller catches that exception and reports it as an error status.
        val decryptedRes: String = TFVEncryption.tfvDecompress(
            JSONObject(response).getString("res"),
            Utils.getBundleID("com.ornet.torbrowser")
        )
        return decryptedRes
    }

    // Sends a request whose reply only carries a status and a message
    private fun processAuthRequest(
        apiParams: HashMap<String, String>,
        function: (status: ResultStatus, message: String?) -> Unit
    ) {
        // The installation ID is read synchronously here, whereas addSubscription waits for it.
        // The two overridden callbacks are the only places where function is invoked.
        OrNetApi.processApiRequest(context, VpnPreferences.installationID(), apiParams, object :
            OnServerResponse {
            override fun onReponse(response: String?, extra: String?) {
                try {
                    val gson = Gson()
                    // When response is null the let block is skipped, so function is not called at
                    // all for that reply.
                    response?.let {
                        try {
                            // A JSONException comes from reading the "res" field in
                            // decompressResponse or from an empty parse result. A Gson parse
                            // error of the decompressed text is caught separately.
                            val res: Res = gson.fromJson(decompressResponse(it), Res::class.java)
                                ?: throw JSONException("Empty response")
                            // Only the server's success flag picks the status; the message is
                            // passed through unchanged either way, and the parsed Res itself is
                            // not handed to the caller.
                            if (res.success) {
                                function(ResultStatus.SUCCESS, res.message)
                            } else {
                                function(ResultStatus.ERROR, res.message)
                            }
                        } catch (e: JSONException) {
                            function(ResultStatus.ERROR, e.toString())
                        } catch (e: JsonParseException) {
                            function(ResultStatus.ERROR, e.toString())
                        }
                    }
                } catch (e: JSONException) {
                    function(ResultStatus.SUCCESS, e.toString())
                }
            }

            // When error is null nothing is reported. Otherwise the text shown to the caller is
            // whatever CustomVolleyError.getErrorMessage derives from the Volley error.
            override fun onError(error: VolleyError?) {
                if (error != null) {
                    function(ResultStatus.ERROR, CustomVolleyError.getErrorMessage(error))
                }
            }
        })
    }

    // Sign Up
    suspend fun signUp(
        email: String,
        password: String,
        function: (status: ResultStatus, message: String?) -> Unit
    ) {
        // Suspends the caller until processAuthRequest reports back. Because function runs before
        // resume, any state it sets is visible to the code after signUp returns.
        suspendCancellableCoroutine<Unit> { cont ->
            val apiParams = HashMap<String, String>()
            apiParams["api"] = "user/v2/ss/_user-signup"
            apiParams["email"] = email
            apiParams["password"] = password
            processAuthRequest(apiParams) { status, message ->
                function(status, message)
                // The isActive check stops a resume on a continuation that was cancelled or
                // already resumed. Resuming a continuation a second time throws
                // IllegalStateException.
                if (cont.isActive) cont.resume(Unit)
            }
        }
    }

    // Resend Email
    suspend fun resendEmail(
        email: String,
        function: (status: ResultStatus, message: String?, data: Res?) -> Unit
    ) {
        suspendCancellableCoroutine<Unit> { cont ->
            val apiParams = HashMap<String, String>()
            apiParams["api"] = "user/v2/ss/_user-resend-email"
            apiParams["email"] = email
            // Parses the reply inline rather than through processAuthRequest so that a successful
            // reply can pass the parsed Res to the caller. On a server failure or a parse error,
            // data is null.
            OrNetApi.processApiRequest(context, VpnPreferences.installationID(), apiParams, object :
                OnServerResponse {
                override fun onReponse(response: String?, extra: String?) {
                    try {
                        val gson = Gson()
                        response?.let {
                            try {
                                val res: Res = gson.fromJson(decompressResponse(it), Res::class.java)
                                    ?: throw JSONException("Empty response")
                                if (res.success) {
                                    function(ResultStatus.SUCCESS, res.message, res)
                                } else {
                                    function(ResultStatus.ERROR, res.message, null)
                                }
                            } catch (e: JSONException) {
                                function(ResultStatus.ERROR, e.toString(), null)
                            } catch (e: JsonParseException) {
                                function(ResultStatus.ERROR, e.toString(), null)
                            }
                        }
                    } catch (e: JSONException) {
                        function(ResultStatus.SUCCESS, e.toString(), null)
                    } finally {
                        // The finally block resumes after every path through onReponse, including
                        // a null response where function was never called. This means resendEmail
                        // returns even when no status was delivered.
                        if (cont.isActive) cont.resume(Unit)
                    }
                }

                override fun onError(error: VolleyError?) {
                    if (error != null) {
                        function(ResultStatus.ERROR, CustomVolleyError.getErrorMessage(error), null)
                    }
                    // Resumes whether or not error was null, so the coroutine also continues when
                    // the callback was skipped.
                    if (cont.isActive) cont.resume(Unit)
                }
            })
        }
    }

    // Sign In
    suspend fun signIn(
        email: String,
        password: String,
        function: (status: ResultStatus, message: String?, data: Res?) -> Unit
    ) {
        // Sends the email and password as plain map entries. Encoding and transport are left to
        // the API client.
        suspendCancellableCoroutine<Unit> { cont ->
            val apiParams = HashMap<String, String>()
            apiParams["api"] = "user/v2/ss/_user-login"
            apiParams["email"] = email
            apiParams["password"] = password
            OrNetApi.processApiRequest(context, VpnPreferences.installationID(), apiParams, object :
                OnServerResponse {
                override fun onReponse(response: String?, extra: String?) {
                    try {
                        val gson = Gson()
                        response?.let {
                            try {
                                val res: Res = gson.fromJson(decompressResponse(it), Res::class.java)
                                    ?: throw JSONException("Empty response")
                                if (res.success) {
                                    // The user is stored and marked verified before function runs,
                                    // so a caller that reads UserPreferences inside its callback
                                    // already sees the new session. A failed login leaves both
                                    // preferences unchanged.
                                    UserPreferences.saveCurrentUser(res.result)
                                    UserPrefs.saveIsAccountVerified(true)
                                    function(ResultStatus.SUCCESS, res.message, res)
                                } else {
                                    // Unlike resendEmail and migrateUserData, a server-side
                                    // failure still hands the parsed Res to the caller, so fields
                                    // beyond the message stay available.
                                    function(ResultStatus.ERROR, res.message, res)
                                }
                            } catch (e: JSONException) {
                                function(ResultStatus.ERROR, e.toString(), null)
                            } catch (e: JsonParseException) {
                                function(ResultStatus.ERROR, e.toString(), null)
                            }
                        }
                    } catch (e: JSONException) {
                        function(ResultStatus.SUCCESS, e.toString(), null)
                    } finally {
                        // Resumes on every response path, as in resendEmail, so signIn returns
                        // even when the response was null.
                        if (cont.isActive) cont.resume(Unit)
                    }
                }

                override fun onError(error: VolleyError?) {
                    if (error != null) {
                        function(ResultStatus.ERROR, CustomVolleyError.getErrorMessage(error), null)
                    }
                    if (cont.isActive) cont.resume(Unit)
                }
            })
        }
    }

    // Migrate User Data
    suspend fun migrateUserData(
        email: String,
        function: (status: ResultStatus, message: String?, data: Res?) -> Unit
    ) {
        // Follows the same request and parse flow as resendEmail, with only the api value changed.
        // The Res object is delivered on success only.
        suspendCancellableCoroutine<Unit> { cont ->
            val apiParams = HashMap<String, String>()
            apiParams["api"] = "user/v2/ss/_user-migrate"
            apiParams["email"] = email
            OrNetApi.processApiRequest(context, VpnPreferences.installationID(), apiParams, object :
                OnServerResponse {
                override fun onReponse(response: String?, extra: String?) {
                    try {
                        val gson = Gson()
                        response?.let {
                            try {
                                val res: Res = gson.fromJson(decompressResponse(it), Res::class.java)
                                    ?: throw JSONException("Empty response")
                                if (res.success) {
                                    function(ResultStatus.SUCCESS, res.message, res)
                                } else {
                                    function(ResultStatus.ERROR, res.message, null)
                                }
                            } catch (e: JSONException) {
                                function(ResultStatus.ERROR, e.toString(), null)
                            } catch (e: JsonParseException) {
                                function(ResultStatus.ERROR, e.toString(), null)
                            }
                        }
                    } catch (e: JSONException) {
                        function(ResultStatus.SUCCESS, e.toString(), null)
                    } finally {
                        // Resumes after every response path, so migrateUserData always returns
                        // once a response callback arrives.
                        if (cont.isActive) cont.resume(Unit)
                    }
                }

                override fun onError(error: VolleyError?) {
                    if (error != null) {
                        function(ResultStatus.ERROR, CustomVolleyError.getErrorMessage(error), null)
                    }
                    if (cont.isActive) cont.resume(Unit)
                }
            })
        }
    }

    // Sign Out
    suspend fun logOut(function: (status: ResultStatus, message: String?) -> Unit) {
        // Builds its parameters from the stored user rather than from arguments. For that reason
        // it should run while the user saved by signIn is still present.
        suspendCancellableCoroutine<Unit> { cont ->
            val apiParams = HashMap<String, String>()
            apiParams["api"] = "user/v2/ss/_user-signout"
            // With no stored user, the safe call yields null and Kotlin's null.toString() gives
            // the four-letter text "null". That text is then sent as the parameter value rather
            // than being left out. The same applies to sessionId on the next line.
            apiParams["userId"] = UserPreferences.getCurrentUser()?.userId.toString()
            apiParams["sessionId"] = UserPreferences.getCurrentUser()?.sessionId.toString()
            // Resumes only from inside the processAuthRequest callback. The stored user is not
            // cleared here, so any local sign-out state is the caller's job.
            processAuthRequest(apiParams) { status, message ->
                function(status, message)
                if (cont.isActive) cont.resume(Unit)
            }
        }
    }

    // Forget Password
    suspend fun forgetPassword(
        email: String,
        function: (status: ResultStatus, message: String?) -> Unit
    ) {
        // Sends only the email address; the reply is reduced to a status and a message by
        // processAuthRequest.
        suspendCancellableCoroutine<Unit> { cont ->
            val apiParams = HashMap<String, String>()
            apiParams["api"] = "user/v2/ss/_user-forgot-password"
            apiParams["email"] = email
            processAuthRequest(apiParams) { status, message ->
                function(status, message)
                if (cont.isActive) cont.resume(Unit)
            }
        }
    }

    // Change Password
    suspend fun changePassword(
        email: String,
        oldPassword: String,
        newPassword: String,
        function: (status: ResultStatus, message: String?) -> Unit
    ) {
        // The old and new passwords travel together with the email in one request. Whether they
        // meet any rules is left to the server, which reports back through the message.
        suspendCancellableCoroutine<Unit> { cont ->
            val apiParams = HashMap<String, String>()
            apiParams["api"] = "user/v2/ss/_user-change-password"
            apiParams["email"] = email
            apiParams["oldPassword"] = oldPassword
            apiParams["newPassword"] = newPassword
            processAuthRequest(apiParams) { status, message ->
                function(status, message)
                if (cont.isActive) cont.resume(Unit)
            }
        }
    }

    // Add Subscription
    suspend fun addSubscription(
        email: String,
        name: String,
        userId: String,
        orignalTransactionId: String,
        productId: String,
        orignalPurchaseDate: Long,
        expiryDate: Long,
        plan: SubscriptionPlan,
        function: (status: ResultStatus, message: String?, data: Res?) -> Unit
    ) {
        // Waits for the installation ID before building the request, whereas the other methods
        // read it synchronously with installationID(). This call can suspend on its own before the
        // request is even sent.
        val installationId = VpnPreferences.awaitInstallationID()
        suspendCancellableCoroutine<Unit> {
            val apiParams = HashMap<String, String>()
            apiParams["api"] = "purchase/v2/ss/_purchase-update"
            apiParams["email"] = email
            apiParams["userId"] = userId
            apiParams["orignalTransactionId"] = orignalTransactionId
            apiParams["productId"] = productId
            // The plan is sent as whatever its toString() returns, so renaming a SubscriptionPlan
            // value changes what the server receives.
            apiParams["plan"] = plan.toString()
            // The Long values are sent as decimal text, so 42 becomes "42". No date formatting is
            // applied, and the server receives the raw numbers.
            apiParams["orignalPurchaseDate"] = orignalPurchaseDate.toString()
            apiParams["expiryDate"] = expiryDate.toString()
            OrNetApi.processApiRequest(context, installationId, apiParams, object :
                OnServerResponse {
                override fun onReponse(response: String?, extra: String?) {
                    try {
                        val gson = Gson()
                        response?.let {
                            try {
                                val res: Res = gson.fromJson(decompressResponse(it), Res::class.java)
                                if (res.success) {
                                    function(ResultStatus.SUCCESS, res.message, res)
                                } else {
                                    // A server failure still passes the parsed Res, as in signIn
                                    // and validateSession.
                                    function(ResultStatus.ERROR, res.message, res)
                                }
                            } catch (e: JSONException) {
                                function(ResultStatus.ERROR, e.toString(), null)
                            }
                        }
                    } catch (e: JSONException) {
                        function(ResultStatus.SUCCESS, e.toString(), null)
                    }
                }

                override fun onError(error: VolleyError?) {
                    if (error != null) {
                        function(ResultStatus.ERROR, CustomVolleyError.getErrorMessage(error), null)
                    }
                }
            })
        }
    }

    // Delete Account
    suspend fun deleteAccount(
        email: String,
        function: (status: ResultStatus, message: String?) -> Unit
    ) {
        // Deletion goes through processAuthRequest, so the caller learns only a status and a
        // message. No local preferences are touched here.
        suspendCancellableCoroutine<Unit> { cont ->
            val apiParams = HashMap<String, String>()
            apiParams["api"] = "user/v2/ss/_user-account-delete"
            apiParams["email"] = email
            processAuthRequest(apiParams) { status, message ->
                function(status, message)
                if (cont.isActive) cont.resume(Unit)
            }
        }
    }

    // User Details
    suspend fun userDetails(
        userId: String,
        function: (UserResponse?) -> Unit
    ) {
        // Reduces every failure to a null argument, whether it is a parse error, a missing "res"
        // field or a network error. The callback therefore cannot tell these causes apart or tell
        // them from an empty result.
        suspendCancellableCoroutine<Unit> { cont ->
            val apiParams = HashMap<String, String>()
            apiParams["api"] = "user/v2/ss/_user-details"
            apiParams["userId"] = userId
            OrNetApi.processApiRequest(context, VpnPreferences.installationID(), apiParams, object :
                OnServerResponse {
                override fun onReponse(response: String?, extra: String?) {
                    try {
                        val gson = Gson()
                        response?.let {
                            try {
                                val res: UserResponse =
                                    gson.fromJson(decompressResponse(it), UserResponse::class.java)
                                        ?: throw JSONException("Empty response")
                                // The parsed UserResponse is passed on without checking any
                                // success field, so judging its content is up to the caller.
                                function(res)
                            } catch (e: JSONException) {
                                function(null)
                            } catch (e: JsonParseException) {
                                function(null)
                            }
                        }
                    } catch (e: JSONException) {
                        function(null)
                    } finally {
                        // Resumes after every response path, including a null response where
                        // function was never called.
                        if (cont.isActive) cont.resume(Unit)
                    }
                }

                override fun onError(error: VolleyError?) {
                    if (error != null) {
                        // A null error skips the callback, but the resume on the next line still
                        // runs, so userDetails returns without calling function.
                        function(null)
                    }
                    if (cont.isActive) cont.resume(Unit)
                }
            })
        }
    }

    // Validate Session
    suspend fun validateSession(
        userId: String,
        sessionId: String,
        function: (status: ResultStatus, message: String?, data: Res?) -> Unit
    ) {
        // Takes the user and session IDs as arguments instead of reading the stored user as logOut
        // does. This lets a caller check a session that has not been saved yet.
        suspendCancellableCoroutine<Unit> { cont ->
            val apiParams = HashMap<String, String>()
            apiParams["api"] = "user/v2/ss/_user-validate-session"
            apiParams["userId"] = userId
            apiParams["sessionId"] = sessionId
            OrNetApi.processApiRequest(context, VpnPreferences.installationID(), apiParams, object : OnServerResponse {
                override fun onReponse(response: String?, extra: String?) {
                    try {
                        val gson = Gson()
                        response?.let {
                            try {
                                val res: Res = gson.fromJson(decompressResponse(it), Res::class.java)
                                    ?: throw JSONException("Empty response")
                                // The parsed Res is delivered on both success and failure, so the
                                // caller can read server fields even when the session is rejected.
                                // This method does not change any preferences.
                                if (res.success) {
                                    function(ResultStatus.SUCCESS, res.message, res)
                                } else {
                                    function(ResultStatus.ERROR, res.message, res)
                                }
                            } catch (e: JSONException) {
                                function(ResultStatus.ERROR, e.toString(), null)
                            } catch (e: JsonParseException) {
                                function(ResultStatus.ERROR, e.toString(), null)
                            }
                        }
                    } catch (e: JSONException) {
                        function(ResultStatus.SUCCESS, e.toString(), null)
                    } finally {
                        // Resumes on every response path, so validateSession returns once any
                        // response callback arrives.
                        if (cont.isActive) cont.resume(Unit)
                    }
                }

                override fun onError(error: VolleyError?) {
                    if (error != null) {
                        function(ResultStatus.ERROR, CustomVolleyError.getErrorMessage(error), null)
                    }
                    // Resumes even when error is null, in which case no status is delivered to the
                    // caller.
                    if (cont.isActive) cont.resume(Unit)
                }
            })
        }
    }


}
