/*
 * Validates e-mail and password together, checks the connection, then shows a loader and calls
 * UserRepository.signUp with the normalized e-mail and the raw password. The callback hides the
 * loader and shows either the verification notice, whose OK closes the screen, or the error
 * message. The overridden finish() adds the swipe-down transition to each way of closing.
 */
package com.example.ornet.ui.authentication.signUp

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
import com.example.ornet.databinding.ActivitySignUpBinding
import com.example.ornet.domain.enums.ResultStatus
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.ui.authentication.util.ValidationUtils
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The app's own sign-up screen, started from SignInActivity. It creates the account through
 * UserRepository; on success the server sends the verification e-mail and the screen closes once
 * the user has read that.
 */
class SignUpActivity : AppCompatActivity() {

    lateinit var binding: ActivitySignUpBinding
    private val userRepository by lazy { UserRepository(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { finish() }
        binding.btnSignUp.setOnClickListener { onSignUpButtonClick() }
    }

    private fun onSignUpButtonClick() {
        binding.root.hideKeyboard()
        // Both checks run before the early return so every invalid field shows its error on the
        // same click.
        val validEmail = ValidationUtils.validateEmail(binding.editEmail)
        val validPassword = ValidationUtils.validatePassword(binding.editPassword)
        // The password field's end icon is hidden whenever the password fails, for example with 7
        // characters.
        binding.editPasswordLayout.setEndIconVisible(validPassword)
        if (!validEmail || !validPassword) return
        if (!isOnline()) {
            showMessageDialog(this, getString(R.string.error), "No internet Connection")
            return
        }
        binding.loaderLayout.root.show()
        val email = binding.editEmail.text.toString().lowercase(Locale.ROOT).trim()
        // Sent exactly as typed, untrimmed, matching how validatePassword counted its length.
        val password = binding.editPassword.text.toString()
        lifecycleScope.launch {
            // The view changes in the callback go through runOnUiThread, so they reach the main
            // thread whichever thread answers.
            userRepository.signUp(email, password) { status, message ->
                runOnUiThread {
                    binding.loaderLayout.root.gone()
                    if (status == ResultStatus.SUCCESS) {
                        showMessageDialog(
                            this@SignUpActivity,
                            getString(R.string.check_your_email),
                            getString(R.string.please_verify_your_account_the_verification_link_is_sent_to_the_email),
                            onOk = { finish() },
                        )
                    } else {
                        // orEmpty() leaves the dialog body empty when no message is given.
                        showMessageDialog(this@SignUpActivity, getString(R.string.error), message.orEmpty())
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
