/*
 * Runs a staged connectivity diagnostic that resets TroubleshootReport, logs each stage to it, and
 * sets AutoConnectRunner._terminal once on every path that returns. Each stage runs through
 * AutoConnectRunner.trackStep, and its Boolean result decides whether to go on. With no internet
 * it stops at once. In non-Tor mode it checks only HTTP access. In Tor mode it makes sure the
 * service is running, waits for bootstrap, and probes browsing, and if that fails it changes
 * identity and retries once.
 */
package com.example.ornet.common.orbot.service.autoconnect

import android.content.Context
import com.example.ornet.common.torconnection.TorManager
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.UserPrefs
import org.brarovio.android.util.Prefs

internal suspend fun startDiagnostic(
    appContext: Context,
    torManager: TorManager
) {
    // The reset comes first so the report holds only this run's lines.
    TroubleshootReport.reset(appContext)
    TroubleshootReport.section("Starting Diagnostic Troubleshoot")
    TroubleshootReport.section("Checking Internet")

    val hasInternet = AutoConnectRunner.trackStep(StepDef.Internet) {
        diagnosticInternetStep(appContext)
    }

    if (!hasInternet) {
        TroubleshootReport.line("No internet connection")
        AutoConnectRunner._terminal.value = AutoConnectTerminal.DiagnosticNoInternet
        return
    }
    TroubleshootReport.line("Internet is Connected")

    // Any mode other than TOR takes the HTTP-only branch.
    val usingTor = UserPrefs.getConnectionMode() == ConnectionMode.TOR

    if (!usingTor) {
        // sin Tor: verificar solo acceso HTTP real
        val httpReady = AutoConnectRunner.trackStep(StepDef.InternetHttp) {
            checkInternetBrowsingOk()
        }

        AutoConnectRunner._terminal.value = if (httpReady)
            AutoConnectTerminal.DiagnosticSuccess
        else
            AutoConnectTerminal.DiagnosticNoInternet

        return
    }


    // A service start is tried only when it is not already running, and a successful start goes on
    // without its own tracked step.
    if (!torManager.torServiceRunning()) {
        val started = AutoConnectRunner.ensureTorServiceRunning(torManager)
        if (!started) {
            TroubleshootReport.section("Diagnostic End")
            TroubleshootReport.line("Tor service could not be started")
            AutoConnectRunner._terminal.value = AutoConnectTerminal.DiagnosticFailed
            return
        }
    }

    // The transport is read once, so every Tor step below records the same value.
    val transport = Prefs.getTransport()

    // 2) Esperar bootstrap
    if (!torManager.torIsConnected()) {
        // This step is skipped when Tor already reports connected.
        val bootstrapped = AutoConnectRunner.trackStep(StepDef.TorBootstrap(transport)) {
            checkBootstrapped(torManager)
        }
        if (!bootstrapped) {
            TroubleshootReport.section("Diagnostic End")
            TroubleshootReport.line("Tor did not bootstrap")
            AutoConnectRunner._terminal.value = AutoConnectTerminal.DiagnosticFailed
            return
        }
    }

    // 3) Tor navegando?
    val navOk = AutoConnectRunner.trackStep(StepDef.TorBrowsing(transport)) {
        probeBrowsingOk(torManager)
    }
    if (navOk) {
        AutoConnectRunner._terminal.value = AutoConnectTerminal.DiagnosticSuccess
        return
    }

    TroubleshootReport.section("Changing Tor Identity")
    // This step's result is ignored, so only the retry decides the outcome.
    AutoConnectRunner.trackStep(StepDef.NewIdentity(transport)) {
        restartTorAndWait(torManager)
    }
    val secondTry = AutoConnectRunner.trackStep(StepDef.TorBrowsingRetry(transport)) {
        retryProbeBrowsing(torManager)
    }

    // Only failures and this retry path write this section, and a first-try success returns
    // earlier without it.
    TroubleshootReport.section("Diagnostic End")
    if (secondTry) {
        AutoConnectRunner._terminal.value = AutoConnectTerminal.DiagnosticSuccess
    } else {
        TroubleshootReport.line("Tor connected but browsing failed")
        AutoConnectRunner._terminal.value = AutoConnectTerminal.DiagnosticFailed
    }
}
