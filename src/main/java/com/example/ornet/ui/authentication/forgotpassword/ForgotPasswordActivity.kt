/*
 * Validates the e-mail, checks the connection, then shows a loader and calls
 * UserRepository.forgetPassword. Its callback hides the loader and shows either a confirmation
 * whose OK closes the screen or the error message. The overridden finish() adds the swipe-down
 * transition to every way of closing.
 */
package com.example.ornet.ui.authentication.forgotpassword

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.ext.gone
import com.example.ornet.common.ext.hideKeyboard
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.show
import com.example.ornet.common.ext.showMessageDialog
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.databinding.ActivityForgotPasswordBinding
import com.example.ornet.domain.enums.ResultStatus
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.ui.authentication.util.ValidationUtils
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The app's own forgot-password screen, started from SignInActivity. It asks the server through
 * UserRepository to e-mail a temporary password; signing in with it then leads to the change of
 * password (SignInActivity opens ResetPasswordActivity).
 */
class ForgotPasswordActivity : AppCompatActivity() {

    lateinit var binding: ActivityForgotPasswordBinding
    /**
     * Built on first use with the application context, so the repository holds no reference to
     * this activity.
     */
    private val userRepository by lazy { UserRepository(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { finish() }
        binding.btnSendResetLink.setOnClickListener { onSendButtonClick() }
    }

    private fun onSendButtonClick() {
        binding.root.hideKeyboard()
        // validateEmail has already set the field's error when it returns false, so nothing else
        // is shown.
        if (!ValidationUtils.validateEmail(binding.editEmail)) return
        if (!isOnline()) {
            showMessageDialog(this, getString(R.string.error), "No internet Connection")
            return
        }
        binding.loaderLayout.root.show()
        val email = binding.editEmail.text.toString().lowercase(Locale.ROOT).trim()
        lifecycleScope.launch {
            // The view changes in the callback are posted with runOnUiThread, so they run on the
            // main thread whichever thread answers.
            userRepository.forgetPassword(email) { status, message ->
                runOnUiThread {
                    binding.loaderLayout.root.gone()
                    if (status == ResultStatus.SUCCESS) {
                        showMessageDialog(
                            this@ForgotPasswordActivity,
                            getString(R.string.check_your_email),
                            getString(R.string.temporary_password_sent_message),
                            onOk = { finish() },
                        )
                    } else {
                        // orEmpty() leaves the dialog body empty when the repository gives no
                        // message.
                        showMessageDialog(this@ForgotPasswordActivity, getString(R.string.error), message.orEmpty())
                    }
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        swipeDownTransition(this)
    }
}
