/*
 * Tests the account flow against a local backend that each test builds for itself. The flow covers
 * sign-up, sign-in, the profile screen's sign-out and every other request of UserRepository. Each
 * request runs through awaitOffMain with a 15-second bound, and its callback writes a local
 * variable that is checked once the await returns. The server's sessions and users maps stand for
 * what the backend holds.
 */
package com.example.ornet.ui.more.profile

import android.app.AlertDialog
import android.content.DialogInterface
import com.example.ornet.common.torconnection.awaitOffMain
import com.example.ornet.domain.enums.ResultStatus
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.ui.authentication.modal.UserResponse
import com.example.ornet.ui.more.Screens
import com.example.ornet.util.UserPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The profile screen's sign-out, for an account made and signed in through the program's user repository. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own server;
     * tearDown stops it.
     */
    private val server = Screens.backend()

    @After fun tearDown() {
        server.stop()
        Screens.reset()
    }

    @Test
    fun signUpReturnsToItsCallerAndSignOutEndsTheServerSession() {
        val repository = UserRepository(Screens.app)
        var status: ResultStatus? = null
        // The awaited sign-up comes back once the server has answered.
        awaitOffMain(15_000) { repository.signUp("ann@example.org", "secret-123") { s, _ -> status = s } }
        assertEquals(ResultStatus.SUCCESS, status)
        awaitOffMain(15_000) { repository.signIn("ann@example.org", "secret-123") { s, _, _ -> status = s } }
        // Signing in opens exactly one server session, and the sign-out below is judged by this
        // map becoming empty.
        assertEquals(1, server.sessions.size)

        val screen = Screens.start(ProfileActivity::class.java)
        // Sign-out first asks for confirmation in an AlertDialog, and only its positive button
        // goes on to end the session.
        screen.binding.signoutLayout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The sign-out request finishes asynchronously, so the test polls for the emptied session
        // map instead of asserting at once.
        Screens.until { server.sessions.isEmpty() }
        assertNull(UserPreferences.getCurrentUser())
    }

    @Test // each awaited account request comes back once the server has answered
    fun theOtherAccountRequestsReturnToTheirCaller() {
        val repository = UserRepository(Screens.app)
        val answers = mutableListOf<ResultStatus>()
        awaitOffMain(15_000) { repository.signUp("bob@example.org", "secret-123") { s, _ -> answers += s } }
        awaitOffMain(15_000) { repository.signIn("bob@example.org", "secret-123") { s, _, _ -> answers += s } }
        awaitOffMain(15_000) { repository.resendEmail("bob@example.org") { s, _, _ -> answers += s } }
        awaitOffMain(15_000) { repository.migrateUserData("bob@example.org") { s, _, _ -> answers += s } }
        var details: UserResponse? = null
        // userDetails needs the id that signIn saved locally, and the !! fails the test if no user
        // was saved.
        awaitOffMain(15_000) { repository.userDetails(UserPreferences.getCurrentUser()!!.userId) { details = it } }
        awaitOffMain(15_000) { repository.logOut { s, _ -> answers += s } }
        awaitOffMain(15_000) { repository.forgetPassword("bob@example.org") { s, _ -> answers += s } }
        awaitOffMain(15_000) { repository.changePassword("bob@example.org", "secret-123", "secret-456") { s, _ -> answers += s } }
        awaitOffMain(15_000) { repository.deleteAccount("bob@example.org") { s, _ -> answers += s } }
        // Eight status callbacks are expected, in order: signUp, signIn, resendEmail,
        // migrateUserData, logOut, forgetPassword, changePassword and deleteAccount. userDetails
        // reports through details instead, so it is not counted.
        assertEquals(List(8) { ResultStatus.SUCCESS }, answers)
        assertTrue(details!!.success)
        // After deleteAccount the server is expected to hold no account at all.
        assertTrue(server.users.isEmpty())
    }
}
