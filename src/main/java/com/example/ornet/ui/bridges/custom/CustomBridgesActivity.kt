/*
 * Hosts the custom bridges screen and routes its callbacks: text edits, QR scans and Connect go to
 * CustomBridgesViewModel, while the other buttons open a browser chooser, copy a link, open the
 * Telegram bot or start an email. The screen redraws from the view model's StateFlow and from the
 * Compose-backed copiedUrl field. The QR launcher is registered after setContent, but it is only
 * read inside the scan callback, which runs on a user tap after onCreate has returned. Connect
 * either shows a toast or finishes with RESULT_OK.
 */
package com.example.ornet.ui.bridges.custom

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.launchShareWebBrowserChooser
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.bridges.custom.compose.screen.CustomBridgesScreen
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint
import io.github.g00fy2.quickie.QRResult
import io.github.g00fy2.quickie.ScanCustomCode
import io.github.g00fy2.quickie.config.ScannerConfig
import org.brarovio.android.service.OrbotConstants
import org.brarovio.android.util.StringUtils

/** Add custom bridges lines (one per line), scan QR from bridges page, etc.*/
@AndroidEntryPoint
class CustomBridgesActivity : Hilt_CustomBridgesActivity() {

    private val viewModel : CustomBridgesViewModel by viewModels()

    /**
     * Created enabled, so it replaces the default back handling; the screen's own back button
     * calls the same handler, so both paths finish with the same swipe transition.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
            swipeToRightTransition(this@CustomBridgesActivity)
        }
    }

    val URL_TOR_BRIDGES = "https://bridges.brarovio.org/bridges"

    /**
     * Assigned at the end of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var qrScanResultLauncher: ActivityResultLauncher<ScannerConfig>

    /** The link last copied, shown under the link card. */
    private var copiedUrl by mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Collecting here recomposes the screen whenever onInputChange or addFromQr pushes a
            // new state.
            val state by viewModel.state.collectAsState()
            // The screen reads OrNetTheme's colours, which only the theme provides.
            OrNetTheme {
            CustomBridgesScreen(
                state = state,
                copiedUrl = copiedUrl,
                onInputChange = viewModel::onInputChange,
                onRequestBridgesViaEmail = ::requestBridgeViaMail,
                onOpenBridgeInWebBrowser = onGetBridgeLinkClick@{
                    val bridgesUri = OrbotConstants.GET_BRIDES_BRIDGES_URI.toString()
                    launchShareWebBrowserChooser(this@CustomBridgesActivity, bridgesUri)
                },
                onCopyUrl = {
                    // copy share link for bridges in clipboard
                    val bridgesUri = OrbotConstants.GET_BRIDES_BRIDGES_URI.toString()
                    StringUtils.copyToClipboard("bridge_url", bridgesUri, this@CustomBridgesActivity)
                    copiedUrl = bridgesUri
                },
                onShareMyQr = {
                    // open up telegram bot
                    startActivity(Intent(Intent.ACTION_VIEW, OrbotConstants.GET_BRIDES_TELEGRAM_BOT))
                },
                onScanQrCode = {
                    qrScanResultLauncher.launch(ScannerConfig.build { })
                },
                onBack = { onBackPressedCallback.handleOnBackPressed() },
                onConnect = ::onConnectClick,
            )
            }
        }

        // The status bar and the navigation bar share the same colour resource; the status bar
        // text colour also depends on the app's theme mode.
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))

        changeNavigationBarColor(this, R.color.statusBarColor)

        // Bound to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Must run during onCreate, because activity result launchers have to be registered before
        // the activity is started.
        qrScanResultLauncher = registerForActivityResult(ScanCustomCode(), ::onQrResult)
    }

    private fun onQrResult(result: QRResult) {
        // Other results, such as a cancelled scan, are ignored, as is a success with a null
        // rawValue; the QrMerge returned by addFromQr is also discarded, so the user gets no
        // feedback for duplicate or unparsable codes.
        if (result is QRResult.QRSuccess) {
            result.content.rawValue?.let { viewModel.addFromQr(it) }
        }
    }

    private fun onConnectClick() {
        // With blank input and no configured custom bridges this gives EMPTY. With blank input but
        // existing bridges it gives OK, and the activity finishes without changing the saved
        // bridges.
        when (viewModel.connect()) {
            BridgeInputCheck.EMPTY -> Toast.makeText(
                this,
                getString(R.string.enter_bridge_address),
                Toast.LENGTH_LONG,
            ).show()

            BridgeInputCheck.INVALID -> Toast.makeText(
                this,
                getString(R.string.invalid_bridge_format),
                Toast.LENGTH_LONG,
            ).show()

            BridgeInputCheck.OK -> {
                // Set before finish so the calling activity receives RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun requestBridgeViaMail() {
        val mailto = "mailto:bridges@brarovio.org"
        // ACTION_SENDTO with a mailto URI is only resolved by email apps. If none is installed,
        // the catch below swallows the exception and nothing happens.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse(mailto)
        val subject = "get transport"
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, "get transport")

        try {
            startActivity(emailIntent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

}
