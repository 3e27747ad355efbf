package com.example.ornet.ui.browser

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.ext.geckobrowser.showContextMenuForVideo
import com.example.ornet.common.ext.geckobrowser.stopTorAndStartVpn
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.showMessageDialog
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectStep
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectTerminal
import com.example.ornet.common.orbot.service.autoconnect.StepDef
import com.example.ornet.common.orbot.service.autoconnect.StepStatus
import com.example.ornet.common.orbot.service.autoconnect.TroubleshootMode
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.ui.autoconnect.AutoConnectPrompts
import com.example.ornet.ui.autoconnect.TroubleshootStepLabel
import com.example.ornet.ui.browser.compose.home.state.HomeFocusBridge
import com.example.ornet.ui.browser.compose.screen.ScreenshotUi
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.ui.more.Hilt_SettingsActivity
import com.example.ornet.webview.GeckoPrivacy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.mozilla.geckoview.GeckoSession
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("TooManyFunctions", "LargeClass")
class GeckoBrowserActivity : Hilt_SettingsActivity() {

    private val shell = BrowserShellState()

    private var troubleshootHideJob: Job? = null

    // Screenshots
    private var lastScreenshot: ScreenshotUi? by mutableStateOf(null)
    private var switchCover: ImageBitmap? by mutableStateOf(null)
    private var switchCoverFading: Boolean by mutableStateOf(false)

    // Coroutines
    private val scope: CoroutineScope = MainScope()

    private val homeFocus = HomeFocusBridge()

    // Props/UI state
    var counterTimer: CountDownTimer? = null
    var counter: Float = 0F
    private val currentProgress = SingleLiveEvent<Float>()

    // Dialogs
    private var lastTabDialog: OrNetAlertDialog? = null

    private fun onStripTabClose(tabId: String) {
        // Tab closes from the strip are ignored while tabsHost is active or the last-tab dialog is
        // already up, so dialogs never stack.
        if (tabsHost.isActive) return
        val dialog = lastTabDialog
        if (dialog != null && dialog.isShowing) return
        val uiState = tabsHost.uiState
        val tabs = if (uiState.privateSelected) uiState.privateTabs else uiState.normalTabs
        // Only the current mode's list counts, so the last private tab asks for confirmation even
        // when normal tabs remain.
        if (tabs.size > 1) {
            closeStripTab(tabId, null)
            return
        }
        // Closing the last tab of the current mode asks for confirmation first
        lastTabDialog = OrNetAlertDialog.Builder(this)
            .setTitle(R.string.close_tab)
            .setMessage(R.string.close_last_tab_message)
            .setDestructiveNegativeButton(getString(R.string.cancel)) { }
            .setPositiveButton(R.string.close) { closeStripTab(tabId, null) }
            .show()
    }

    private fun onTabTakeOff(entity: TabEntity, resetHome: Boolean) {
        setPrivateModeUiIfNeeded()
        setTabsCount()
        // Tabs that don't skip home show the home screen. A reset clears focus, suggestions and
        // scroll, otherwise the saved scroll is restored.
        if (!viewModel.skipsHome(entity)) {
            if (resetHome) {
                homeFocus.clearFocus()
                hideSuggestionsRecyclerViewOfHomeScreen()
                resetHomeScroll()
            } else {
                restoreHomeScroll()
            }
            configureHomeLayout()
            return
        }
        val title = viewModel.titleFor(entity)
        val url = viewModel.urlFor(entity)
        setDomainName(url ?: "")
        setAddressText(title)
        // This is read before configureBrowserLayout, so the check below uses the state from
        // before that call.
        val browserTabVisible = shell.browserTabVisible
        configureBrowserLayout()
        if (!browserTabVisible) {
            shell.geckoVisible = false
        }
    }

