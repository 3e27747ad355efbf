/*
 * Shows a Compose screen of countries the user can request, and keeps its state in line with a
 * view model. Four LiveData streams from the view model each update one field of a single UI state
 * object. Because that state is held in mutableStateOf, each update recomposes the screen. Retry
 * and country taps call the view model directly. Each request result is shown once, as a dialog on
 * success or a toast on failure, and then cleared.
 */
package com.example.ornet.ui.connecting.vpn.request

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.showMessageDialog
import com.example.ornet.common.ext.showToast
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.connecting.vpn.request.compose.RequestCountryScreen
import com.example.ornet.ui.connecting.vpn.request.compose.RequestCountryUiState
import com.example.ornet.util.ThemeManager

class RequestCountryActivity : BaseActivity() {

    private val viewModel: RequestCountryViewModel by viewModels()

    /**
     * Each observer replaces the whole state through copy, so fields already set by the other
     * observers are kept.
     */
    private var uiState by mutableStateOf(RequestCountryUiState())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            OrNetTheme {
                RequestCountryScreen(
                    state = uiState,
                    onBack = { finish() },
                    onRetry = viewModel::loadCountries,
                    onCountryClick = viewModel::requestCountry
                )
            }
        }

        updateStatusBarTextColor(
            activity = this,
            barStatusColor = R.color.statusBarColor,
            mode = ThemeManager.getApplicationThemeMode(this)
        )
        changeNavigationBarColor(this, R.color.backgroundColor)

        viewModel.countries.observe(this) {
            uiState = uiState.copy(countries = it)
        }
        viewModel.requested.observe(this) {
            uiState = uiState.copy(requested = it)
        }
        viewModel.sending.observe(this) {
            uiState = uiState.copy(sending = it)
        }
        viewModel.requestResult.observe(this) {
            it?.let { success ->
                if (success) {
                    showMessageDialog(this, "", getString(R.string.country_request_sent))
                } else {
                    showToast(this, getString(R.string.country_request_failed))
                }
                // Setting the value back to null marks the result as handled, so a re-attached
                // observer receiving the last value does not show the message again.
                viewModel.requestResult.value = null
            }
        }
    }

    /**
     * Because onBack calls finish, the back callback also gets this swipe transition.
     */
    override fun finish() {
        super.finish()
        swipeToRightTransition(this)
    }
}
