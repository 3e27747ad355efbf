/*
 * Drives the account flows through the settings module's screens inside SettingsActivity, against
 * a local BackendServer started before each test. A test seeds an account straight into
 * server.users, then taps controls by their visible text, types into text fields by their index
 * and polls with until, because the replies arrive asynchronously. The assertions read three
 * places: the server's users, sessions and requests; the module's UserPreferences; and the host's
 * UserPrefs and com.example.ornet.util.UserPreferences, since a signed-in or signed-out state must
 * reach both sides. tearDown stops the server and calls Screens.reset so that no state carries
 * into the next test.
 */
package ui.authentication

import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.more.Screens
import com.example.ornet.ui.more.Screens.shows
import com.example.ornet.ui.more.Screens.start
import com.example.ornet.ui.more.Screens.tapText
import com.example.ornet.ui.more.Screens.type
import com.example.ornet.ui.more.Screens.until
import com.example.ornet.ui.more.SettingsActivity
import com.example.ornet.util.UserPrefs
import com.obroria.backend.BackendServer
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.data.prefs.UserPreferences
import java.security.MessageDigest
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The account jobs (AU3–AU11) through the settings module's screens in SettingsActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp") // a phone's height: the sign-in screen's links lie below the default 470dp
class AccountScreensTest {
    private lateinit var server: BackendServer
    private val email = "me@example.com"
    /**
     * A getter, so each use reads the texts the manager holds at that moment rather than when the
     * test object was built.
     */
    private val strings get() = SettingsModuleManager.authStrings

    @Before
    fun setUp() { server = Screens.backend() }

    @After
    fun tearDown() {
        server.stop()
        Screens.reset()
    }

    /** An account the stand-in already holds, as its sign-up leaves it. */
    private fun account(password: String, forgot: Boolean = false): BackendServer.User {
        // The hash is SHA-256 of "userId:password", written as lower-case hex with two digits per
        // byte (byte 10 becomes "0a"). A fresh id per account gives each stored hash its own salt.
        val id = UUID.randomUUID().toString()
        val hash = MessageDigest.getInstance("SHA-256").digest("$id:$password".toByteArray()).joinToString("") { "%02x".format(it) }
        // forgot marks the password as a temporary one, which leads sign-in to the reset screen.
        // The user is stored under its email, the key the tests look it up by.
        return BackendServer.User(id, email, hash).also { it.forgotPasswordRequested = forgot; server.users[email] = it }
    }

    /**
     * Same formula as account(), so a test can tell which password the server now holds for the
     * user.
     */
    private fun hashOf(u: BackendServer.User, password: String) =
        MessageDigest.getInstance("SHA-256").digest("${u.userId}:$password".toByteArray()).joinToString("") { "%02x".format(it) }

    /** Settings → Sign In → email and password → Sign in. */
    private fun signIn(password: String): SettingsActivity {
        val screen = start(SettingsActivity::class.java)
        tapText(screen, "Sign In")
        // Field 0 is the email and field 1 the password.
        type(screen, 0, email)
        type(screen, 1, password)
        tapText(screen, strings.signInButton)
        return screen
    }

    @Test
    fun signInStoresTheSessionInTheModuleAndTheHost() {
        account("secret-123")
        val screen = signIn("secret-123")
        // Waits for the host's prefs, then checks that the module's stored session id is a live
        // session on the server for this user and that the host holds the same id.
        until { UserPrefs.userEmail() == email }
        val user = UserPreferences.getCurrentUser()!!
        assertEquals(server.users[email]!!.userId, server.sessions[user.sessionId])
        assertEquals(user.sessionId, com.example.ornet.util.UserPreferences.currentUser?.sessionId)
        until { shows(screen, "Profile") }
    }

    @Test
    fun signUpFromTheSignInLinkCreatesTheAccountThenLeadsToSignIn() {
        val screen = signUpFromSignIn("secret-123")
        // The stored hash matching "secret-123" shows the server saved the typed password.
        until { server.users[email]?.let { it.passwordHash == hashOf(it, "secret-123") } == true }
        until { shows(screen, strings.accountCreatedMessage) }
        tapText(screen, strings.goToSignIn)
        assertTrue(shows(screen, strings.signInDescription))
    }

    @Test
    fun anUnverifiedAccountIsRefusedAndOfferedTheVerificationEmailAgain() {
        // Cleared before sign-in, so the server refuses the login.
        account("secret-123").emailVerified = false
        val screen = signIn("secret-123")
        until { shows(screen, strings.emailNotVerifiedSignInMessage) }
        tapText(screen, strings.resendEmail)
        // server.requests records each request as (path, parameters), so this checks that the
        // resend call went out for this email.
        until { server.requests.any { it.first.endsWith("_user-resend-email") && it.second["email"] == email } }
        // A refused sign-in stores no user.
        assertNull(UserPreferences.getCurrentUser())
    }

    @Test
    fun forgotPasswordFromTheSignInLinkHasATemporaryPasswordSent() {
        val user = account("secret-123")
        val screen = start(SettingsActivity::class.java)
        tapText(screen, "Sign In")
        tapText(screen, strings.forgotPasswordLink)
        type(screen, 0, email)
        tapText(screen, strings.sendResetLink)
        // The server flags the account once the reset request arrives.
        until { user.forgotPasswordRequested }
        until { shows(screen, strings.temporaryPasswordMessage) }
        tapText(screen, strings.continueButton)
        assertTrue(shows(screen, strings.signInDescription))
    }

