/*
 * Runs the auto-connect screen in one of two modes: diagnostic, chosen by an intent extra, or the
 * onboarding connect flow otherwise. While the activity is started it collects steps and terminal
 * outcomes from the view model, copies the steps into uiState and passes each terminal to
 * onTerminal. The handled flag keeps each run from being acted on more than once, and it is
 * cleared whenever a run restarts or a dialog is reopened. The bottom button restarts a finished
 * run or asks for confirmation before stopping one that is in progress. diagnosticComplete is
 * saved in the instance state bundle so it survives recreation.
 */
package com.example.ornet.ui.autoconnect

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.ornet.R
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectTerminal
import com.example.ornet.common.orbot.service.autoconnect.TroubleshootReport
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.ui.autoconnect.compose.screen.AutoConnectScreen
import com.example.ornet.ui.autoconnect.compose.state.AutoConnectUiState
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.util.UserPrefs
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.brarovio.android.util.Prefs

class AutoConnectActivity : Hilt_AutoConnectActivity() {

    companion object {
        /**
         * Only the value MODE_DIAGNOSTIC selects diagnostic mode. A missing extra or any other
         * value means the onboarding flow.
         */
        const val EXTRA_MODE = "extra_troubleshoot_mode"
        const val MODE_DIAGNOSTIC = "diagnostic"
    }

    private val viewModel: AutoConnectViewModel by viewModels()
    /**
     * Held in Compose state, so each copy assigned here recomposes AutoConnectScreen.
     */
    private var uiState by mutableStateOf(AutoConnectUiState())

    @Inject
    lateinit var settingsRepository: SettingsRepository

    /**
     * Set once a run reaches an outcome. It decides whether the bottom button restarts the run or
     * asks to stop it.
     */
    private var diagnosticComplete = false
    /**
     * The terminal is a StateFlow, so its current value is delivered again each time collection
     * restarts. This flag stops a terminal that was already acted on from showing its dialog a
     * second time.
     */
    private var handled = false
    /**
     * Kept so a repeated tap does not stack a second dialog, and so onDestroy can dismiss it.
     */
    internal var cancelDialog: OrNetAlertDialog? = null

    /**
     * The intent is read on every call, so a null intent counts as onboarding.
     */
    private fun isDiagnostic(): Boolean =
        intent?.getStringExtra(EXTRA_MODE) == MODE_DIAGNOSTIC

    private fun markComplete() {
        diagnosticComplete = true
        uiState = uiState.copy(complete = true)
    }

    private fun dismissScreen() {
        // Only diagnostic runs are cancelled here. In onboarding the screen closes and the runner
        // is not told.
        if (isDiagnostic()) AutoConnectRunner.cancel()
        finish()
    }

    private fun onBottomButton() {
        if (isDiagnostic()) {
            if (diagnosticComplete) {
                // Diagnostic finished: run it again.
                handled = false
                // The flags and the UI's complete state are cleared before the restart, so the new
                // run's terminal is acted on.
                diagnosticComplete = false
                uiState = uiState.copy(complete = false)
                AutoConnectRunner.startDiagnostic(torManager, this)
                return
            }
            // Diagnostic in progress: STOP with confirmation.
            AutoConnectPrompts.showStopConfirmDialog(this) {
                // Confirming goes through dismissScreen, which cancels the diagnostic runner and
                // then finishes.
                dismissScreen()
            }
            return
        }
        if (diagnosticComplete) {
            // Onboarding finished: restore the previous mode and connect again.
            handled = false
            diagnosticComplete = false
            uiState = uiState.copy(complete = false)
            val previousConnectionMode = UserPrefs.getPreviousConnectionMode()
            // If no previous mode was saved, the current mode and switches stay as they are.
            if (previousConnectionMode != null) {
                UserPrefs.saveConnectionMode(previousConnectionMode)
                // At most one switch ends up checked. For example, VPN gives Tor off and VPN on,
                // while any mode other than TOR or VPN turns both off.
                ConnectionSharedData.setTorConnectSwitchIsChecked(previousConnectionMode == ConnectionMode.TOR)
                ConnectionSharedData.setVpnConnectSwitchIsChecked(previousConnectionMode == ConnectionMode.VPN)
            }
            AutoConnectRunner.reset()
            AutoConnectRunner.start(torManager, this, settingsRepository)
            return
        }
        // Onboarding in progress: CANCEL with confirmation.
        showCancelConfirmation()
    }

