/*
 * Lets the user pick a Tor bridge transport (obfs4, Snowflake, Snowflake AMP, custom, meek or
 * dnstt) and an optional country, then saves the choice. The activity holds a Compose UI state
 * that it rebuilds by copying whenever view-model callbacks, LiveData observers or activity
 * results report a change. Choosing a country starts a bridge lookup, and its recommendation
 * selects a row through the view model's configuration-click path. That path calls back into the
 * activity, which records the selected row, refreshes the custom bridge text and re-evaluates the
 * save button. Saving stores the country, applies the transport, enables bridges, flags a Tor
 * restart and finishes.
 */
package com.example.ornet.ui.bridges

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.showToast
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.swipeFromRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.common.orbot.service.circumvention.Bridge
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.orbot.service.util.Regionalization
import com.example.ornet.ui.bridges.compose.screen.BridgeConfigurationScreen
import com.example.ornet.ui.bridges.compose.state.BridgeConfigurationUiState
import com.example.ornet.ui.bridges.country.BridgeCountryActivity
import com.example.ornet.ui.bridges.custom.CustomBridgesActivity
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.ThemeManager
import com.example.ornet.util.UserPrefs
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import org.brarovio.android.util.Prefs

@AndroidEntryPoint
class BridgeConfigurationActivity : Hilt_BridgeConfigurationActivity() {
    private val viewModel by viewModels<BridgeConfigurationViewModel>()
    /**
     * Compose state: each reassignment of a copied value recomposes the screen.
     */
    private var uiState by mutableStateOf(BridgeConfigurationUiState())

