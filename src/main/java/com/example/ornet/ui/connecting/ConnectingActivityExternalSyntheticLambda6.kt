/*
 * Provides the Compose content for the connecting activity as a (Composer, Int) function, with
 * classId choosing what gets drawn. A classId of 0 draws a theme wrapper, and any other value
 * draws the connecting screen. Calling invoke forwards the composer to a composable lambda that
 * calls Content. Under 0, Content creates a second instance with id 1, so the screen is drawn
 * inside OrNetTheme. The screen branch reads the activity's uiState and builds eighteen callback
 * objects for ConnectingScreen. Each callback is remembered against the activity.
 */
package com.example.ornet.ui.connecting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember

import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.connecting.compose.screen.ConnectingScreen

/**
 * classId is only ever compared against 0, so every non-zero value draws the same screen.
 */
class ConnectingActivityExternalSyntheticLambda6(
    private val activity: ConnectingActivity,
    private val classId: Byte
) : (Composer, Int) -> Unit {

    // A composable lambda is compiled to a (Composer, Int) function, so it runs on the caller's composer
    private val content: @Composable () -> Unit = { Content() }

    /**
     * p2 is passed through unchanged, so the caller's change flags reach the composable content as
     * they are.
     */
    override fun invoke(p1: Composer, p2: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(p1, p2)
    }

    @Composable
    internal fun Content() {
        // The Byte is widened to Int so the when can match the literal 0.
        when (this.classId.toInt()) {
            0 -> {
                OrNetTheme {
                    // The new instance is built with 1, so its Content takes the else branch. It
                    // is called directly as a composable inside the theme block rather than
                    // through invoke.
                    ConnectingActivityExternalSyntheticLambda6(activity, 1).Content()
                }
            }

            else -> {
                // uiState is read on every recomposition and is not remembered, so
                // ConnectingScreen always gets the activity's current value.
                val uiState = activity.uiState
                // Each remember uses the activity as its key, so a handler is built once and
                // reused across recompositions. A new handler is built only when a different
                // activity instance is passed. The numbers given to ConnectingActivityLambda1 and
                // ConnectingActivityLambda5 differ for each handler, so their pairing with the
                // variable names must stay as written.
                val onTorSwitchChangeLambda = remember(activity) {
                    ConnectingActivityLambda1(activity, 5)
                }
                val onTorDisconnectLambda = remember(activity) {
                    ConnectingActivityLambda1(activity, 6)
                }
                val onVpnSwitchChangeLambda = remember(activity) {
                    ConnectingActivityLambda1(activity, 7)
                }
                val onVpnDisconnectLambda = remember(activity) {
                    ConnectingActivityLambda1(activity, 8)
                }
                val onResetClickHandler = remember(activity) {
                    ResetClickReference(activity)
                }
                val onTroubleshootIconClickHandler = remember(activity) {
                    TroubleshootIconClickReference(activity)
                }
                val onTorBackUpClickLambda = remember(activity) {
                    ConnectingActivityLambda1(activity, 9)
                }
                val onTorConnectChangeHandler = remember(activity) {
                    TorConnectChangedReference(activity)
                }
                val onTorConnectLaunchChangeHandler = remember(activity) {
                    TorConnectOnLaunchChangedReference(activity)
                }
                val openTorCountriesHandler = remember(activity) {
                    OpenTorCountriesReference(activity)
                }
                val onTorErrorRetryHandler = remember(activity) {
                    ConnectingActivityLambda1(activity, 10)
                }
                val onTorErrorCloseHandler = remember(activity) {
                    ConnectingActivityLambda5(activity, 18)
                }
                val onVpnConnectChangeHandler = remember(activity) {
                    VpnConnectChangedReference(activity)
                }
                val onVpnConnectLaunchChangeHandler = remember(activity) {
                    VpnConnectOnLaunchChangedReference(activity)
                }
                val openVpnCountriesHandler = remember(activity) {
                    OpenVpnCountriesReference(activity)
                }
                val onVpnErrorRetryHandler = remember(activity) {
                    ConnectingActivityLambda5(activity, 19)
                }

                val onVpnErrorCloseHandler = remember(activity) {
                    ConnectingActivityLambda5(activity, 20)
                }
                // Arguments are passed by position. If two handlers share a type, swapping them
                // still compiles but connects the wrong action, so their order has to match the
                // parameter order of ConnectingScreen.
                ConnectingScreen(
                    uiState,
                    onTorSwitchChangeLambda,
                    onTorDisconnectLambda,
                    onVpnSwitchChangeLambda,
                    onVpnDisconnectLambda,
                    onResetClickHandler,
                    onTroubleshootIconClickHandler,
                    onTorBackUpClickLambda,
                    onTorConnectChangeHandler,
                    onTorConnectLaunchChangeHandler,
                    openTorCountriesHandler,
                    onTorErrorRetryHandler,
                    onTorErrorCloseHandler,
                    onVpnConnectChangeHandler,
                    onVpnConnectLaunchChangeHandler,
                    openVpnCountriesHandler,
                    onVpnErrorRetryHandler,
                    onVpnErrorCloseHandler
                )
            }
        }
    }
}