    /**
     * An unmatched terminal reaches the else branch and changes nothing.
     */
    private fun onTerminal(terminal: AutoConnectTerminal) {
        when (terminal) {
            AutoConnectTerminal.DiagnosticSuccess -> {
                // The three diagnostic cases come before the mode check, so they act in either
                // mode.
                if (handled) return
                handled = true
                markComplete()
                AutoConnectPrompts.showSuccessDialog(this) { finish() }
                // Only this branch consumes the terminal. The no-internet and failed terminals
                // stay in place and are held back by handled alone.
                AutoConnectRunner.consumeTerminal()
            }
            AutoConnectTerminal.DiagnosticNoInternet -> {
                if (handled) return
                handled = true
                markComplete()
                AutoConnectPrompts.showNoInternetAccessDialog(this)
            }
            AutoConnectTerminal.DiagnosticFailed -> {
                if (handled) return
                handled = true
                markComplete()
                AutoConnectPrompts.showContactUsDialog(this)
            }
            else -> {
                // In diagnostic mode, Running and every non-diagnostic terminal are ignored.
                if (isDiagnostic()) return
                if (handled) return

                // Pre-check failures mark the run complete, so the bottom button reconnects. The
                // failure and success branches below do not, so the button still offers cancel.
                if (AutoConnectPrompts.isPreCheckFailure(terminal)) {
                    handled = true
                    markComplete()
                    AutoConnectPrompts.maybeShowSettingsDialog(this, torManager, terminal)
                    return
                }

                if (terminal is AutoConnectTerminal.TorFailed || terminal is AutoConnectTerminal.BrowsingFailed) {
                    handled = true
                    AutoConnectPrompts.showSendReportDialog(
                        this,
                        {
                            // The upload runs in lifecycleScope, so it is cancelled if the
                            // activity is destroyed first.
                            lifecycleScope.launch {
                                settingsRepository.pushServerListLogs(
                                    TroubleshootReport.buildServerLog()
                                )
                            }
                        },
                        {
                            // The dialog's second action resets the runner before closing.
                            AutoConnectRunner.reset()
                            finish()
                        },
                    )
                    return
                }

                if (terminal is AutoConnectTerminal.Succeeded) {
                    handled = true
                    AutoConnectPrompts.showSuccessDialog(this) { finish() }
                    AutoConnectRunner.consumeTerminal()
                    return
                }

                // Cancelled closes the screen without a dialog. Running and any other terminal
                // leave handled false.
                if (terminal == AutoConnectTerminal.Cancelled) {
                    handled = true
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With smart connect on, the activity closes before any UI, callback or runner is set up.
        if (Prefs.getSmartConnectEnabled()) {
            finish()
            return
        }

        // The callback given to reopen clears handled, so the terminal collector can act again.
        OrNetAlertDialog.reopen(this, { handled = false })

        setContent {
            OrNetTheme {
                AutoConnectScreen(
                    state = uiState,
                    onClick = ::onBottomButton,
                )
            }
        }

        // The callback is enabled from the start, so every back press goes through dismissScreen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                dismissScreen()
            }
        })

        // Restore the complete state before collecting. A new diagnostic is
        // only started when the runner isn't running and there are no steps
        // to restore.
        diagnosticComplete = savedInstanceState?.getBoolean("diagnostic_complete") == true
        if (diagnosticComplete) {
            uiState = uiState.copy(complete = true)
        }
        // On a fresh diagnostic launch, savedInstanceState is null, so a run starts unless one is
        // already Running. After rotation, existing steps prevent a restart, while an empty step
        // list with no running run starts a new one.
        if (isDiagnostic() &&
            viewModel.terminal.value !is AutoConnectTerminal.Running &&
            (savedInstanceState == null || viewModel.steps.value.isEmpty())
        ) {
            handled = false
            diagnosticComplete = false
            uiState = uiState.copy(complete = false)
            AutoConnectRunner.startDiagnostic(torManager, this)
        }

        lifecycleScope.launch {
            // The collectors are cancelled below STARTED and relaunched on return, which is why
            // onTerminal depends on handled.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.steps.collect { steps ->
                        uiState = uiState.copy(steps = steps)
                    }
                }
                launch {
                    viewModel.terminal.collect { terminal ->
                        onTerminal(terminal)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The confirmation dialog is closed with the activity, and the reference is dropped.
        cancelDialog?.dismiss()
        cancelDialog = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The same key is read back in onCreate to restore the complete state.
        outState.putBoolean("diagnostic_complete", diagnosticComplete)
    }

    private fun showCancelConfirmation() {
        // Prevents a second confirmation dialog while the first is still showing.
        if (cancelDialog?.isShowing == true) return

        cancelDialog = OrNetAlertDialog.Builder(this)
            .setRestoreKey("ac_cancel_confirm")
            .setTitle(R.string.ac_cancel_dialog_title)
            .setMessage(R.string.ac_cancel_dialog_message)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                cancelDialog = null
                // Confirming cancel stops the runner and Tor and switches to DIRECT mode with both
                // switches off. Every close path clears cancelDialog so a later tap can build a
                // new dialog.
                AutoConnectRunner.cancel()
                torManager.stopTor()
                UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
                ConnectionSharedData.setTorConnectSwitchIsChecked(false)
                ConnectionSharedData.setVpnConnectSwitchIsChecked(false)
                finish()
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
                cancelDialog = null
            }
            .setOnCancelListener {
                cancelDialog = null
            }
            .show()
    }
}
