/*
 * Lets the user choose how to connect (the optimal free option, the best P2P option, or a specific
 * premium country server) and hands the choice back to the calling screen as an activity result.
 * The Compose screen renders uiState, and its click handlers store selection flags in
 * VpnPreferences and post a ServerType to the view model's onServerSelection. The observer on
 * onServerSelection, set up in onCreate, turns that event into setResult plus finish. Users who
 * aren't premium and tap P2P or a server row are sent to PremiumActivity, and its callback
 * re-reads premium status to decide whether to close. The server list arrives separately from
 * slv4PremiumServers.
 */
package com.example.ornet.ui.connecting.vpn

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
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.swipeFromRightTransition
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.common.vpn.model.response.slv4.OrnetServer
import com.example.ornet.common.vpn.model.response.slv4.toOrnetServers
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.connecting.vpn.compose.screen.VpnCountriesScreen
import com.example.ornet.ui.connecting.vpn.compose.state.VpnCountriesUiState
import com.example.ornet.ui.connecting.vpn.request.RequestCountryActivity
import com.example.ornet.ui.connecting.vpn.util.ServerType
import com.example.ornet.ui.more.premium.PremiumActivity
import com.example.ornet.util.ThemeManager
import com.example.ornet.util.UserPrefs

class VpnCountriesActivity : BaseActivity() {

    val viewModel: VpnCountriesViewModel by viewModels()

    /**
     * Compose state read inside setContent, so each reassignment through copy recomposes
     * VpnCountriesScreen.
     */
    var uiState by mutableStateOf(VpnCountriesUiState())

