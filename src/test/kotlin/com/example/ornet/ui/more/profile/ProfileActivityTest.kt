package com.example.ornet.ui.more.profile

import android.app.AlertDialog
import android.content.DialogInterface
import com.example.ornet.common.torconnection.awaitOffMain
import com.example.ornet.domain.enums.ResultStatus
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.ui.more.Screens
import com.example.ornet.util.UserPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The profile screen's sign-out, for an account made and signed in through the program's user repository. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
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
        assertEquals(1, server.sessions.size)

        val screen = Screens.start(ProfileActivity::class.java)
        screen.binding.signoutLayout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.until { server.sessions.isEmpty() }
        assertNull(UserPreferences.getCurrentUser())
    }
}
