/*
 * Runs the sign-in screen. It validates the email and password fields, checks connectivity, and
 * passes the credentials to SignInViewModel. The view model's onSignInResult LiveData then drives
 * the UI. The observer shows or hides a loader overlay that also blocks touches. On success it
 * either finishes with RESULT_OK or, when the account has a pending forgot-password request, opens
 * ResetPasswordActivity through a result launcher. Every finish call goes through the overridden
 * finish, so the swipe-down transition always plays.
 */
package com.example.ornet.ui.authentication.signIn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.changeStatusBarColor
import com.example.ornet.common.ext.gone
import com.example.ornet.common.ext.hideKeyboard
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.makeScreenNotTouchable
import com.example.ornet.common.ext.makeScreenTouchable
import com.example.ornet.common.ext.show
import com.example.ornet.common.ext.showMessageDialog
import com.example.ornet.common.ext.showResendEmailDialog
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.databinding.ActivitySignInBinding
import com.example.ornet.ui.authentication.resetpassword.ResetPasswordActivity
import com.example.ornet.ui.authentication.forgotpassword.ForgotPasswordActivity
import com.example.ornet.ui.authentication.signUp.SignUpActivity
import com.example.ornet.ui.authentication.util.Result
import com.example.ornet.ui.authentication.util.ValidationUtils
import com.example.ornet.ui.browsertab.util.SearchTextWatcher
import com.ornet.torbrowser.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class SignInActivity : Hilt_SignInActivity() {
    lateinit var binding: ActivitySignInBinding
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    val viewModel: SignInViewModel by viewModels()
    /**
     * The callback is enabled from construction, so the back gesture always closes the screen
     * through the overridden finish rather than the default back handling.
     */
    val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        changeStatusBarColor(this, R.color.backgroundColor)
        changeNavigationBarColor(this, R.color.backgroundColor)
        initObservers()
        initClickListeners()
        initPasswordChangeListener()
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why it runs in onCreate. The lateinit launcher must be set here before
        // openChangePasswordActivity can use it.
        initActivityResultListener()
    }

    fun initActivityResultListener() {
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
    }

    fun initObservers() {
        viewModel.onSignInResult.observe(this) { result ->
            when (result) {
                is Result.SUCCESS -> {
                    // A missing user or result object falls back to an empty id, which is still
                    // written to the application-wide OrNetApplication.userId.
                    val userId = result.user?.result?.userId ?: ""
                    OrNetApplication.userId = userId
                    val forgotPasswordRequested =
                        result.user?.result?.isForgotPasswordRequested ?: false
                    // The loader is hidden after the reset screen is launched, so the form is
                    // usable again if the user comes back without resetting.
                    if (forgotPasswordRequested) {
                        openChangePasswordActivity()
                        hideLoading()
                    } else {
                        Toast.makeText(
                            this,
                            "Sign In Successful",
                            Toast.LENGTH_SHORT
                        ).show()
                        // RESULT_OK tells the caller that sign-in completed before this screen
                        // closes.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                is Result.FAIL -> {
                    hideLoading()
                    val email =
                        binding.editEmail.text.toString()
                    // The email is taken raw from the field, not lowercased and trimmed the way
                    // signIn sends it, and the view model is passed to the dialog.
                    showResendEmailDialog(
                        this,
                        email,
                        result.errorMessage.toString(), viewModel
                    )
                }

                is Result.ERROR -> {
                    hideLoading()
                    showMessageDialog(this, "Error", result.errorMessage.toString())
                }

                Result.LOADING -> {
                    showLoading()
                }

                // NONE is the idle state, so nothing changes on screen.
                Result.NONE -> Unit
            }
        }
    }

    fun hideLoading() {
        // This undoes showLoading; every non-success outcome must call it, or the screen stays
        // untouchable.
        makeScreenTouchable(this)
        binding.loaderLayout.root.gone()
    }

    fun showLoading() {
        makeScreenNotTouchable(this)
        binding.loaderLayout.root.show()
    }

    fun initClickListeners() {
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.tvForgotPassword.setOnClickListener {
            openForgotPasswordActivity()
        }
        binding.tvCreateAccount.setOnClickListener {
            openSignUpActivity()
        }
        binding.btnSignIn.setOnClickListener {
            onSignInButtonClick()
        }
    }

    fun onSignInButtonClick() {
        binding.root.hideKeyboard()
        // Both validations run before the combined check, so each field shows its own error even
        // when the other one fails.
        val validEmail = ValidationUtils.validateEmail(binding.editEmail)
        val validPassword = ValidationUtils.validatePassword(binding.editPassword)
        // The password end icon stays visible only if validation passes; the text watcher brings
        // it back on the next edit.
        binding.editPasswordLayout.setEndIconVisible(validPassword)
        signIn(validEmail, validPassword)
    }

    fun signIn(validEmail: Boolean, validPassword: Boolean) {
        if (validEmail && validPassword) {
            if (this.isOnline()) {
                // postValue is asynchronous, and the offline branch posts ERROR through the same
                // observer, which hides the loader and shows a dialog.
                viewModel.onSignInResult.postValue(Result.LOADING)
                val email = binding.editEmail.text.toString().lowercase(Locale.ROOT).trim()
                viewModel.signIn(email, binding.editPassword.text.toString())
            } else {
                viewModel.onSignInResult.postValue(Result.ERROR("No internet Connection"))
            }
        }
    }

    fun initPasswordChangeListener() {
        binding.editPassword.addTextChangedListener(object : SearchTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Checking first avoids calling setEndIconVisible on every keystroke once the icon
                // is visible.
                if (!binding.editPasswordLayout.isEndIconVisible) {
                    binding.editPasswordLayout.setEndIconVisible(true)
                }
            }
        })
    }

    fun openChangePasswordActivity() {
        val intent = Intent(this, ResetPasswordActivity::class.java)
        // The current password is handed to the reset screen under the "OLD_PASSWORD" extra.
        intent.putExtra("OLD_PASSWORD", binding.editPassword.text.toString())
        activityResultLauncher.launch(intent)
        swipeUpTransition(this)
    }

    fun openSignUpActivity() {
        startActivity(Intent(this, SignUpActivity::class.java))
        swipeUpTransition(this)
    }

    fun openForgotPasswordActivity() {
        startActivity(Intent(this, ForgotPasswordActivity::class.java))
        swipeUpTransition(this)
    }

    /**
     * Screens opened from here use swipe-up, so closing always plays the matching swipe-down after
     * the base finish.
     */
    override fun finish() {
        super.finish()
        swipeDownTransition(this)
    }
}
