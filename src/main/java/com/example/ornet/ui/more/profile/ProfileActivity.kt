/*
 * Shows the signed-in user's email, initials and subscription plan, and handles the profile
 * actions: sign out, change password, delete account and opening the premium screen. onCreate sets
 * up the window and the binding, registers back handling, then calls initialization to fill the
 * views and clickListeners to wire the actions, so binding must be assigned before either runs.
 * Sign-out and account deletion each need a connection check and a confirmation dialog before any
 * work is done. Sign-out sends the view model's logout, clears the stored user state at once, then
 * defers the server reset before closing. Every exit runs through the overridden finish, so back
 * press, back arrow and logout all play the same swipe transition.
 */
package com.example.ornet.ui.more.profile

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.example.ornet.R
import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.ext.clickWithThrottle
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.showDeleteAccountAlertDialog
import com.example.ornet.common.ext.showDeleteAccountDialog
import com.example.ornet.common.ext.showSignOutDialog
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.geckobrowser.getInitialsFromEmail
import com.example.ornet.databinding.ActivityProfileBinding
import com.example.ornet.ui.authentication.resetpassword.ResetPasswordActivity
import com.example.ornet.ui.more.premium.PremiumActivity
import com.example.ornet.util.ThemeManager
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {
    /**
     * The viewModels delegate creates this lazily and scopes it to the activity, so it survives
     * configuration changes.
     */
    val viewModel: ProfileViewModel by viewModels()
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.statusBarColor)
        // The callback is built when the activity is constructed, before onCreate runs, so it is
        // non-null here; tying it to this lifecycle owner removes it when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        initialization()
        clickListeners()
    }

    fun initialization() {
        binding.apply {
            // With no stored user, the email is null, so both the initials and the email text are
            // set to null.
            val userEmail = UserPreferences.getCurrentUser()?.email
            txtInitFromEmail.text = userEmail?.getInitialsFromEmail()
            txtEmail.text = userEmail
            txtSubscriptionsType.text = viewModel.getSubscriptionPlan()
            // OR keeps the existing paint flags and only adds the underline bit.
            txtDeleteAccount.paintFlags = txtDeleteAccount.paintFlags or
                    Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * Expression body: apply returns binding, and callers ignore that value.
     */
    private fun clickListeners() = binding.apply {
        signoutLayout.clickWithThrottle {
            // Connectivity is checked when the row is tapped, not when the dialog is confirmed.
            if (this@ProfileActivity.isOnline()) {
                showSignOutDialog(this@ProfileActivity) {
                    // it is the dialog's confirm flag; false means the user backed out and nothing
                    // changes.
                    if (it)
                        logOut()
                }
            } else {
                Toast.makeText(this@ProfileActivity, "No Internet Connection", Toast.LENGTH_SHORT)
                    .show()
            }

        }

        changePasswordLayout.clickWithThrottle {
            openChangePasswordActivity()
        }

        txtDeleteAccount.clickWithThrottle {
            if (this@ProfileActivity.isOnline()) {
                showDeleteAccountDialog(this@ProfileActivity) {
                    if (it) {
                        // The view model calls back only on a successful delete, passing the
                        // repository's message to the alert.
                        viewModel.deleteAccount { msg -> showDeleteAccountAlertDialog(this@ProfileActivity, msg) }
                    }
                }
            } else {
                Toast.makeText(this@ProfileActivity, "No Internet Connection", Toast.LENGTH_SHORT)
                    .show()
            }

        }

        // Plain listeners here, unlike the throttled rows above, so rapid taps can open the screen
        // more than once.
        subscriptionLayout.setOnClickListener {
            openPremiumActivity()
        }

        binding.imgBack.setOnClickListener {
            finish()
        }

    }


    /**
     * The remote logout is sent first, while the stored user still names the session to end; the
     * local account state is then reset synchronously.
     */
    private fun logOut() {
        try {
            viewModel.logOut()
            OrNetApplication.userId = ""
            UserPreferences.deleteCurrentUser()
            UserPrefs.saveIsUserPremium(false)
            UserPrefs.accountLinkedToOther(false)
            UserPreferences.saveSessionValue(false)
            UserPreferences.dataMigrated(false)
            UserPrefs.saveUserEmail("")
            // Free-server selection and finish run together in one deferred block.
            runAfterDelay(block = {
                viewModel.selectFreeRandomServerOnLogOut()
                finish()
            })

        } catch (ex: Exception) {
            println()
        }
    }

    private fun openChangePasswordActivity() {
        startActivity(Intent(this, ResetPasswordActivity::class.java))
        overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
    }

    private fun openPremiumActivity() {
        startActivity(Intent(this, PremiumActivity::class.java))
        overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * super.finish runs first, then the transition replaces the default exit animation for every
     * path that closes this screen.
     */
    override fun finish() {
        super.finish()
        swipeToRightTransition()
    }
}
