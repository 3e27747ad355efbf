package com.example.ornet.ui.connecting.compose.screen

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.ornet.R
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.connecting.compose.state.ConnectionHead
import com.example.ornet.ui.connecting.enums.ConnectionMode

/**
 * The header at the top of the screen showing the current connection state.
 *
 * Four heads:
 * - [ConnectionHead.SECURE] — "Connected" with the VPN or Tor mode
 * - [ConnectionHead.NOT_SECURE] — "Disconnected" with Wi-Fi
 * - [ConnectionHead.NO_INTERNET] — a hint to check the internet connection
 * - [ConnectionHead.CONNECTING] — [ConnectingHead]
 *
 * @param selectedMode Current connection mode (picks the mode text and its color).
 * @param current Head to show.
 * @param connectingMode Mode passed to [ConnectingHead].
 * @param connectingLabel Label passed to [ConnectingHead].
 * @param waitingDots Dot count passed to [ConnectingHead].
 */
@Composable
private fun ConnectionHeadSection(
    selectedMode: ConnectionMode,
    current: ConnectionHead,
    connectingMode: ConnectionMode,
    connectingLabel: String,
    waitingDots: Int,
) {
    // The content branches on the lambda's head, not current, so the fading-out copy keeps its own
    // head's text for the whole 400 ms.
    Crossfade(
        targetState = current,
        animationSpec = tween(400),
        label = ""
    ) { head ->
        when (head) {
            // Only VPN gets the VPN text and color; every other selectedMode is shown as Tor.
            ConnectionHead.SECURE ->
                BrowsingWithHead(
                    topText = stringResource(id = R.string.connected),
                    topTextColor = OrNetTheme.colors.lightGrey,
                    stateText = stringResource(
                        if (selectedMode == ConnectionMode.VPN) R.string.vpn
                        else R.string.tor
                    ),
                    stateTextColor = if (selectedMode == ConnectionMode.VPN)
                        OrNetTheme.colors.vpnMode
                    else
                        OrNetTheme.colors.torMode,
                    dotColor = OrNetTheme.colors.switchThumb,
                )

            // Wi-Fi text and direct-mode colors are fixed here, whatever selectedMode is.
            ConnectionHead.NOT_SECURE ->
                BrowsingWithHead(
                    topText = stringResource(id = R.string.disconnected),
                    topTextColor = OrNetTheme.colors.lightGrey,
                    stateText = stringResource(R.string.wi_fi),
                    stateTextColor = OrNetTheme.colors.directMode,
                    dotColor = OrNetTheme.colors.directModeText,
                )

            // Here the hint fills the top text and "no internet" becomes the state text, in
            // orange.
            ConnectionHead.NO_INTERNET ->
                BrowsingWithHead(
                    topText = stringResource(R.string.please_check_your_internet_connection),
                    topTextColor = OrNetTheme.colors.smallHeadingWithOpacity,
                    stateText = stringResource(id = R.string.no_internet),
                    stateTextColor = OrNetTheme.colors.orange,
                    dotColor = OrNetTheme.colors.switchThumb,
                )

            // This head ignores selectedMode and shows connectingMode instead.
            ConnectionHead.CONNECTING ->
                ConnectingHead(
                    connectingMode = connectingMode,
                    connectingLabel = connectingLabel,
                    waitingDots = waitingDots,
                )
        }
    }
}
