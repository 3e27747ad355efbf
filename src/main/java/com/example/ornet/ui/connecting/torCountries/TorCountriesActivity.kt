/*
 * Shows a country picker for the Tor exit node and writes the choice to Prefs and
 * ConnectionPreferences. onCreate builds the UI state from the view model's country names and
 * codes, preselecting the saved country. A click on a row goes to onCountrySelected, which stores
 * the choice, marks the row as selected and closes the screen. Every close path goes through
 * finish, so each one plays the swipe-down transition.
 */
package com.example.ornet.ui.connecting.torCountries

import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.connecting.torCountries.compose.screen.TorCountriesScreen
import com.example.ornet.ui.connecting.torCountries.compose.state.TorCountriesUiState
import com.example.ornet.ui.connecting.util.ConnectionPreferences
import dagger.hilt.android.AndroidEntryPoint
import org.brarovio.android.util.Prefs

@AndroidEntryPoint
class TorCountriesActivity : Hilt_TorCountriesActivity() {
    private val viewModel: TorCountriesViewModel by viewModels()
    private var uiState = mutableStateOf(TorCountriesUiState())
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
        }
        // The saved value is a name, so it is looked up among the names. With nothing saved, the
        // index stays 0; a name missing from the list gives -1.
        val countriesNames = viewModel.countriesName
        val code = ConnectionPreferences.currentCountry()
        var index = 0
        if (code.isNotEmpty()) index = countriesNames.indexOf(code)
        // The first entry stands for "any country", so its code is null
        uiState.value = TorCountriesUiState(
            countriesNames,
            listOf(null) + viewModel.countriesCode,
            index
        )
        setContent {
            OrNetTheme {
                TorCountriesScreen(
                    state = uiState.value,
                    onClose = { finish() },
                    onCountryClick = this::onCountrySelected
                )
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Position 0 is the "any country" row, so country codes are offset by one: position 3 reads
     * countriesCode[2].
     */
    private fun onCountrySelected(position: Int) {
        if (position == 0) {
            //none selected, all nodes
            Prefs.setExitNodes("")
        } else {
            val countryCode = viewModel.countriesCode[position - 1]
            Prefs.setExitNodes(countryCode)
        }

        // This stores a country name, which onCreate later matches back to a row.
        ConnectionPreferences.saveCurrentCountry(uiState.value.countries[position])
        uiState.value = uiState.value.copy(selectedIndex = position)
        setResult(RESULT_OK)

        // The short delay leaves the new selection visible before the screen closes.
        runAfterDelay(this, 300L) { finish() }
    }

    /**
     * The back callback, the close button and the delayed close after a selection all end here.
     */
    override fun finish() {
        super.finish()
        swipeDownTransition(this)
    }

}