    /**
     * Registered as a property initializer, which satisfies the rule that launchers be registered
     * before the activity reaches STARTED. The returned result code is ignored; premium status is
     * re-read from UserPrefs instead.
     */
    private val startPremiumActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val isUserGoPremium = UserPrefs.isUserPremium()
            if (isUserGoPremium) {
                // A stored "best server" flag clears any row selection and closes with
                // RESULT_FREE_OPTIMAL; otherwise the caller gets RESULT_PREMIUM_OPTIMAL.
                if (VpnPreferences.isBestServerSelected) {
                    uiState = uiState.copy(
                        selectedServerId = null,
                        p2pTicked = false,
                        freeServerTicked = true,
                        servers = emptyList()
                    )
                    setResult(RESULT_FREE_OPTIMAL)
                } else {
                    setResult(RESULT_PREMIUM_OPTIMAL)
                }
                finish()
            } else {
                // Still not premium: the default ticks are reapplied, and the screen stays open
                // unless the best-server flag is set.
                setDefaultSelectedServer()
                if (VpnPreferences.isBestServerSelected) {
                    uiState = uiState.copy(
                        selectedServerId = null,
                        p2pTicked = false,
                        freeServerTicked = true,
                        servers = emptyList()
                    )
                    setResult(RESULT_FREE_OPTIMAL)
                    finish()
                }
            }
        }

    /**
     * Branch order matters. A stored best-P2P flag wins over a remembered server, and the
     * remembered server is ticked only while the best-server flag is off. Every other case,
     * including all non-premium users, ticks the free option.
     */
    fun setDefaultSelectedServer() {
        if (UserPrefs.isUserPremium()) {
            val previousServer = VpnPreferences.previouslySelectedServer
            val isBestP2pServerSelected = VpnPreferences.isBestP2pServerSelected
            when {
                isBestP2pServerSelected -> {
                    uiState = uiState.copy(p2pTicked = true)
                }

                previousServer != null && !VpnPreferences.isBestServerSelected -> {
                    uiState = uiState.copy(selectedServerId = previousServer.buildId())
                }

                else -> {
                    uiState = uiState.copy(freeServerTicked = true)
                }
            }
        } else {
            uiState = uiState.copy(freeServerTicked = true)
        }
    }

    /**
     * Overridden so that every exit (back, close button, each result path) plays the swipe-down
     * animation after finishing.
     */
    override fun finish() {
        super.finish()
        swipeDownTransition()
    }

    /**
     * Both branches store the same flags and differ only in the event posted. For premium users,
     * PREMIUM(null) combined with the best-server flag makes the observer close with plain
     * RESULT_OK.
     */
    private fun onFreeServerClick() {
        val isUserGoPremium = UserPrefs.isUserPremium()
        if (isUserGoPremium) {
            VpnPreferences.saveIsBestServerSelected(true)
            VpnPreferences.saveIsBestPP2pServerSelected(false)
            // postValue dispatches to the main thread later, so the result and finish happen in
            // the observer, not here.
            viewModel.onServerSelection.postValue(ServerType.PREMIUM(null))
        } else {
            VpnPreferences.saveIsBestServerSelected(true)
            VpnPreferences.saveIsBestPP2pServerSelected(false)
            viewModel.onServerSelection.postValue(ServerType.FREE)
        }
    }

    private fun onP2pClick() {
        val isUserGoPremium = UserPrefs.isUserPremium()
        if (isUserGoPremium) {
            VpnPreferences.saveIsBestServerSelected(false)
            VpnPreferences.saveIsBestPP2pServerSelected(true)
            viewModel.onServerSelection.postValue(ServerType.P2P)
        } else {
            // Non-premium users go to the upgrade screen; the launcher callback above handles the
            // return.
            startPremiumActivityForResult.launch(Intent(this, PremiumActivity::class.java))
            swipeUpTransition()
        }
    }

    private fun onServerRowClick(server: OrnetServer) {
        val isUserGoPremium = UserPrefs.isUserPremium()
        if (isUserGoPremium) {
            // Clearing both "best" flags makes the observer's PREMIUM branch use this server and
            // attach it as EXTRA_ORNET_SERVER.
            uiState = uiState.copy(selectedServerId = server.id)
            VpnPreferences.saveIsBestServerSelected(false)
            VpnPreferences.saveIsBestPP2pServerSelected(false)
            viewModel.onServerSelection.postValue(ServerType.PREMIUM(server))
        } else {
            startPremiumActivityForResult.launch(Intent(this, PremiumActivity::class.java))
            swipeUpTransition()
        }
    }

    private fun openRequestCountry() {
        startActivity(Intent(this, RequestCountryActivity::class.java))
        swipeFromRightTransition()
    }

    /**
     * Always enabled, so system back goes through finish and its transition.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isUserGoPremium = UserPrefs.isUserPremium()
        // Rebuilt with the current premium status before any content is set.
        uiState = VpnCountriesUiState(isUserGoPremium)

        setContent {
            OrNetTheme {
                VpnCountriesScreen(
                    state = uiState,
                    onBack = { finish() },
                    onFreeServerClick = ::onFreeServerClick,
                    onP2pClick = ::onP2pClick,
                    onServerClick = ::onServerRowClick,
                    onRequestCountryClick = ::openRequestCountry
                )
            }
        }

        // Handle onBackPressed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Set theme of statusBar according to the application theme.
        updateStatusBarTextColor(
            this,
            R.color.statusBarColor,
            ThemeManager.getApplicationThemeMode(this)
        )
        changeNavigationBarColor(this, R.color.backgroundColor)

        // Runs after setContent; because uiState is observable state, the ticks still appear on
        // screen.
        setDefaultSelectedServer()

        // Observe vpn servers and update the UI state
        viewModel.slv4PremiumServers.observe(this) {
            // A null response or a null country list becomes an empty server list.
            uiState = uiState.copy(servers = it?.countries.orEmpty().toOrnetServers())
        }

        // Observe selected VPN server
        viewModel.onServerSelection.observe(this) {
            when (it) {
                ServerType.FREE -> {
                    uiState = uiState.copy(freeServerTicked = true)
                    setResult(RESULT_FREE_OPTIMAL)
                    finish()
                }

                is ServerType.PREMIUM -> {
                    // With the best-server flag set, the screen closes with RESULT_OK and no
                    // extra, and return@observe skips the intent building below. Otherwise the
                    // event's server is used, which may be null and then yields an intent without
                    // the extra.
                    val selectedServer = when {
                        VpnPreferences.isBestServerSelected -> {
                            uiState = uiState.copy(freeServerTicked = true)
                            setResult(Activity.RESULT_OK)
                            finish()
                            return@observe
                        }

                        else -> it.server
                    }
                    val intent = Intent()
                    selectedServer?.let { server ->
                        intent.putExtra(EXTRA_ORNET_SERVER, server)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                // No action and the screen stays open.
                ServerType.NONE -> {}

                is ServerType.P2P -> {
                    uiState = uiState.copy(p2pTicked = true)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * 2001 and 2002 differ from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell the
     * two optimal choices apart.
     */
    companion object {
        const val EXTRA_ORNET_SERVER = "extra_ornet_server"
        const val RESULT_FREE_OPTIMAL = 2001
        const val RESULT_PREMIUM_OPTIMAL = 2002
    }
}
