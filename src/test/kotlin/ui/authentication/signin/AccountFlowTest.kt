/*
 * Runs sign-up, sign-in and sign-out through the module's view models and UserRepository over HTTP
 * to a local BackendServer. setUp saves the server's base URL with BaseUrlManager and initializes
 * both prefs stores, then the manager with host callbacks that record each sign-in session and
 * count sign-outs. View-model results are published on the main thread, so await pumps the main
 * looper while it polls; repository calls are made through awaitOffMain. The last test swaps the
 * base URL for a bare HTTP server that answers with HTML.
 */
package ui.authentication.signin

import android.os.Looper
import com.example.ornet.common.torconnection.awaitOffMain
import com.obroria.backend.BackendServer
import com.obroria.plib.utils.BaseUrlManager
import com.sellalin.settingmodule.data.module.AuthSession
import com.sellalin.settingmodule.data.module.SettingsModuleActions
import com.sellalin.settingmodule.data.module.SettingsModuleIcons
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.prefs.UserPreferences
import com.sellalin.settingmodule.data.repo.UserRepository
import com.sellalin.settingmodule.ui.authentication.signup.SignUpViewModel
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.authentication.modal.UserResponse
import ui.authentication.util.Result
import ui.authentication.util.ResultStatus
import ui.settings.profile.ProfileAction
import ui.settings.profile.ProfileViewModel

/** Sign up, sign in and sign out through the module's view models against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()
    /**
     * Each AuthSession passed to onSignedIn; the test expects exactly one.
     */
    private val signedIn = mutableListOf<AuthSession>()
    private var signedOut = 0

    @Before
    fun setUp() {
        // start() returns the base URL; it must be saved before any request is made.
        BaseUrlManager.saveBaseUrl(app, server.start())
        ModulePrefs.init(app)
        UserPreferences.init(app)
        SettingsModuleManager.initialize(
            actions = SettingsModuleActions(onSignedIn = { s, _ -> signedIn += s }, onSignedOut = { signedOut++ }),
            bundleId = "com.ornet.torbrowser",
            sections = emptyList(),
            icons = SettingsModuleIcons(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
            premiumPlanName = "",
        )
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls value() for up to 60 seconds, idling the main looper each round so posted results
     * land, and returns the first value done accepts. On timeout it throws AssertionError("no
     * reply").
     */
    private fun <T> await(value: () -> T, done: (T) -> Boolean): T {
        val until = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            value().let { if (done(it)) return it }
            Thread.sleep(5)
        }
        throw AssertionError("no reply")
    }

    @Test
    fun signUpSignInAndSignOut() {
        val signUp = SignUpViewModel(app)
        signUp.signUp("me@example.com", "secret-123")
        // Waits for the first non-LOADING result, which must be SUCCESS.
        assertTrue(await({ signUp.onSignUpResult.value }) { it !is Result.LOADING } is Result.SUCCESS)

        val signIn = SignInViewModel(app)
        signIn.signIn("me@example.com", "wrong-pass")
        val wrong = await({ signIn.onSignInResult.value }) { it !is Result.LOADING }
        // The server's refusal text is passed through as the error message.
        assertEquals("Incorrect password", (wrong as Result.ERROR).errorMessage)

        signIn.signIn("me@example.com", "secret-123")
        assertTrue(await({ signIn.onSignInResult.value }) { it !is Result.LOADING } is Result.SUCCESS)
        // single() fails unless exactly one session was reported, so the wrong-password attempt
        // must not have called onSignedIn.
        val session = signedIn.single()
        assertEquals("me@example.com", session.email)
        assertEquals(session.userId, UserPreferences.getCurrentUser()!!.userId)
        // The stored session id must be live on the server.
        assertTrue(server.sessions.containsKey(UserPreferences.getCurrentUser()!!.sessionId))

        val profile = ProfileViewModel(app)
        profile.signOut()
        await({ profile.action.value }) { it == ProfileAction.SignedOut }
        assertNull(UserPreferences.getCurrentUser())
        assertEquals(1, signedOut)
        // Sign-out called the host once and ended the session on the server.
        assertTrue(server.sessions.isEmpty())
    }

    @Test // each awaited request comes back to its caller once the server has answered
    fun everyAwaitedAccountRequestReturnsToItsCaller() {
        // The calls depend on their order. Sign-up creates the account and sign-in stores the
        // current user whose id userDetails reads. The password change uses the password sign-up
        // set, and deletion comes last so the server is left with no users.
        val repository = UserRepository(app)
        val answers = mutableListOf<ResultStatus>()
        awaitOffMain(15_000) { repository.signUp("you@example.com", "secret-123") { s, _ -> answers += s } }
        awaitOffMain(15_000) { repository.signIn("you@example.com", "secret-123") { s, _, _ -> answers += s } }
        awaitOffMain(15_000) { repository.forgetPassword("you@example.com") { s, _ -> answers += s } }
        awaitOffMain(15_000) { repository.changePassword("you@example.com", "secret-123", "secret-456") { s, _ -> answers += s } }
        awaitOffMain(15_000) { repository.resendEmail("you@example.com") { s, _, _ -> answers += s } }
        var details: UserResponse? = null
        awaitOffMain(15_000) { repository.userDetails(UserPreferences.getCurrentUser()!!.userId) { details = it } }
        awaitOffMain(15_000) { repository.deleteAccount("you@example.com") { s, _ -> answers += s } }
        // Six statuses come from the six calls that report one; userDetails fills details instead.
        assertEquals(List(6) { ResultStatus.SUCCESS }, answers)
        assertTrue(details!!.success)
        assertTrue(server.users.isEmpty())
    }

    @Test // a reply that is not the server's JSON (a proxy's error page) comes back as an error
    fun anUnreadableReplyIsReportedAsAnError() {
        // Port 0 lets the system pick a free port. Every path answers 200 with an HTML page, so
        // only the body, not the status, is wrong.
        val proxy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val page = "<html>Bad gateway</html>".toByteArray()
                ex.sendResponseHeaders(200, page.size.toLong())
                ex.responseBody.use { it.write(page) }
            }
            start()
        }
        try {
            // Points all repository requests at the proxy instead of the BackendServer.
            BaseUrlManager.saveBaseUrl(app, "http://127.0.0.1:${proxy.address.port}")
            var answer: Pair<ResultStatus, String>? = null
            awaitOffMain(15_000) { UserRepository(app).logOut { s, m -> answer = s to m } }
            // The HTML body must surface as COULD_NOT_PARSE rather than a thrown exception.
            assertEquals(ResultStatus.ERROR to UserRepository.COULD_NOT_PARSE, answer)
        } finally {
            // Runs even if the assertion fails, so the port is released; 0 means no wait for open
            // exchanges.
            proxy.stop(0)
        }
    }
}