    /**
     * Closes this screen as well when the custom bridges screen reports success.
     */
    private val startForCustomBridgesResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    private val startForCountryResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // An empty country code counts as no country.
                val code = result.data?.getStringExtra("extra_country_code")?.ifEmpty { null }
                viewModel.country = code
                val name = code?.let { Locale.Builder().setRegion(it).build().displayCountry }
                    ?: getString(R.string.none)
                // The dnstt row is shown only when the upper-cased code is in the set of
                // dnstt-supporting countries.
                uiState = uiState.copy(countryName = name, dnsttRowVisible = code?.uppercase() in Regionalization.countriesWithDnsttSupport)
                updateSaveButtonState(uiState.selectedIndex)
                // dnstt is not offered for the new country: fall back to the saved bridge or obfs4
                if (!uiState.dnsttRowVisible && uiState.selectedIndex == 5) {
                    // The saved row is reused only when it is valid (not -1) and still shown;
                    // otherwise row 0, obfs4, is selected.
                    val validSaved = getSavedBridgeIndex().takeIf { it != -1 && rowShown(it) }
                    viewModel.onConfigurationClick(validSaved ?: 0)
                }
                // With no country left, any lookup still running is cancelled instead of starting
                // a new one.
                if (code != null) {
                    viewModel.lookupBridges(applicationContext, code)
                } else {
                    viewModel.cancelLookup()
                }
            }
        }
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
            swipeDownTransition(this@BridgeConfigurationActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val country = viewModel.country
        uiState = uiState.copy(
            bridgesEnabled = UserPrefs.bridgesAreEnabled(),
            countryName = country?.let { Locale.Builder().setRegion(it).build().displayCountry }
                ?: getString(R.string.none),
            dnsttRowVisible = country?.uppercase() in Regionalization.countriesWithDnsttSupport,
        )

        setContent {
            OrNetTheme {
                BridgeConfigurationScreen(
                    state = uiState,
                    onClose =  { onBackPressedCallback.handleOnBackPressed() },
                    onEnabledChange = { value ->
                        viewModel.isBridgeEnable.value = value
                    },
                    onCountryClick = { launchCountryPicker() },
                    onBridgeSelect = { onManualPick(it) },
                    onAddCustomClick = { viewModel.addCustomBridgeClick() },
                    onSave = { onSaveClick() }
                )
            }
        }

        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.statusBarColor)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        viewModel.setOnAddCustomBridgeClick {
            startForCustomBridgesResult.launch(Intent(this, CustomBridgesActivity::class.java))
        }
        viewModel.setOnCloseClick {
            // Any exception from closing is caught so that the callback always returns normally.
            fun attemptClose() {
                try {
                    onBackPressedCallback.handleOnBackPressed()
                } catch (_: Exception) {
                }
            }

            attemptClose()
        }
        // Every selection, whether manual or recommended, ends here and updates the selected row,
        // the custom text and the save button together.
        viewModel.setOnConfigurationChange { type ->
            uiState = uiState.copy(selectedIndex = type)
            setBridge(type)
            updateSaveButtonState(type)
        }
        // Marks the bridge setup as manual each time the screen is created.
        UserPrefs.setBridgesConfiguration("manual")

        viewModel.customBridgeVisibility.observe(this) { visible ->
            uiState = uiState.copy(customRowVisible = visible || viewModel.pendingCustomBridges != null)
        }
        viewModel.lookupRunning.observe(this) { running ->
            uiState = uiState.copy(countryLookupRunning = running)
        }
        viewModel.bridgeLookupResult.observe(this) { result ->
            if (result.id != viewModel.lookupId) return@observe
            when (result) {
                is BridgeLookupResult.Failed -> showToast(this, result.message)
                is BridgeLookupResult.Recommended -> {
                    val index = when (result.transport) {
                        // A recommendation of no transport leaves the current selection unchanged.
                        Transport.NONE -> return@observe
                        Transport.SNOWFLAKE -> 1
                        Transport.OBFS4 -> 0
                        else -> {
                            // A custom recommendation made only of dnstt lines selects the dnstt row
                            val onlyDnstt = result.transport == Transport.CUSTOM && uiState.dnsttRowVisible &&
                                result.lines.isNotEmpty() && result.lines.all { Bridge(it).transport == "dnstt" }
                            if (onlyDnstt) {
                                5
                            } else {
                                // Mixed or non-dnstt custom lines are kept as pending bridges, and
                                // the custom row is forced visible so that row 3 can be selected.
                                viewModel.pendingCustomBridges = result.lines
                                uiState = uiState.copy(customRowVisible = true)
                                3
                            }
                        }
                    }
                    viewModel.onConfigurationClick(index)
                }
            }
        }

        val isRestored = savedInstanceState != null
        // A restored activity re-evaluates the bridge list; a fresh one checks whether bridges are
        // enabled.
        if (isRestored) viewModel.evaluateBridgeListState() else viewModel.checkIfBridgesAreEnabled()
        // After a restore, the first value delivered to the observer is skipped so that replaying
        // the current state neither rewrites the preference nor closes the screen.
        var isLoading = isRestored
        viewModel.isBridgeEnable.observe(this) { value ->
            if (isLoading) {
                isLoading = false
            } else {
                // Any later toggle persists the new state, flags a Tor restart and closes the
                // screen.
                UserPrefs.setBridgesEnabled(value)
                Constants.shouldRestartTor = true
                finish()
            }
        }
    }
    /**
     * Row 5 depends on dnstt support for the chosen country. Row 3 needs a saved custom transport
     * or pending custom lines. Every other row is always shown.
     */
    private fun rowShown(which: Int): Boolean = when (which) {
        5 -> uiState.dnsttRowVisible
        3 -> Prefs.getTransport() == Transport.CUSTOM || viewModel.pendingCustomBridges != null
        else -> true
    }

    private fun launchCountryPicker() {
        val intent = Intent(this, BridgeCountryActivity::class.java)
            .putExtra("extra_country_code", viewModel.country)
        startForCountryResult.launch(intent)
        swipeFromRightTransition(this)
    }

    private fun onManualPick(index: Int) {
        // A manual pick first cancels any running country lookup.
        viewModel.cancelLookup()
        if (index != 3) {
            // Picking any row other than custom discards recommended lines, and the custom row
            // falls back to showing only when the saved transport is custom.
            viewModel.pendingCustomBridges = null
            uiState = uiState.copy(customRowVisible = Prefs.getTransport() == Transport.CUSTOM)
        }
        viewModel.onConfigurationClick(index)
    }

    private fun setBridge(index: Int) {
        if (index == 3) {
            val pending = viewModel.pendingCustomBridges
            // Pending lines take precedence over the stored custom bridges and are shown one per
            // line.
            uiState = uiState.copy(customBridgeDesc = (pending ?: torManager.customBridgeIfAny).joinToString("\n"))
        }
    }

    private fun updateSaveButtonState(index: Int) {
        // Example: pending lines [a, b] against saved [a] make b new, so saving is enabled even if
        // row 3 is already the saved row.
        val hasNewBridges = index == 3 && (viewModel.pendingCustomBridges ?: emptyList()).any { it !in Prefs.getBridgesList() }
        val countryChanged = viewModel.country != Prefs.getBridgeCountry()
        // Save is enabled when the row differs from the saved one, when new custom lines exist, or
        // when the country changed.
        uiState = uiState.copy(saveEnabled = index != getSavedBridgeIndex() || hasNewBridges || countryChanged)
    }

    private fun onSaveClick() {
        viewModel.cancelLookup()
        Prefs.setBridgeCountry(viewModel.country)
        // Dispatches on the stored selection number, using the same row numbering as the
        // companion's mapping; -1 only shows a toast.
        when (UserPrefs.getSelectedBridgeNumber()) {
            -1 -> showToast(this, "No Custom bridge found")
            0 -> torManager.setBridge(Transport.OBFS4)
            1 -> torManager.setBridge(Transport.SNOWFLAKE)
            2 -> torManager.setBridge(Transport.SNOWFLAKE_AMP)
            // Merges saved and pending lines without duplicates, so saved [a, b] plus pending [b,
            // c] gives [a, b, c].
            3 -> torManager.setCustomBridge((Prefs.getBridgesList() + (viewModel.pendingCustomBridges ?: emptyList())).distinct())
            4 -> torManager.setBridge(Transport.MEEK)
            5 -> torManager.setBridge(Transport.DNSTT)
        }
        UserPrefs.setBridgesEnabled(true)
        Constants.shouldRestartTor = true
        finish()
    }

    companion object {
        // Maps the saved transport to its row index in the bridge list
        private fun getSavedBridgeIndex(): Int {
            // Transports without a row map to -1, which never equals a valid row index.
            return when (Prefs.getTransport()) {
                Transport.OBFS4 -> 0
                Transport.SNOWFLAKE -> 1
                Transport.SNOWFLAKE_AMP -> 2
                Transport.CUSTOM -> 3
                Transport.MEEK -> 4
                Transport.DNSTT -> 5
                else -> -1
            }
        }
    }
}