    private fun onTroubleshootTerminal(terminal: AutoConnectTerminal?) {
        applyTroubleshootAvailability()
        // Outside AUTO_CONNECT mode, every terminal just hides the troubleshoot panel and shows no
        // dialog.
        if (AutoConnectRunner.activeMode != TroubleshootMode.AUTO_CONNECT) {
            troubleshootHideJob?.cancel()
            hideTroubleshoot()
            return
        }
        // A pre-check failure falls back to direct mode: connecting stops and the state becomes
        // NOT_SECURE.
        if (AutoConnectPrompts.isPreCheckFailure(terminal)) {
            troubleshootHideJob?.cancel()
            hideTroubleshoot()
            AutoConnectPrompts.maybeShowSettingsDialog(this, torManager, terminal)
            viewModel.setDirectModeUiForDialog(this)
            viewModel.connecting.postValue(false)
            setConnectionState(ConnectionState.NOT_SECURE)
            return
        }
        // Every branch cancels a pending delayed hide first, so a hide left over from an earlier
        // terminal cannot close the panel state set here.
        when (terminal) {
            is AutoConnectTerminal.TorFailed, is AutoConnectTerminal.BrowsingFailed -> {
                troubleshootHideJob?.cancel()
                hideTroubleshoot()
                AutoConnectPrompts.showSendReportDialog(
                    this,
                    { viewModel.sendTroubleshootReport(this) },
                    { }
                )
            }

            AutoConnectTerminal.Running -> {
                troubleshootHideJob?.cancel()
                showTroubleshoot()
            }

            AutoConnectTerminal.NotStarted, AutoConnectTerminal.Cancelled -> {
                troubleshootHideJob?.cancel()
                hideTroubleshoot()
            }

            is AutoConnectTerminal.Succeeded -> {
                troubleshootHideJob?.cancel()
                hideTroubleshoot()
                AutoConnectPrompts.showSuccessDialog(this) { }
                AutoConnectRunner.consumeTerminal()
            }

            else -> {
                troubleshootHideJob?.cancel()
                // The job is kept so the next terminal can cancel this hide.
                troubleshootHideJob = lifecycleScope.launch {
                    hideTroubleshoot()
                }
            }
        }
    }

    private fun onVpnSwitchChanged(isChecked: Boolean) {
        if (isOnline()) {
            if (isChecked) {
                // Switching from Tor to VPN first tears down Tor's connecting UI and any
                // troubleshoot run. The VPN state is then applied on the common path below.
                if (ConnectionSharedData.torConnectSwitchIsChecked) {
                    ConnectionSharedData.updateConnectionSwitchesState(false, true)
                    viewModel.updateConnectionMode(ConnectionMode.VPN)
                    viewModel.setVpnModeUiForDialog()
                    clearTorConnectingShellUi()
                    stopTorAndAnyTroubleshootRun()
                }
                ConnectionSharedData.updateConnectionSwitchesState(false, true)
                updateConnectionSwitchesState(false, true)
                viewModel.updateConnectionMode(ConnectionMode.VPN)
                stopTorAndStartVpn()
                return
            }
            viewModel.setShouldShowNoInterNetLayout(false)
            clearVpnConnectingShellUi()
            // Turning VPN off leaves the Tor switch as it was.
            ConnectionSharedData.updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            // The Tor proxy is dropped and the mode set to DIRECT only when neither switch is on.
            if (ConnectionSharedData.bothSwitchesAreOff()) {
                GeckoPrivacy.disableProxyForTor()
                viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                setConnectionState(ConnectionState.NOT_SECURE)
            }
            VpnControlClient.stopV2Ray(this)
            // The switches are applied again 500 ms later with Tor's current state and VPN off.
            runAfterDelay(500L) {
                updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            }
            return
        }
        // Offline with the switch turned off, the teardown is the same as online but without the
        // delayed refresh.
        if (!isChecked) {
            viewModel.setShouldShowNoInterNetLayout(false)
            clearVpnConnectingShellUi()
            ConnectionSharedData.updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            if (ConnectionSharedData.bothSwitchesAreOff()) {
                GeckoPrivacy.disableProxyForTor()
                viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                setConnectionState(ConnectionState.NOT_SECURE)
            }
            VpnControlClient.stopV2Ray(this)
            return
        }
        // Offline: the VPN switch cannot be turned on
        ConnectionSharedData.updateVpnSwitchState(false)
        updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
        showMessageDialog(getString(R.string.no_internet), getString(R.string.no_internet_title))
    }

    private fun openScreenshot(screenshot: ScreenshotUi) {
        // The preview state is cleared before the viewer launches, even if that launch fails.
        lastScreenshot = null
        // If no app can view the image, the failure is swallowed and nothing opens.
        runCatching {
            startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(screenshot.uri, "image/png")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        }
    }

    /**
     * Padding is skipped only when home is visible with its search bar at the bottom.
     */
    private fun padsForKeyboard(): Boolean {
        return !shell.homeVisible || !homeUiState.searchBarBottom
    }

