/*
 * Drives OrNetApi against a local BackendServer whose address is saved as the base URL before each
 * test and stopped after it. Each call goes through a listener that fills a Reply, and await idles
 * the main looper until that Reply exists, because Volley posts its callbacks there. Encrypted
 * results are read from the res field with the key that Utils.getBundleID gives. The tests cover
 * the settings fetch, the account flow, server lists, endpoint selection and error mapping.
 */
package com.obroria.plib

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.android.volley.VolleyError
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import com.example.ornet.common.vpn.model.response.slv4.PremiumServers
import com.example.ornet.common.vpn.model.response.slv4.Slv4Server
import com.example.ornet.common.vpn.model.response.slv4.toOrnetServers
import com.google.gson.Gson
import com.obroria.backend.BackendServer
import com.obroria.plib.encryption.TFVEncryption
import com.obroria.plib.interfaces.OnServerResponse
import com.obroria.plib.utils.BaseUrlManager
import com.obroria.plib.utils.CustomVolleyError
import com.obroria.plib.utils.EndpointsValidator
import com.obroria.plib.utils.Utils
import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The API client against the backend stand-in, reached through the stored base_url setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrNetApiTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = BackendServer()

    @Before
    fun startServer() {
        BaseUrlManager.saveBaseUrl(context, server.start())
    }

    @After
    fun stopServer() = server.stop()

    /** Waits for [done], running the main looper on which Volley delivers its replies. */
    private fun <T> await(done: () -> T?): T {
        // Gives up after 15 seconds. Each round idles the looper first, so a pending reply is
        // delivered before done() is checked.
        val until = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("no reply")
    }

    /**
     * A success fills body and tag, and a failure fills only error.
     */
    private class Reply(val body: String? = null, val tag: String? = null, val error: VolleyError? = null)

    private fun listener(sink: (Reply) -> Unit) = object : OnServerResponse {
        override fun onReponse(responseString: String, requestType: String) = sink(Reply(responseString, requestType))
        override fun onError(volleyError: VolleyError) = sink(Reply(error = volleyError))
    }

    private fun api(api: String, vararg fields: Pair<String, String>): Reply {
        var reply: Reply? = null
        // Every request sends the fixed iid-1 and puts api beside the extra fields; the listener
        // stores the reply for await to return.
        OrNetApi.processApiRequest(context, "iid-1", hashMapOf("api" to api, *fields), listener { reply = it })
        return await { reply }
    }

    /**
     * The reply body is JSON whose res string decrypts into the actual result object.
     */
    private fun payload(reply: Reply) =
        JSONObject(TFVEncryption.tfvDecompress(JSONObject(reply.body!!).getString("res"), Utils.getBundleID("com.ornet.torbrowser")))

    private fun settings(iid: String?): Reply {
        var reply: Reply? = null
        OrNetApi.getAppSetting(context, iid, listener { reply = it })
        return await { reply }
    }

    @Test
    fun settingsFetchHandsOutAnInstallationIdAndKeepsIt() {
        // A null iid asks the backend to issue one, and sending that iid back must return the same
        // iid.
        val first = settings(null)
        val iid = JSONObject(first.body!!).getString("iid")
        assertEquals("settingRequest", first.tag)
        assertTrue(iid in server.installations)
        assertTrue(payload(first).getJSONArray("h.r.l").length() > 0)
        assertEquals(iid, JSONObject(settings(iid).body!!).getString("iid"))
    }

    @Test
    fun signUpLogInValidateAndSignOut() {
        val email = "ann@example.org"
        assertTrue(payload(api("user/v2/ss/_user-signup", "email" to email, "password" to "secret1")).getBoolean("success"))
        // Signing up again with the same email fails, whatever the password.
        assertFalse(payload(api("user/v2/ss/_user-signup", "email" to email, "password" to "other")).getBoolean("success"))

        val wrong = payload(api("user/v2/ss/_user-login", "email" to email, "password" to "wrong"))
        assertFalse(wrong.getBoolean("success"))
        assertEquals("Incorrect password", wrong.getString("message"))

        val login = api("user/v2/ss/_user-login", "email" to email, "password" to "secret1")
        assertEquals("user/v2/ss/_user-login", login.tag)
        val user = payload(login).getJSONObject("result")
        // The userId and sessionId from the login result are spread into the validate and signout
        // calls; after signout the same pair no longer validates.
        val session = arrayOf("userId" to user.getString("userId"), "sessionId" to user.getString("sessionId"))
        assertTrue(payload(api("user/v2/ss/_user-validate-session", *session)).getBoolean("success"))
        assertTrue(payload(api("user/v2/ss/_user-signout", *session)).getBoolean("success"))
        assertFalse(payload(api("user/v2/ss/_user-validate-session", *session)).getBoolean("success"))
    }

    @Test
    fun serverListAndServerFetchParseIntoTheAppModels() {
        val lists = payload(api("slv4")).getJSONObject("result")
        // The free list parses into Slv4Server entries and converts to app servers, and the whole
        // result object also parses as PremiumServers.
        val free = Gson().fromJson(lists.getJSONArray("free").toString(), Array<Slv4Server>::class.java).toList()
        assertTrue(free.toOrnetServers().any { it.id == "USDallas" })
        val premium = Gson().fromJson(lists.toString(), PremiumServers::class.java)
        assertTrue(premium.gamingSlv4Servers.isNotEmpty())

        settings("iid-1") // servers go only to installations the backend knows
        val fetch = api("gscv4.1", "countryCode" to "US", "city" to "Dallas")
        assertEquals("gscv4.1", fetch.tag)
        val server = Gson().fromJson(payload(fetch).getJSONObject("result").toString(), FetchServerResult::class.java)
        // The built id joins the requested country code and city, giving USDallas for US and
        // Dallas.
        assertEquals("USDallas", server.buildId())
        assertTrue(JSONObject(server.decompressCreds()).getJSONArray("outbounds").length() == 1)
        // A premium location is not handed to a user without a plan.
        assertFalse(payload(api("gscv4.1", "countryCode" to "JP")).getJSONObject("result").getBoolean("available"))
    }

    @Test
    fun validatorStoresTheFirstNodeInOrderThatAnswers() {
        // Binding port 0 and then closing the socket yields a local address on which nothing
        // listens, so connections to it fail.
        val dead = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        val second = BackendServer()
        val secondUrl = second.start()
        try {
            EndpointsValidator.setUp(context)
            // The working main server sits after secondUrl, so taking the first node that answers
            // in order picks secondUrl.
            EndpointsValidator.servers = arrayOf(dead, secondUrl, server.baseUrl, dead, dead, dead, dead)
            BaseUrlManager.clearBaseUrl(context)
            var chosen: String? = null
            val run = CoroutineScope(Dispatchers.IO).async { EndpointsValidator.checkEndpoints("") { chosen = it } }
            // The async job runs on IO while await keeps idling the main looper, so the replies
            // the validator waits for still arrive.
            runBlocking { await { if (run.isCompleted) run else null }.await() }
            assertEquals(secondUrl, chosen)
            assertEquals(secondUrl, BaseUrlManager.retrieveBaseUrl(context))

            // None answers: nothing is stored.
            EndpointsValidator.servers = Array(7) { dead }
            BaseUrlManager.clearBaseUrl(context)
            val none = CoroutineScope(Dispatchers.IO).async { EndpointsValidator.checkEndpointsSequential("") { chosen = null } }
            runBlocking { await { if (none.isCompleted) none else null }.await() }
            assertNull(BaseUrlManager.retrieveBaseUrl(context))
            // With every node dead the callback never runs, so chosen keeps secondUrl from the
            // first run.
            assertEquals(secondUrl, chosen)
        } finally {
            second.stop()
        }
    }

    @Test
    fun refusedAndUnreachableCallsEndInOnError() {
        val refused = api("no/such/endpoint")
        // An unknown endpoint comes back as HTTP 404, which getErrorMessage maps to the generic
        // message.
        assertEquals(404, refused.error!!.networkResponse.statusCode)
        assertEquals("An unexpected error occurred!", CustomVolleyError.getErrorMessage(refused.error))

        // Pointing the base URL at a closed port turns the same call into a network error.
        BaseUrlManager.saveBaseUrl(context, ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" })
        assertEquals("Network error occurred!", CustomVolleyError.getErrorMessage(api("slv4").error!!))
    }
}
