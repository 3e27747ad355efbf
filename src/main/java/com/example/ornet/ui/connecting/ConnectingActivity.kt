/*
 * Runs the connection panel screen: on create it seeds the panel's options from stored
 * preferences, sets the switches and head from the stored connection mode, then subscribes to Tor,
 * VPN, view-model and connectivity streams that keep rewriting uiState. The Compose content reads
 * uiState, and each change replaces that object with a modified copy. User actions such as switch
 * toggles, troubleshooting, reset and country pickers go through handleConnectionMode, the view
 * model or AutoConnectRunner. Their results come back through the observed streams, or through the
 * launcher and dialog callbacks. The flow collectors run only while the screen is at least
 * STARTED.
 */
package com.example.ornet.ui.connecting

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.ornet.R
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.showToast
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectTerminal
import com.example.ornet.common.torconnection.TorManager
import com.example.ornet.common.vpn.VpnConnectionState
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.common.vpn.model.response.slv4.OrnetServer
import com.example.ornet.common.vpn.util.VpnConnectionDataStore
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.ui.autoconnect.AutoConnectPrompts
import com.example.ornet.ui.connecting.compose.state.ConnectingUiState
import com.example.ornet.ui.connecting.compose.state.ConnectionHead
import com.example.ornet.ui.connecting.torCountries.TorCountriesActivity
import com.example.ornet.ui.connecting.util.ConnectionPreferences
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.ui.connecting.vpn.VpnCountriesActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.util.ConnectivityObserver
import com.example.ornet.util.UserPrefs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.brarovio.android.util.Prefs

/**
 * The connection panel: the connection head, status/reset/troubleshoot, the Tor and VPN cards and
 * the panel options. Its state is [uiState]; the handler classes of this package act on it.
 */
@AndroidEntryPoint
class ConnectingActivity: Hilt_ConnectingActivity()   {

    @Inject
    lateinit var connectivityObserver: ConnectivityObserver

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var vpnConnectionDataStore: VpnConnectionDataStore

    /**
     * Resolved on first access and scoped to this activity's view-model store, so it survives
     * configuration changes while the activity's uiState is rebuilt from the streams.
     */
    val viewModel: ConnectivityViewModel by ViewModelLazy(
        ConnectivityViewModel::class, StoreProducer(this), FactoryProducer(this), ExtrasProducer(null, this)
    )

    /** The VPN (sing-box in process :vpn), reached over its control client. */
    val vpnManager: VpnControlClient get() = VpnControlClient

    /**
     * Compose observes this as snapshot state: replacing it with a copy recomposes the panel, so
     * every update below assigns a new copy rather than mutating fields.
     */
    var uiState by mutableStateOf(ConnectingUiState())

    val TOR_INFO_LINK = "https://www.torproject.org/"

    /**
     * Held so the slow-connect prompt is not stacked; showAutoTroubleshootPrompt returns early
     * while this is non-null.
     */
    var slowConnectDialog: Dialog? = null
    /**
     * Kept so a new invalid-config dialog can dismiss the one already showing before replacing it.
     */
    var invalidConfigDialog: Dialog? = null
    /** The VPN's state in VPN mode; the head follows it. */
    var vpnConnectionState: VpnConnectionState? = null
        set(value) {
            // The value is stored before the head is changed, so code reading the field during
            // setConnectingState sees the new state.
            field = value
            // Example: PREFLIGHT and CONNECTING both give the connecting head, and NOT_CONNECTED
            // gives the not-secure head; a null value leaves the head unchanged.
            when (value) {
                VpnConnectionState.CONNECTED -> setConnectingState(ConnectionState.CONNECTED)
                VpnConnectionState.PREFLIGHT, VpnConnectionState.CONNECTING -> setConnectingState(ConnectionState.CONNECTING)
                VpnConnectionState.NOT_CONNECTED -> setConnectingState(ConnectionState.NOT_SECURE)
                null -> {}
                // The VPN's offline state (NO_INTERNET) shows the no-internet head.
                else -> setConnectingState(ConnectionState.NO_INTERNET)
            }
        }
    var pendingConnectOnReconnect = false