    private fun pageRectInShell(): Rect? {
        val pageBounds = shell.pageBounds
        // A missing bounds value or one with zero or negative width or height yields null.
        if (pageBounds != null && pageBounds.right - pageBounds.left > 0f &&
            pageBounds.bottom - pageBounds.top > 0f
        ) {
            return pageBounds
        }
        return null
    }

    private fun renderTroubleshootStep(steps: List<AutoConnectStep>) {
        // An empty step list shows the generic troubleshooting label and no percentage.
        val step = steps.lastOrNull()
        shell.troubleshootStatus = if (step == null) {
            getString(R.string.tc_browser_troubleshooting)
        } else {
            TroubleshootStepLabel.of(this, step)
        }
        // Percentage is only shown while the Tor bootstrap step is running
        val progress = if (step != null && step.status == StepStatus.RUNNING && step.def is StepDef.TorBootstrap) {
            step.progress
        } else {
            null
        }
        // toInt truncates, so a progress of 42.7 is shown as 42.
        shell.troubleshootProgress = progress?.let { getString(R.string.ac_progress_pct, it.toInt()) }
    }

    private fun resetScroll() {
    }

    private fun saveScreenshot(bitmap: Bitmap): Uri? {
        // Locale.US keeps the timestamp digits in ASCII whatever the device locale is.
        val displayName = "Screenshot_${SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())}_OrNET.png"
        val relativePath = "${Environment.DIRECTORY_PICTURES}/Screenshots"
        val values = ContentValues()
        values.put("_display_name", displayName)
        values.put("mime_type", "image/png")
        // From API 29 the file is placed by relative_path and stays pending until written. Older
        // versions need the folder created and an absolute _data path instead.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put("relative_path", relativePath)
            values.put("is_pending", 1)
        } else {
            val directory = Environment.getExternalStoragePublicDirectory(relativePath)
            directory.mkdirs()
            values.put("_data", File(directory, displayName).absolutePath)
        }
        // If MediaStore refuses the insert, nothing was created, so there is nothing to clean up.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        // A null stream or any write exception counts as not saved rather than crashing.
        val saved = runCatching {
            contentResolver.openOutputStream(uri)!!.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
        }.getOrDefault(false)
        if (!saved) {
            // Removes the row inserted above so a failed write leaves no empty image entry.
            contentResolver.delete(uri, null, null)
            return null
        } else if (Build.VERSION.SDK_INT >= 29) {
            // Clearing is_pending makes the finished image visible to other apps.
            val pendingValues = ContentValues()
            pendingValues.put("is_pending", 0)
            contentResolver.update(uri, pendingValues, null, null)
        }
        return uri
    }

    private fun setScreenShotOnTheTab(bitmap: Bitmap, session: OrNetSession?) {
        // Without a session there is no tab to attach the screenshot to.
        if (session == null) return
        // Saving runs on the IO dispatcher to keep the work off the main thread.
        scope.launch(Dispatchers.IO) {
            viewModel.saveTabScreenshot(session, bitmap)
        }
    }

    private fun shareScreenshot(screenshot: ScreenshotUi) {
        lastScreenshot = null
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, screenshot.uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                null
            )
        )
    }

    private fun shouldIgnoreStartPage(url: String): Boolean {
        // Both parts must match, so a startpage URL outside /sp/search is not ignored.
        return url.contains("startpage") && url.contains("/sp/search")
    }

    private fun showLinkContextMenu(url: String, element: GeckoSession.ContentDelegate.ContextElement) {
        showContextMenuForVideo(
            url,
            element.srcUri,
            element.linkUri,
            { viewModel.openInNewTab(it) },
            { viewModel.openInNewPrivateTab(it) },
            { viewModel.downloadFile(this, url) },
            { viewModel.copyToClipboard(it) }
        )
    }

    private fun showSearchedHistoryRecyclerViewWithData() {
        viewModel.getAllSearchedHistory()
    }

    private fun timerAction() {
        // Each tick adds 0.1 to counter and shows half the real progress plus counter. For
        // example, with currentProgress 0.8 the first tick shows 0.4 + 0.1 = 0.5. The timer stops
        // once counter reaches 0.5 or progress exceeds 1.0.
        if (counter < 0.5) {
            // currentProgress must already hold a value when the timer ticks, because the `!!`
            // here throws otherwise.
            val progress = currentProgress.value!!
            if (progress <= 1.0f) {
                counter += 0.1f
                updateProgress(currentProgress.value!! * 0.5f + counter)
                return
            }
        }
        counterTimer?.cancel()
        counterTimer = null
    }
}
