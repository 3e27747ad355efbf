/*
 * Runs a change-password screen: the user types a new password twice, the activity validates both
 * fields and checks that they match, then asks ResetPasswordViewModel to change the password using
 * the old password from the launching intent. Every outcome goes through the view model's
 * onPasswordChangeResult LiveData, including local failures such as a mismatch or no network. A
 * single observer turns that LiveData into a loader, an error dialog, or a toast followed by
 * RESULT_OK and finish. onCreate reads the intent before it attaches the click listeners, so
 * oldPassword is set before any confirm tap reads it.
 */
package com.example.ornet.ui.authentication.resetpassword

import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.gone
import com.example.ornet.common.ext.hideKeyboard
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.makeScreenNotTouchable
import com.example.ornet.common.ext.makeScreenTouchable
import com.example.ornet.common.ext.show
import com.example.ornet.common.ext.showMessageDialog
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.databinding.ActivityResetPasswordBinding
import com.example.ornet.ui.authentication.util.Result
import com.example.ornet.ui.authentication.util.ValidationUtils
import com.example.ornet.ui.browsertab.util.SearchTextWatcher
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ResetPasswordActivity : Hilt_ResetPasswordActivity() {

    lateinit var binding: ActivityResetPasswordBinding
    val viewModel: ResetPasswordViewModel by viewModels()
    /**
     * Set in getIntentData and read on confirm; reading it before it is set would throw, because
     * it is lateinit.
     */
    lateinit var oldPassword: String


    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            // Back goes through the overridden finish, so the swipe-down transition also plays
            // here.
            override fun handleOnBackPressed() = finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        updateStatusBarTextColor(
            this,
            R.color.statusBarColor,
            ThemeManager.getApplicationThemeMode(this)
        )
        changeNavigationBarColor(this, R.color.backgroundColor)
        getIntentData()
        initObservers()
        initClickListeners()
        initPasswordChangeListener()
    }

    fun getIntentData() {
        // getStringExtra returns null when the extra is absent, and calling toString on that null
        // gives the text "null", so this field never holds null.
        oldPassword = intent.getStringExtra("OLD_PASSWORD").toString()
    }

    private fun initObservers() {
        // SUCCESS closes the screen, ERROR removes the loader and shows a dialog, and LOADING
        // shows the loader; NONE and any other value change nothing.
        viewModel.onPasswordChangeResult.observe(this) {
            when (it) {
                is Result.SUCCESS -> {
                    Toast.makeText(this, "Password changed!", Toast.LENGTH_SHORT).show()
                    // The loader is not hidden on success because the activity is finishing
                    // anyway.
                    setResult(RESULT_OK)
                    finish()
                }

                is Result.ERROR -> {
                    hideLoading()
                    showMessageDialog(
                        this,
                        "Error",
                        it.errorMessage.toString()
                    )
                }


                Result.LOADING -> {
                    showLoading()
                }

                else -> Unit
            }
        }
    }

    private fun hideLoading() {
        makeScreenTouchable(this)
        binding.loaderLayout.root.gone()
    }

    private fun showLoading() {
        // Blocks touches while the request runs, so confirm cannot be tapped again until ERROR
        // calls hideLoading.
        makeScreenNotTouchable(this)
        binding.loaderLayout.root.show()
    }

    private fun initClickListeners() {
        binding.ivClose.setOnClickListener { finish() }
        binding.btnConfirm.setOnClickListener { onConfirmButtonClick() }
    }

    private fun onConfirmButtonClick() {
        binding.root.hideKeyboard()
        // Each field is validated on its own, so both end icons get updated even when the first
        // field fails.
        val validNewPassword = ValidationUtils.validatePassword(binding.newPassword)
        val validConfirmPassword = ValidationUtils.validatePassword(binding.confirmPassword)

        // An end icon stays visible only on a field that passed validation.
        binding.newPasswordLayout.setEndIconVisible(validNewPassword)
        binding.confirmPasswordLayout.setEndIconVisible(validConfirmPassword)
        changePassword(validNewPassword, validConfirmPassword)
    }

    private fun changePassword(validNewPassword: Boolean, validConfirmPassword: Boolean) {
        // If either field fails, nothing is posted and no loader appears.
        if (validNewPassword && validConfirmPassword) {
            if (isPasswordSame(
                    binding.newPassword.text.toString(),
                    binding.confirmPassword.text.toString()
                )
            ) {
                if (isOnline(this)) {
                    // The activity posts LOADING itself; postValue hands the value to the main
                    // thread later, so the loader appears only after this click handler returns.
                    viewModel.onPasswordChangeResult.postValue(Result.LOADING)
                    viewModel.changePassword(
                        oldPassword,
                        binding.newPassword.text.toString()
                    )
                } else {
                    // Local failures use the same LiveData as server errors, so they all end in
                    // the same error dialog.
                    viewModel.onPasswordChangeResult.postValue(Result.ERROR("No internet Connection"))
                }
            } else {
                viewModel.onPasswordChangeResult.postValue(Result.ERROR("Password didn't matched"))
            }
        }

    }

    private fun isPasswordSame(
        newPassword: String,
        confirmPassword: String
    ): Boolean {
        return newPassword == confirmPassword
    }


    private fun initPasswordChangeListener() {
        binding.confirmPassword.addTextChangedListener(object : SearchTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // As soon as the user edits the field, this brings back the end icon that a failed
                // validation hid; the check skips redundant calls on every keystroke.
                if (binding.confirmPasswordLayout.isEndIconVisible.not()) {
                    binding.confirmPasswordLayout.setEndIconVisible(true)
                }
            }
        })
    }

    override fun finish() {
        super.finish()
        // Because this runs after super.finish, the transition applies to every exit path: back,
        // close and success.
        swipeDownTransition(this)
    }
}