    /** Bridge configuration: its result changes the bridge shown on the Tor card. */
    val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { setTorBridge() }
    private val torCountriesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ConnectingActivityExternalSyntheticLambda9(this, 0))
    private val vpnCountriesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ConnectingActivityExternalSyntheticLambda9(this, 1))

    /**
     * Order matters: content is set first, then uiState is filled, so the first recompositions
     * already carry the stored options and connection head.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, ConnectingActivityBackPressedCallback(this))
        setContent {
            remember(this) { ConnectingActivityExternalSyntheticLambda6(this, 0) }.Content()
        }
        // All five checkboxes come from stored preferences in one copy, so the panel never shows a
        // mix of defaults and stored values.
        uiState = uiState.copy(
            torConnectOnLaunchChecked = UserPrefs.torConnectOnLaunch(),
            vpnConnectOnLaunchChecked = UserPrefs.vpnConnectOnLaunch(),
            showPanelOnStartupChecked = UserPrefs.showPanelOnStart(),
            smartConnectChecked = Prefs.getSmartConnectEnabled(),
            autoTroubleshootChecked = UserPrefs.autoTroubleshootEnabled(),
        )
        setConnectionPanelAccordingToConnectionMode()
        setCountryName()
        setTorBridge()
        setVpnLocation()
        refreshTroubleshootIcon()
        observe()
    }

    /**
     * Tor, VPN and view-model LiveData are observed with this activity as owner, so delivery
     * pauses while the activity is stopped and ends on destroy.
     */
    private fun observe() {
        torManager.connectionState.observe(this, ObserverFunctionAdapter(ConnectingActivityLambda5(this, 4)))
        torManager.progress.observe(this, ObserverFunctionAdapter(ConnectingActivityLambda5(this, 14)))
        torManager.smartConnectFailed.observe(this, ObserverFunctionAdapter(ConnectingActivityLambda5(this, 2)))
        torManager.torSlowConnectEvent.observe(this, ObserverFunctionAdapter(ConnectingActivityLambda5(this, 3)))
        torManager.invalidConfigCommand.observe(this, ObserverFunctionAdapter(ConnectingActivityLambda5(this, 8)))
        vpnManager.connectionState.observe(this, ObserverFunctionAdapter(ConnectingActivityLambda5(this, 5)))
        vpnManager.vpnStoppedExternally.observe(this, ObserverFunctionAdapter(ConnectingActivityLambda5(this, 9)))
        vpnManager.vpnPermissionIsDenied.observe(this, ObserverFunctionAdapter(ConnectingActivityLambda5(this, 10)))
        vpnManager.vpnConnectFailed.observe(this, ObserverFunctionAdapter(ConnectingActivityLambda5(this, 11)))
        vpnManager.serverDown.observe(this, ObserverFunctionAdapter(ConnectingActivityLambda5(this, 12)))
        viewModel.connectionMode.observe(this, ObserverFunctionAdapter(ConnectingActivityLambda5(this, 17)))
        // `it == true` turns a null value into false, so an unset LiveData shows the option
        // disabled.
        viewModel.isStatusEnable.observe(this) { uiState = uiState.copy(statusEnabled = it == true) }
        viewModel.isRefreshEnable.observe(this) { uiState = uiState.copy(refreshEnabled = it == true) }
        viewModel.connectOnLaunch.observe(this) { uiState = uiState.copy(torConnectOnLaunchChecked = it == true) }
        viewModel.showPanelOnStart.observe(this) { uiState = uiState.copy(showPanelOnStartupChecked = it == true) }
        lifecycleScope.launch {
            // The block is cancelled when the screen drops below STARTED and relaunched on each
            // return, so connectivity and auto-connect collectors run only while the panel is
            // visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Invoked with the repeat scope, so the watchers' coroutines share its start and
                // stop.
                AutoConnectWatchers(this@ConnectingActivity)(this)
                launch { connectivityObserver.observe().collect(ConnectingActivityStatusCollector(this@ConnectingActivity)) }
                // A connect left pending while offline resumes once the network is back.
                launch { ConnectivityObserverWatcher(this@ConnectingActivity)(this) }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Closes the panel and then applies the swipe-down transition for its exit.
        finish()
        swipeDownTransition()
    }

    /** Shows [state] in the head, for the mode that is stored. */
    fun setConnectingState(state: ConnectionState) {
        // The mode is read when the state arrives, so a CONNECTING state is shown under whatever
        // mode is stored at that moment.
        val mode = viewModel.connectionModeS
        when (state) {
            ConnectionState.CONNECTED -> {
                applyConnectedHead(mode)
                applyTorConnectedHead()
            }
            // The no-internet head also disables status and refresh.
            ConnectionState.NO_INTERNET -> applyConnectingState()
            else -> {
                // Any state other than CONNECTED, NO_INTERNET or CONNECTING falls to the
                // not-secure head.
                uiState = if (state == ConnectionState.CONNECTING) {
                    uiState.copy(head = ConnectionHead.CONNECTING, connectingMode = mode)
                } else {
                    uiState.copy(head = ConnectionHead.NOT_SECURE)
                }
                // postValue delivers later on the main thread; the observers at the isStatusEnable
                // and isRefreshEnable lines then copy false into uiState.
                viewModel.isRefreshEnable.postValue(false)
                viewModel.isStatusEnable.postValue(false)
            }
        }
    }

    fun showNoInternetHead() {
        uiState = uiState.copy(head = ConnectionHead.NO_INTERNET)
    }

    fun showNotSecureHead() {
        uiState = uiState.copy(head = ConnectionHead.NOT_SECURE)
    }

    fun resetConnectionProgress() {
        uiState = uiState.copy(progress = 0, connectingStatus = "")
    }

    fun setTorSwitch(checked: Boolean) {
        ConnectionSharedData.updateTorSwitchState(checked)
        uiState = uiState.copy(torConnectChecked = checked)
    }

    fun setVpnSwitch(checked: Boolean) {
        ConnectionSharedData.updateVpnSwitchState(checked)
        uiState = uiState.copy(vpnConnectChecked = checked)
    }

    fun updateConnectionSwitchesState(torChecked: Boolean, vpnChecked: Boolean) {
        ConnectionSharedData.updateConnectionSwitchesState(torChecked, vpnChecked)
        uiState = uiState.copy(torConnectChecked = torChecked, vpnConnectChecked = vpnChecked)
    }

    /** Locks the connect switches for a second, so one switch cannot be answered twice. */
    fun disableConnectionModeClicks() {
        uiState = uiState.copy(connectionSwitchesEnabled = false)
        // The re-enable runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        // Overlapping calls are not merged: a call at 0 s and one at 0.5 s re-enable the switches
        // at 1.0 s, and again at 1.5 s.
        lifecycleScope.launch {
            delay(1_000)
            uiState = uiState.copy(connectionSwitchesEnabled = true)
        }
    }

    /** Switches and head as the stored connection mode says. */
    fun setConnectionPanelAccordingToConnectionMode() {
        val mode = viewModel.connectionModeS
        // Example: VPN mode gives Tor off and VPN on; DIRECT turns both switches off.
        updateConnectionSwitchesState(mode == ConnectionMode.TOR, mode == ConnectionMode.VPN)
        when {
            // Being offline outranks the mode, so the no-internet head shows even when Tor or VPN
            // mode is stored.
            !isOnline() -> setConnectingState(ConnectionState.NO_INTERNET)
            // A Tor state that has not been posted yet is shown as not secure.
            mode == ConnectionMode.TOR -> setConnectingState(torManager.connectionState.value ?: ConnectionState.NOT_SECURE)
            // At this point a VPN in any state other than CONNECTED is shown as connecting.
            mode == ConnectionMode.VPN -> setConnectingState(
                if (vpnManager.currentState() == VpnConnectionState.CONNECTED) ConnectionState.CONNECTED else ConnectionState.CONNECTING
            )
            else -> setConnectingState(ConnectionState.NOT_SECURE)
        }
    }

    /** Shows the chosen Tor exit country, or "any country" when none is stored. */
    fun setCountryName() {
        // The country screen stores the display name it shows.
        uiState = uiState.copy(torLocation = ConnectionPreferences.currentCountry().ifEmpty { getString(R.string.any_country) })
    }

    fun setTorBridge() {
        // The bridge shown depends on whether Tor is connected, and is recomputed after bridge
        // settings return, on success and on smart-connect ticks.
        uiState = uiState.copy(torBridge = viewModel.getTorBridge(torManager.torIsConnected()))
    }

    fun setVpnLocation() {
        uiState = uiState.copy(vpnLocation = viewModel.getVpnLocation())
    }

    /** Troubleshooting is offered with smart connect off, outside VPN mode, and while nothing runs. */
    fun refreshTroubleshootIcon() {
        // Example: with smart connect on, the icon is disabled whatever the mode or Tor state; it
        // is also disabled while a troubleshoot run is active.
        uiState = uiState.copy(
            troubleshootEnabled = !Prefs.getSmartConnectEnabled() &&
                viewModel.connectionModeS != ConnectionMode.VPN &&
                torManager.connectionState.value != ConnectionState.CONNECTING &&
                !AutoConnectRunner.isRunning()
        )
    }

    /** Connects the VPN to [server], or to a server the repository picks when it is null. */
    fun connectVpn(server: OrnetServer?) {
        // The connecting head is shown before the server is picked or fetched, so the panel reacts
        // at once while the repository works.
        uiState = uiState.copy(head = ConnectionHead.CONNECTING, connectingMode = ConnectionMode.VPN)
        if (server == null) {
            viewModel.pickAndPersistForConnect(ConnectingActivityLambda5(this, 15))
        } else {
            viewModel.fetchAndPersist(server, ConnectingActivityLambda5(this, 16))
        }
    }

    fun handleConnectionMode(mode: ConnectionMode) {
        // The switches are updated locally first, so the UI does not wait for the view model's
        // connectionMode observer to react to the new mode.
        updateConnectionSwitchesState(mode == ConnectionMode.TOR, mode == ConnectionMode.VPN)
        viewModel.updateConnectionMode(mode)
    }

    fun startTorMode() = handleConnectionMode(ConnectionMode.TOR)

    fun startVpnOnlyMode() = handleConnectionMode(ConnectionMode.VPN)

    fun pushTroubleshootLog() {
        // Runs in lifecycleScope, so sending the logs stops if the activity is destroyed.
        lifecycleScope.launch { sendServerLogs() }
    }

    fun startTroubleshoot() {
        ConnectingActivityLambda1(this, 2).invoke()
        // Order: Tor switch on and TOR mode saved before the runner starts. The icon is refreshed
        // last, so it reads the runner's new running state.
        updateConnectionSwitchesState(true, false)
        UserPrefs.saveConnectionMode(ConnectionMode.TOR)
        AutoConnectRunner.start(torManager, this, settingsRepository)
        refreshTroubleshootIcon()
    }

    fun startTroubleshootFromInvalidConfig() {
        // Passes false to the invalid-config event before troubleshooting starts, with the
        // switches locked for a second.
        torManager.sendInvLidConfigEvent(false)
        disableConnectionModeClicks()
        startTroubleshoot()
    }

    /** Tor is slow to connect: wait, troubleshoot, or restart Tor. */
    fun showAutoTroubleshootPrompt() {
        // One prompt at a time; further slow-connect events are ignored while a dialog reference
        // is held.
        if (slowConnectDialog != null) return
        // Not cancelable, so the prompt closes only through one of its three buttons.
        slowConnectDialog = AlertDialog.Builder(this)
            .setMessage(R.string.tor_slow_connect_message)
            .setCancelable(false)
            .setNegativeButton(R.string.tor_slow_connect_wait, ConnectingActivityLambda11(this, 0))
            .setNeutralButton(R.string.troubleshoot, ConnectingActivityLambda11(this, 1))
            .setPositiveButton(R.string.tor_slow_connect_restart, ConnectingActivityLambda11(this, 2))
            .show()
    }

    fun showInvalidConfigDialog() {
        // A dialog cannot be shown on a finishing or destroyed activity, so the call is dropped in
        // that case.
        if (isFinishing || isDestroyed) return
        invalidConfigDialog?.dismiss()
        invalidConfigDialog = AlertDialog.Builder(this)
            .setTitle(R.string.tor_error)
            .setMessage(R.string.invalid_config_message_dialog)
            .setCancelable(false)
            .setNegativeButton(R.string.retry, ConnectingActivityLambda11(this, 3))
            .setPositiveButton(R.string.troubleshoot, ConnectingActivityLambda11(this, 4))
            .setNeutralButton(R.string.cancel, ConnectingActivityLambda11(this, 5))
            .show()
    }

    /**
     * The icon is refreshed first for every outcome, since each terminal can change whether the
     * runner is running.
     */
    fun onTroubleshootTerminal(terminal: AutoConnectTerminal) {
        refreshTroubleshootIcon()
        // A pre-check failure hides the card, may show the settings dialog and falls back to
        // DIRECT mode, returning before the outcome switch below.
        if (AutoConnectPrompts.isPreCheckFailure(terminal)) {
            uiState = uiState.copy(troubleshootCardVisible = false)
            AutoConnectPrompts.maybeShowSettingsDialog(this, torManager, terminal)
            handleConnectionMode(ConnectionMode.DIRECT)
            return
        }
        when (terminal) {
            AutoConnectTerminal.Running -> uiState = uiState.copy(troubleshootCardVisible = true)
            is AutoConnectTerminal.Succeeded -> {
                uiState = uiState.copy(troubleshootCardVisible = false)
                ConnectingActivityLambda5(this, 0).invoke("ac_success")
                // The terminal is consumed once success has been handled, and the bridge is
                // refreshed because troubleshooting may have changed it.
                AutoConnectRunner.consumeTerminal()
                setTorBridge()
            }
            is AutoConnectTerminal.TorFailed, is AutoConnectTerminal.BrowsingFailed -> {
                uiState = uiState.copy(troubleshootCardVisible = false)
                // Both Tor and browsing failures hide the card and offer to send a report.
                AutoConnectPrompts.showSendReportDialog(this, ConnectingActivityLambda1(this, 0))
            }
            else -> uiState = uiState.copy(troubleshootCardVisible = false)
        }
    }

    /** Reset: a new Tor identity, then the exit node's IP and location again. */
    fun onResetClick() {
        // Has no effect unless Tor is connected.
        if (!torManager.torIsConnected()) return
        uiState = uiState.copy(resetInProgress = true)
        // The old exit-node info is cleared before the new identity is requested, so a stale IP
        // and location are not shown during the reset.
        viewModel.clearExitNodeInfo()
        torManager.requestNewTorIdentity(ConnectingActivityLambda1(this, 1))
    }

    fun onTroubleshootIconClick() {
        // The same icon either acts on a run in progress or starts a new troubleshoot run.
        if (AutoConnectRunner.isRunning()) ConnectingActivityLambda1(this, 2).invoke() else startTroubleshoot()
    }

    fun onTorConnectChanged(checked: Boolean) {
        // Offline toggles only show a toast and return before the clicks are locked, so the mode
        // is unchanged.
        if (!isOnline()) {
            showToast(getString(R.string.no_internet_connection))
            return
        }
        disableConnectionModeClicks()
        if (checked) {
            handleConnectionMode(ConnectionMode.TOR)
        } else {
            // Turning Tor off cancels an active troubleshoot run before falling back to DIRECT.
            if (AutoConnectRunner.isRunning()) AutoConnectRunner.cancel()
            handleConnectionMode(ConnectionMode.DIRECT)
        }
    }

    fun onVpnConnectChanged(checked: Boolean) {
        if (!isOnline()) {
            showToast(getString(R.string.no_internet_connection))
            return
        }
        disableConnectionModeClicks()
        // Turning the VPN switch off falls back to DIRECT, the same as turning Tor off, but
        // without cancelling troubleshooting.
        handleConnectionMode(if (checked) ConnectionMode.VPN else ConnectionMode.DIRECT)
    }

    /** Tor and VPN connect-on-launch exclude each other. */
    fun onTorConnectOnLaunchChanged(checked: Boolean) {
        viewModel.setConnectOnLaunch(checked)
        // Example: enabling Tor on launch stores VPN on launch as false. Disabling it leaves the
        // VPN option as stored, and the checkbox is read back from UserPrefs either way.
        if (checked) UserPrefs.saveVpnConnectOnLaunch(false)
        uiState = uiState.copy(
            torConnectOnLaunchChecked = checked,
            vpnConnectOnLaunchChecked = UserPrefs.vpnConnectOnLaunch(),
        )
    }

    fun onVpnConnectOnLaunchChanged(checked: Boolean) {
        UserPrefs.saveVpnConnectOnLaunch(checked)
        // Mirror of the Tor handler: enabling VPN on launch clears Tor on launch through the view
        // model, then both checkboxes are reread.
        if (checked) viewModel.setConnectOnLaunch(false)
        uiState = uiState.copy(
            vpnConnectOnLaunchChecked = checked,
            torConnectOnLaunchChecked = UserPrefs.torConnectOnLaunch(),
        )
    }

    fun openTorCountriesActivity() {
        // The result returns through the launcher callback registered at construction; the launch
        // comes before the swipe-up transition.
        torCountriesLauncher.launch(Intent(this, TorCountriesActivity::class.java))
        swipeUpTransition()
    }

    fun openVpnCountriesActivity() {
        // Same pattern as the Tor country picker, with its own launcher and result callback.
        vpnCountriesLauncher.launch(Intent(this, VpnCountriesActivity::class.java))
        swipeUpTransition()
    }

    private  suspend fun observeConnectivity() {
        // On each Available status: DIRECT mode shows the not-secure head, and TOR mode shows
        // Tor's current state when it has one. VPN mode and other statuses change nothing here.
        connectivityObserver.observe().collect { status ->
            if (status == ConnectivityObserver.Status.Available) {
                if (viewModel.connectionModeS == ConnectionMode.DIRECT) {
                    // The head is written on the main thread, because setConnectingState writes
                    // Compose state.
                    withContext(Dispatchers.Main) {
                        setConnectingState(ConnectionState.NOT_SECURE)
                    }
                    // Ends handling of this emission only; the flow keeps being collected.
                    return@collect
                }
                if (viewModel.connectionModeS == ConnectionMode.TOR) {
                    // Nothing is shown if Tor has not posted a state yet.
                    torManager.connectionState.value?.let {connectingState ->
                        withContext(Dispatchers.Main) {
                            setConnectingState(connectingState)
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts three child coroutines in the receiver scope, so cancelling that scope stops all of
     * them.
     */
    private fun CoroutineScope.observeAutoConnect() {
        launch {
            // Each step list replaces the troubleshoot steps in uiState whole.
            AutoConnectRunner.steps.collect { steps ->
                uiState = uiState.copy(troubleshootSteps = steps)
            }
        }
        launch {
            // Every terminal emission goes through onTroubleshootTerminal, including Running,
            // which shows the card.
            AutoConnectRunner.terminal.collect { terminal ->
                onTroubleshootTerminal(terminal)
            }
        }
        launch {
            // Once a second, switch to a bridge while smart connect is on and Tor is still connecting.
            while (isActive) {
                // Example: with smart connect checked and Tor still connecting, the bridge is
                // recomputed every second. Once Tor is connected, or smart connect is off, the
                // tick does nothing.
                if (uiState.smartConnectChecked ) {
                    if (torManager.torIsConnecting()) {
                        setTorBridge()
                    }
                }

                // The one-second delay also lets the loop yield, so isActive stops it when its
                // scope is cancelled.
                delay(1_000)
            }
        }
    }

}
