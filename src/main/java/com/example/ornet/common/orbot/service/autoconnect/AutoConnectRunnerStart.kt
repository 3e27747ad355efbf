/*
 * Runs the auto-connect troubleshoot as a fixed chain of checks (network, HTTP reachability,
 * server time fetch, clock skew), logging each through trackStep into TroubleshootReport and
 * stopping at the first failure with a matching _terminal state. It then clears bridge settings
 * unless the setup is already direct, and walks the transport ladder in order: switch, bootstrap
 * Tor, probe browsing, and on a failed probe request a new identity and probe once more. A failed
 * bootstrap dumps the Tor log and moves on to the next transport, while a failed probe after a
 * successful bootstrap ends the run as BrowsingFailed. Two refs carry state between steps:
 * serverUtcTimeRef holds the fetched time and previous holds the previous transport. If no
 * transport bootstraps, Tor is stopped on the main dispatcher and preferences fall back to direct
 * mode.
 */
package com.example.ornet.common.orbot.service.autoconnect

import android.content.Context

import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.torconnection.TorManager
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.util.UserPrefs

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.brarovio.android.util.Prefs

/**
 * Runs the auto-connect troubleshoot steps, writing them to [TroubleshootReport],
 * and publishes the final outcome on the terminal state.
 */
suspend fun AutoConnectRunner.start(
    appContext: Context,
    torManager: TorManager,
    settingsRepository: SettingsRepository
) {

    // The report is reset before any section is written, so this run's entries begin a new report.
    TroubleshootReport.reset(appContext)
    TroubleshootReport.section("Starting TOR Troubleshoot")

    TroubleshootReport.section("Checking Internet")
    // Each pre-flight step returns a Boolean from trackStep, and a false result sets exactly one
    // terminal state and leaves start.
    val hasInternet =  trackStep(StepDef.Internet) {
        diagnosticInternetStep(appContext)
    }
    if (!hasInternet) {
        TroubleshootReport.line("No internet connection")
        _terminal.value = AutoConnectTerminal.NoInternet
        return
    }
    TroubleshootReport.line("Internet is Connected")

    // Pre-flight: HTTP reachability probe.
    val hasInternetHttp =  trackStep(StepDef.InternetHttp) {
        checkInternetBrowsingOk()
    }
    if (!hasInternetHttp) {
        _terminal.value = AutoConnectTerminal.NoBrowsing
        return
    }

    // Fetch server UTC time and store it into a Ref
    TroubleshootReport.section("Fetching Date Time")
    // The ref is filled by fetchUtcTime and read later by checkClockSkew and by the terminal
    // choice below, which lets the fetched time pass between steps.
    val serverUtcTimeRef = Ref.ObjectRef<String?>()
    val getUtcTime =  trackStep(StepDef.GetUtcTime) {
        fetchUtcTime(settingsRepository, serverUtcTimeRef)
    }
    if (!getUtcTime) {
        TroubleshootReport.line("Could not fetch server time")
        _terminal.value = AutoConnectTerminal.UtcTimeFailed
        return
    }
    TroubleshootReport.line("Fetched server time: ${serverUtcTimeRef.element}")

    // Compare fetched server time with System time
    TroubleshootReport.section("Checking Date Time")
    val compareTime = trackStep(StepDef.CompareTime) {
        checkClockSkew(serverUtcTimeRef)
    }

    if (!compareTime) {
        TroubleshootReport.line("Device clock is off")
        // A failed skew check is blamed on the device clock only when a non-blank server time was
        // stored. A null or blank value is reported as UtcTimeFailed instead.
        _terminal.value =  if (serverUtcTimeRef.element != null &&  serverUtcTimeRef.element.toString().isNotBlank()){
            AutoConnectTerminal.SystemTimeSkewed
        }else AutoConnectTerminal.UtcTimeFailed
        return
    }
    TroubleshootReport.line("Clock is within range")

    // Clear every bridge-related entry/state
    // Skip when already direct.
    if (!UserPrefs.bridgesAreEnabled()
        && !Prefs.smartConnect
        && Prefs.bridgesList.isEmpty()
        && Prefs.transport == Transport.NONE) {
        // This branch is reached only when bridges, smart connect, the bridge list and the
        // transport are all already off, so these writes restate direct settings and skip the
        // RemoveBridges step.
        Prefs.bridgesList = emptyList()
        Prefs.smartConnect = false
        Prefs.transport = Transport.NONE
        UserPrefs.setBridgesEnabled(false)

        TroubleshootReport.line("Direct connection \u2014 no bridge to remove")
    }else{
        TroubleshootReport.section("Removing Tor Bridges")
        trackStep(StepDef.RemoveBridges) {
            resetBridges()
        }

        TroubleshootReport.line("Cleared bridges and Smart Connect")
    }

    // Try tor on every transport of the ladder in turn.

    // Previous transport.
    var previous = Ref.ObjectRef<Transport?>()

    // Next transport.
    ladder.forEach { t ->

        if (t == Transport.NONE){
            // Stop the previously started transport.
            try {
                // previous is passed by reference to restoreTransport and bootOk. On the NONE rung
                // it is stopped here, and any exception is swallowed so the direct attempt still
                // runs.
                previous.element?.stop()
            } catch (e: Exception) {
            }
            // Persist the target transport.
            Prefs.transport = t

        }else{
            TroubleshootReport.section("Switching to ${t.id}")
            trackStep(StepDef.SwitchTransport(t)) {
                restoreTransport(previous, t)
            }
            TroubleshootReport.line("Switched to ${t.id}")
        }

        TroubleshootReport.section("Connecting Tor via ${t.id}")

        val bootOK = trackStep(StepDef.TorBootstrap(t)) {
            bootOk(torManager, previous, t)
        }

        if (!bootOK) {
            // A null progress value is logged as 0.
            val progress = torManager.progress.value ?: 0

            TroubleshootReport.line("Tor Connection Progress Stuck at: $progress")

            TroubleshootReport.section("Internal Tor Log (${t.id})")

            TroubleshootReport.raw(torManager.recentTorLog())

            // This return only moves on to the next rung of the ladder, not out of start.
            return@forEach
        }

        TroubleshootReport.line("Tor bootstrapped via ${t.id}")

        val torBrowsingOk = trackStep(StepDef.TorBrowsing(t)) {
            probeOk(torManager)
        }

        if (torBrowsingOk) {
            TroubleshootReport.line("Tor browsing OK via ${t.id}")
            // The bridge UI state is persisted for the working transport before Succeeded is
            // published. The return exits start, so later rungs are never tried.
            persistBridgeUiState(t)
            _terminal.value = AutoConnectTerminal.Succeeded(t)
            return
        }

        // Request a new circuit and re-probe once.
        TroubleshootReport.section("Changing Tor Identity")
        trackStep(StepDef.NewIdentity(t)) {
            requestNewIdentity(torManager)
        }

        // The probe is retried exactly once, after the new identity is requested.
        val retryOk = trackStep(StepDef.TorBrowsingRetry(t)) {
            retryOk(torManager)
        }

        if (retryOk) {
            TroubleshootReport.line("Tor browsing OK via ${t.id} after new identity")
            persistBridgeUiState(t)
            _terminal.value = AutoConnectTerminal.Succeeded(t)
            return
        }

        TroubleshootReport.line("Tor Browsing Failed On All URLs via ${t.id}")
        TroubleshootReport.section("Tor Troubleshooting End")
        TroubleshootReport.line("Tor connected via ${t.id} but browsing failed")
        // A transport that bootstraps but cannot browse ends the whole run, and the remaining
        // rungs are not tried.
        _terminal.value = AutoConnectTerminal.BrowsingFailed(t)
        return
    }

    TroubleshootReport.section("Tor Troubleshooting End")
    TroubleshootReport.line("All transports failed \u2014 Tor not connected")

    // This point is reached only when no rung bootstrapped or the ladder is empty. stopTor runs on
    // the main dispatcher.
    withContext(Dispatchers.Main) {
        stopTor(torManager)
    }

    // All transports failed
    UserPrefs.setBridgesEnabled(false)
    // The connection mode and both shared switches are reset to direct and off before TorFailed is
    // published.
    UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
    ConnectionSharedData.setTorConnectSwitchIsChecked(false)
    ConnectionSharedData.setVpnConnectSwitchIsChecked(false)
    _terminal.value = AutoConnectTerminal.TorFailed

}