    @Test
    fun signingInWithTheTemporaryPasswordLeadsToTheResetWhichChangesIt() {
        // An account created with forgot set makes sign-in land on the reset screen rather than
        // the profile.
        val user = account("temp-pass-1", forgot = true)
        val screen = signIn("temp-pass-1")
        until { shows(screen, strings.confirmButton) }
        // On the reset screen, field 0 is the new password and field 1 its confirmation.
        type(screen, 0, "new-secret-9")
        type(screen, 1, "new-secret-9")
        tapText(screen, strings.confirmButton)
        until { user.passwordHash == hashOf(user, "new-secret-9") }
        // A completed reset clears the temporary-password flag.
        assertFalse(user.forgotPasswordRequested)
    }

    @Test
    fun changePasswordFromTheProfile() {
        val user = account("secret-123")
        val screen = signIn("secret-123")
        until { shows(screen, "Profile") }
        tapText(screen, "Profile")
        tapText(screen, strings.changePasswordTitle)
        // Fields 0, 1 and 2 are the current, new and repeated passwords.
        type(screen, 0, "secret-123")
        type(screen, 1, "new-secret-9")
        type(screen, 2, "new-secret-9")
        tapText(screen, strings.confirmButton)
        until { user.passwordHash == hashOf(user, "new-secret-9") }
    }

    @Test
    fun profileShowsTheEmailAndTheFreePlan() {
        account("secret-123")
        val screen = signIn("secret-123")
        until { shows(screen, "Profile") }
        tapText(screen, "Profile")
        assertTrue(shows(screen, email))
        assertTrue(shows(screen, strings.planFree))
    }

    @Test
    fun signOutEndsTheSessionClearsPremiumAndPicksAFreeServer() {
        account("secret-123")
        val screen = signIn("secret-123")
        until { shows(screen, "Profile") }
        // Premium and the P2P server choice are set just before sign-out, so the checks below show
        // that sign-out reset them.
        UserPrefs.saveIsUserPremium(true)
        VpnPreferences.saveIsBestServerSelected(false)
        VpnPreferences.saveIsBestPP2pServerSelected(true)
        tapText(screen, "Profile")
        tapText(screen, strings.signOutConfirm)
        tapText(screen, strings.signOutConfirm)
        until { server.sessions.isEmpty() && UserPreferences.getCurrentUser() == null }
        // After sign-out the best-server choice is switched back on and the P2P choice off.
        until { VpnPreferences.isBestServerSelected }
        assertFalse(UserPrefs.isUserPremium())
        assertFalse(VpnPreferences.isBestP2pServerSelected)
        assertNull(com.example.ornet.util.UserPreferences.currentUser)
    }

    @Test
    fun deleteAccountRemovesItOnTheServer() {
        account("secret-123")
        val screen = signIn("secret-123")
        until { shows(screen, "Profile") }
        tapText(screen, "Profile")
        tapText(screen, strings.deleteAccount)
        tapText(screen, strings.deleteConfirm)
        // Both the user and its sessions must be gone from the server.
        until { server.users.isEmpty() && server.sessions.isEmpty() }
        until { UserPreferences.getCurrentUser() == null }
    }

    @Test
    fun refusalsOfSignUpAndForgotPasswordShowTheServersMessage() {
        account("secret-123")
        val screen = signUpFromSignIn("other-pass-1")
        // The message is the server's own text, shown unchanged.
        until { shows(screen, "An account with this email already exists") }
        // Dismisses the message, then goes from sign-up to sign-in and on to forgot-password
        // within the same activity.
        tapText(screen, strings.ok)

        tapText(screen, strings.logInHereLink)
        tapText(screen, strings.forgotPasswordLink)
        type(screen, 0, "nobody@example.com")
        tapText(screen, strings.sendResetLink)
        until { shows(screen, "No account with this email") }
    }

    @Test
    fun aSessionTheHostDroppedShowsSignedOutInSettings() {
        account("secret-123")
        val first = signIn("secret-123")
        until { shows(first, "Profile") }
        // The launch check found the session gone and cleared the host's user (OnboardingViewModel.clearUserDetails).
        com.example.ornet.util.UserPreferences.deleteCurrentUser()
        com.example.ornet.util.UserPreferences.saveSessionValue(false)
        val again = start(SettingsActivity::class.java)
        // The module's user is gone as well, so opening the screen brought the module in line with
        // the host.
        assertNull(UserPreferences.getCurrentUser())
        assertTrue(shows(again, "Sign In"))
    }

    @Test
    fun anUnreachableServerIsReportedAsANetworkError() {
        // The server is stopped before the request, so the connection fails.
        server.stop()
        // The view model is driven directly, with no screen, to read the error it publishes.
        val model = ui.authentication.signin.SignInViewModel(Screens.app)
        model.signIn(email, "secret-123")
        until { model.onSignInResult.value is ui.authentication.util.Result.ERROR }
        // The exact text the failed connection is reported with.
        assertEquals("Network error occurred!", (model.onSignInResult.value as ui.authentication.util.Result.ERROR).errorMessage)
    }

    /** Settings → Sign In → the "create account" link, then signs up [email] with [password]. */
    private fun signUpFromSignIn(password: String) = start(SettingsActivity::class.java).also { screen ->
        tapText(screen, "Sign In")
        tapText(screen, strings.createAccountLink)
        type(screen, 0, email)
        type(screen, 1, password)
        tapText(screen, strings.signUpButton)
    }
}
