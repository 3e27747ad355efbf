/*
 * Draws the connecting screen and the building blocks around it: a top bar, a three-icon action
 * row, a header that crossfades between connection states, Tor and VPN cards, a troubleshoot step
 * list and switch cards. ConnectingScreen keeps the top bar fixed above a scrolling column and
 * hands a row style down through LocalSettingsRowStyle before calling ConnectingScreenContent.
 * Data only flows down from ConnectingUiState and plain parameters, and every user action goes
 * back up through a callback. The only state kept here is remembered animation, scroll, list and
 * text-measurer state, so every composable redraws purely from its arguments. StatusAndResetRow
 * and ActionIcon share actionCaptionStyle, so captions are measured with the same style they are
 * drawn with.
 */
package com.example.ornet.ui.connecting.compose.screen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.sellalin.settingmodule.R as SettingModuleR
import com.example.ornet.R
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectStep
import com.example.ornet.common.orbot.service.autoconnect.StepDef
import com.example.ornet.common.orbot.service.autoconnect.StepStatus
import com.example.ornet.ui.autoconnect.TroubleshootStepLabel
import com.example.ornet.ui.autoconnect.compose.screen.StepStatusSlot
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.LocalSettingsRowStyle
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.SettingsRowStyle
import com.example.ornet.ui.compose.SettingsSwitchRow
import com.example.ornet.ui.compose.borderlessClickable
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.compose.theme.sfProDisplay
import com.example.ornet.ui.compose.theme.textSize
import com.example.ornet.ui.connecting.compose.state.ConnectingUiState
import com.example.ornet.ui.connecting.compose.state.ConnectionHead
import com.example.ornet.ui.connecting.enums.ConnectionMode
import kotlin.math.roundToInt
import ui.theme.Dimens

/**
 * Root of the screen; it only arranges layout and forwards each callback unchanged to TopBar or
 * ConnectingScreenContent, so all behaviour on click lives with the caller.
 */
@Composable
internal fun ConnectingScreen(
    state: ConnectingUiState,
    onCloseClick: () -> Unit,
    onOpenInfo: () -> Unit,
    onOpenContactUs: () -> Unit,
    onStatusClick: () -> Unit,
    onResetClick: () -> Unit,
    onTroubleshootIconClick: () -> Unit,
    onTroubleshootClick: () -> Unit,
    onTorConnectChange: (Boolean) -> Unit,
    onTorConnectOnLaunchChange: (Boolean) -> Unit,
    onTorLocationClick: () -> Unit,
    onTorBridgeClick: () -> Unit,
    onTorSmartConnectChange: (Boolean) -> Unit,
    onVpnConnectChange: (Boolean) -> Unit,
    onVpnConnectOnLaunchChange: (Boolean) -> Unit,
    onVpnLocationClick: () -> Unit,
    onShowPanelOnStartupChange: (Boolean) -> Unit,
    onAutoTroubleshootChange: (Boolean) -> Unit,
) {
    // The outer column does not scroll, so the top bar stays pinned while the inner column below
    // scrolls under it; systemBarsPadding keeps both clear of the status and navigation bars.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(OrNetUi.screenBackground)
                .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar(
            onClose = onCloseClick,
            onOpenInfo = onOpenInfo,
            onOpenContactUs = onOpenContactUs,
        )

        // Only this inner column scrolls; anything placed inside it gets unbounded height, so
        // nested vertical lists must set their own maximum height.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Every settings row composed inside this block reads its text sizes, description
            // color and paddings from connectingRowStyle instead of the default style.
            CompositionLocalProvider(
                LocalSettingsRowStyle provides connectingRowStyle(),
            ) {
                // The reset icon asks for a new identity; the icon after it starts troubleshooting.
                ConnectingScreenContent(
                    state = state,
                    onTroubleshootClick = onTroubleshootClick,
                    onStatusClick = onStatusClick,
                    onRefreshClick = onResetClick,
                    onResetClick = onTroubleshootIconClick,
                    onTorConnectChange = onTorConnectChange,
                    onTorConnectOnLaunchChange = onTorConnectOnLaunchChange,
                    onTorLocationClick = onTorLocationClick,
                    onTorBridgeClick = onTorBridgeClick,
                    onTorSmartConnectChange = onTorSmartConnectChange,
                    onVpnConnectChange = onVpnConnectChange,
                    onVpnConnectOnLaunchChange = onVpnConnectOnLaunchChange,
                    onVpnLocationClick = onVpnLocationClick,
                    onShowPanelOnStartupChange = onShowPanelOnStartupChange,
                    onAutoTroubleshootChange = onAutoTroubleshootChange,
                )

                // Trailing space so the last card does not sit flush against the bottom when the
                // column is scrolled to its end.
                Spacer(Modifier.height(dimen(SettingModuleR.dimen.size_large)))
            }
        }
    }
}

/**
 * Composable only because dimen, textSize and colorResource read resources during composition; it
 * builds a fresh style from the settings module's dimensions and this app's description color.
 */
@Composable
private fun connectingRowStyle(): SettingsRowStyle =
    SettingsRowStyle(
        valueTextSize = textSize(SettingModuleR.dimen.body_small_text_size),
        titleTextSize = textSize(SettingModuleR.dimen.body_medium_text_size),
        descriptionColor = colorResource(R.color.connectingRowDescriptionColor),
        horizontalPadding = dimen(SettingModuleR.dimen.size_large),
        valueEndMargin = dimen(SettingModuleR.dimen.connecting_row_value_end_margin),
    )

/**
 * Info and contact icons sit at the start, separated by a fixed gap, and the weighted spacer
 * pushes the close button to the end edge.
 */
@Composable
private fun TopBar(
    onClose: () -> Unit,
    onOpenInfo: () -> Unit,
    onOpenContactUs: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = OrNetUi.screenPadding,
                    top = Dimens.screenTopMargin,
                    end = OrNetUi.screenPadding,
                    bottom = Dimens.screenHeaderBottomMargin,
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TopBarIcon(
            iconRes = R.drawable.ic_info_link,
            contentDescription = null,
            onClick = onOpenInfo,
        )
        Spacer(Modifier.width(dimen(SettingModuleR.dimen.size_large_increased)))
        TopBarIcon(
            iconRes = R.drawable.ic_contact_us_vector,
            contentDescription = R.string.contact_us,
            onClick = onOpenContactUs,
        )
        // The weighted spacer takes all width left after the icons, so the close button always
        // lands at the trailing edge whatever the screen width.
        Spacer(Modifier.weight(1f))
        CloseButton(onClose)
    }
}

/**
 * The description resource is optional; a null id stays null, so no string lookup is made and the
 * image is given no description.
 */
@Composable
private fun TopBarIcon(
    @DrawableRes iconRes: Int,
    @StringRes contentDescription: Int?,
    onClick: () -> Unit,
) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = contentDescription?.let { stringResource(it) },
        modifier =
            Modifier
                .size(Dimens.headerIcon)
                .borderlessClickable(onClick = onClick),
    )
}

/**
 * Lays out the status, reset and troubleshoot icons centred in one row, with gaps sized from the
 * measured caption widths so neighbouring captions centred under their icons do not collide. Each
 * icon has its own enabled flag and callback; only the middle one can show a spinner.
 */
@Composable
internal fun StatusAndResetRow(
    statusEnabled: Boolean,
    refreshEnabled: Boolean,
    resetInProgress: Boolean,
    troubleshootEnabled: Boolean,
    onStatusClick: () -> Unit,
    onRefresh: () -> Unit,
    onReset: () -> Unit,
) {
    // This spacer is emitted into the caller's layout, not into the Row, so it adds vertical space
    // only when the caller is a column.
    Spacer(Modifier.height(dimen(SettingModuleR.dimen.size_medium)))

    val statusCaption = stringResource(R.string.status)
    val resetCaption = stringResource(R.string.reset)
    val troubleshootCaption = stringResource(R.string.ac_title)
    val iconSize = dimen(SettingModuleR.dimen.size_control_small_increased)
    // Margin added to each caption pair in the fit test below and subtracted from the fixed
    // caption width.
    val baloonHorizontalInset = 4.dp

    // Captions stay on one line while they fit between the icons; otherwise each one gets a
    // fixed width and may wrap to two hyphenated lines.
    val textMeasurer = rememberTextMeasurer()
    // Measuring with the same style ActionIcon draws with keeps the measured widths equal to the
    // drawn ones; changing one style without the other would throw the gap maths off.
    val autoSizeStyle = actionCaptionStyle()
    val density = LocalDensity.current
    // Each caption is measured as one unconstrained line in pixels and converted to dp with the
    // current density, in status, reset, troubleshoot order, which the indexes below rely on.
    val unwrappedWidths = listOf(statusCaption, resetCaption, troubleshootCaption).map { text ->
        with(density) {
            textMeasurer.measure(text, autoSizeStyle).size.width.toDp()
        }
    }
    val statusWidth = unwrappedWidths[0]
    val resetWidth = unwrappedWidths[1]
    val troubleshootWidth = unwrappedWidths[2]
    val minCaptionGap = 56.dp
    val leftPairWidth = statusWidth + resetWidth
    val rightPairWidth = resetWidth + troubleshootWidth
    // The gap is at least 56dp, or more when a pair of neighbouring captions is wide: 24dp plus
    // half the wider pair, minus the icon size. With 40dp icons and caption widths 50, 40 and
    // 90dp, the pairs are 90 and 130dp, giving 24 + 65 − 40 = 49, so the gap stays 56dp. With a
    // 200dp pair it would be 24 + 100 − 40 = 84dp.
    val captionGap = maxOf(minCaptionGap, 24.dp + maxOf(leftPairWidth, rightPairWidth) / 2 - iconSize)
    // Distance between the centres of neighbouring icons; with a 40dp icon and a 56dp gap it is
    // 96dp.
    val iconPitch = iconSize + captionGap
    // Two captions centred on neighbouring icons touch when half their combined width reaches the
    // pitch between icon centres. With pairs of 90 and 130dp and a 96dp pitch, 45 + 4 and 65 + 4
    // are both at most 96, so both fit.
    val fitsOneLine = leftPairWidth / 2 + baloonHorizontalInset <= iconPitch &&
        rightPairWidth / 2 + baloonHorizontalInset <= iconPitch
    // Fixed width for the middle caption: one pitch minus the inset, so 96dp becomes 92dp.
    val resetCaptionWidth = iconPitch - baloonHorizontalInset
    // A side caption gets twice the middle allowance minus what the middle caption actually uses
    // (its measured width, capped at its allowance). With a 92dp allowance and a 40dp reset
    // caption that is 184 − 40 = 144dp.
    val sideCaptionWidth = resetCaptionWidth * 2 - minOf(resetWidth, resetCaptionWidth)

    // Centred arrangement keeps the three icons and their gaps as one group in the middle;
    // captions may be wider than their icon column and spill past it.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // A null caption width selects the single-line caption mode in ActionIcon; a width selects
        // the fixed-width, wrapping mode.
        ActionIcon(
            iconRes = R.drawable.ic_status,
            text = statusCaption,
            enabled = statusEnabled,
            onClick = onStatusClick,
            captionWidth = if (fitsOneLine) null else sideCaptionWidth,
        )
        Spacer(Modifier.width(captionGap))
        // The reset icon triggers onRefresh, and only this icon swaps to a spinner while
        // resetInProgress is true.
        ActionIcon(
            iconRes = R.drawable.ic_reset,
            text = resetCaption,
            enabled = refreshEnabled,
            onClick = onRefresh,
            showSpinner = resetInProgress,
            captionWidth = if (fitsOneLine) null else resetCaptionWidth,
        )
        Spacer(Modifier.width(captionGap))
        // The troubleshoot icon triggers onReset, and the test tag lets UI tests find it.
        ActionIcon(
            iconRes = R.drawable.ic_troubleshoot_circle,
            text = troubleshootCaption,
            enabled = troubleshootEnabled,
            onClick = onReset,
            captionWidth = if (fitsOneLine) null else sideCaptionWidth,
            modifier = Modifier.testTag("troubleshoot_icon"),
        )
    }
}

/**
 * One icon with its caption below it in a column exactly as wide as the icon. A disabled icon dims
 * to half opacity and ignores taps; the caption is either a single unclipped line or a fixed-width
 * block of up to two lines.
 */
@Composable
private fun ActionIcon(
    @DrawableRes iconRes: Int,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    showSpinner: Boolean = false,
    captionWidth: Dp?,
    modifier: Modifier = Modifier,
) {
    val iconSize = dimen(SettingModuleR.dimen.size_control_small_increased)
    // Animating between 1 and 0.5 over 200ms makes enabling and disabling fade instead of jumping;
    // the same value dims the caption.
    val contentAlpha by animateFloatAsState(
        targetValue = if (enabled) 1f else 0.5f,
        animationSpec = tween(200),
        label = "action icon dim",
    )

    Column(
        modifier.width(iconSize),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // While the action runs, a spinner of the same size takes the icon's place. Crossfade
        // blends between the two over 220ms.
        Crossfade(
            targetState = showSpinner,
            animationSpec = tween(220),
            label = "action icon",
        ) { spinning ->
            if (spinning) {
                // The spinner takes no clicks, so the action cannot be fired again while it is
                // shown. RoundedCornerShape(50) is a 50 percent radius, which clips it to a circle
                // on the card background, and the padding insets the ring inside that circle.
                CircularProgressIndicator(
                    modifier =
                        Modifier
                            .testTag("reset_spinner")
                            .size(iconSize)
                            .clip(RoundedCornerShape(50))
                            .background(OrNetUi.cardBackground)
                            .padding(dimen(SettingModuleR.dimen.size_small)),
                    color = OrNetTheme.colors.progress,
                )
            } else {
                // Alpha is applied in a graphics layer, so dimming changes only drawing, not
                // layout; borderlessClickable gets enabled, so disabled icons ignore taps.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = text,
                    modifier =
                        Modifier
                            .size(iconSize)
                            .graphicsLayer { alpha = contentAlpha }
                            .borderlessClickable(enabled = enabled, onClick = onClick),
                )
            }
        }
        // Shared caption style, the one StatusAndResetRow measured with, so the drawn text matches
        // the computed widths.
        Spacer(Modifier.height(dimen(SettingModuleR.dimen.line_medium)))
        val textStyle = actionCaptionStyle()
        // With a width, requiredWidth forces exactly that width even beyond the icon-wide column
        // and centres the overflow; the text may take two centred, hyphenated lines, is sized by
        // CaptionAutoSize built from the style's font size, and ends in an ellipsis. Without one,
        // wrapContentWidth(unbounded = true) lets a single line grow past the column, centred, and
        // clips anything past its bounds.
        Text(
            text = text,
            modifier =
                Modifier
                    .then(
                        if (captionWidth != null) {
                            // requiredWidth ignores the parent's width limit, which is what lets a
                            // caption be wider than its icon-wide column.
                            Modifier.requiredWidth(captionWidth)
                        } else {
                            Modifier.wrapContentWidth(unbounded = true)
                        },
                    ).graphicsLayer { alpha = contentAlpha },
            color = OrNetUi.textColor,
            autoSize = if (captionWidth != null) CaptionAutoSize(textStyle.fontSize) else null,
            maxLines = if (captionWidth != null) 2 else 1,
            overflow = if (captionWidth != null) TextOverflow.Ellipsis else TextOverflow.Clip,
            textAlign = if (captionWidth != null) TextAlign.Center else null,
            style = if (captionWidth != null) textStyle.copy(hyphens = Hyphens.Auto) else textStyle,
        )
    }
}

/**
 * The header at the top of the screen showing the current connection state.
 *
 * Four heads:
 * - [ConnectionHead.SECURE] — "Connected" with the VPN or Tor mode
 * - [ConnectionHead.NOT_SECURE] — "Disconnected" with Wi-Fi
 * - [ConnectionHead.NO_INTERNET] — a hint to check the internet connection
 * - [ConnectionHead.CONNECTING] — [ConnectingHead]
 *
 * @param connectedMode Current connection mode (picks the mode text and its color).
 * @param head Head to show.
 * @param connectingMode Mode passed to [ConnectingHead].
 * @param connectingStatus Label passed to [ConnectingHead].
 * @param progress Progress passed to [ConnectingHead].
 */
@Composable
internal fun ConnectionHeadSection(
    head: ConnectionHead,
    connectedMode: ConnectionMode,
    connectingMode: ConnectionMode,
    connectingStatus: String,
    progress: Int,
) {
    // The content branches on the lambda's head, not head, so the fading-out copy keeps its own
    // head's text for the whole crossfade.
    Crossfade(
        targetState = head,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = dimen(SettingModuleR.dimen.size_large))
                .height(116.dp),
        animationSpec = tween(300, easing = FastOutSlowInEasing),
        label = "connection head",
    ) { currentHead ->
        when (currentHead) {
            // Only VPN gets the VPN text and color; every other connectedMode is shown as Tor.
            ConnectionHead.SECURE ->
                BrowsingWithHead(
                    text = stringResource(id = R.string.connected),
                    textColor = OrNetTheme.colors.lightGrey,
                    modeText = stringResource(
                        if (connectedMode == ConnectionMode.VPN) R.string.vpn
                        else R.string.tor
                    ),
                    modeFillColor = if (connectedMode == ConnectionMode.VPN)
                        OrNetTheme.colors.vpnMode
                    else
                        OrNetTheme.colors.torMode,
                    modeTextColor = OrNetTheme.colors.switchThumb,
                )

            // Wi-Fi text and direct-mode colors are fixed here, whatever connectedMode is.
            ConnectionHead.NOT_SECURE ->
                BrowsingWithHead(
                    text = stringResource(id = R.string.disconnected),
                    textColor = OrNetTheme.colors.lightGrey,
                    modeText = stringResource(R.string.wi_fi),
                    modeFillColor = OrNetTheme.colors.directMode,
                    modeTextColor = OrNetTheme.colors.directModeText,
                )

            // Here the hint fills the top text and "no internet" becomes the mode text, in
            // orange.
            ConnectionHead.NO_INTERNET ->
                BrowsingWithHead(
                    text = stringResource(R.string.please_check_your_internet_connection),
                    textColor = OrNetTheme.colors.smallHeadingWithOpacity,
                    modeText = stringResource(id = R.string.no_internet),
                    modeFillColor = OrNetTheme.colors.orange,
                    modeTextColor = OrNetTheme.colors.switchThumb,
                )

            // This head ignores connectedMode and shows connectingMode instead.
            ConnectionHead.CONNECTING ->
                ConnectingHead(
                    mode = connectingMode,
                    statusText = connectingStatus,
                    progressPercent = progress,
                )
        }
    }
}

/**
 * Shows the "connecting" title, then either an indeterminate spinner for VPN or the status text
 * and a progress bar for every other mode; statusText and progressPercent are not used in the VPN
 * case.
 */
@Composable
private fun ConnectingHead(
    mode: ConnectionMode,
    statusText: String,
    progressPercent: Int,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(dimen(SettingModuleR.dimen.size_large)))
        Text(
            text = stringResource(R.string.connecting),
            color = OrNetTheme.colors.lightGrey,
            fontFamily = sfProDisplay,
            textAlign = TextAlign.Center,
            style = phoneTextStyle(SettingModuleR.dimen.body_large_text_size),
        )
        if (mode == ConnectionMode.VPN) {
            Spacer(Modifier.height(dimen(SettingModuleR.dimen.size_medium)))
            // No progress value is given, so this indicator spins indefinitely instead of showing
            // a percentage.
            CircularProgressIndicator(
                modifier = Modifier.size(dimen(SettingModuleR.dimen.size_extra_extra_large_increased)),
                color = OrNetTheme.colors.progress,
            )
        } else {
            Spacer(Modifier.height(dimen(SettingModuleR.dimen.size_large_increased)))
            Text(
                text = statusText,
                style = phoneTextStyle(SettingModuleR.dimen.body_large_text_size),
                color = OrNetUi.textColor,
            )
            Spacer(Modifier.height(dimen(SettingModuleR.dimen.size_large_increased)))
            // Percent values outside 0..100 are clamped inside ConnectionProgressBar.
            ConnectionProgressBar(progress = progressPercent)
        }
    }
}

/**
 * Rounded label showing the current mode on a colored fill. The fill color animates over 300ms,
 * while the text color changes at once.
 */
@Composable
private fun ModePill(
    text: String,
    fillColor: Color,
    textColor: Color,
) {
    // Inside the header's crossfade this instance survives only while the head stays the same, so
    // for example switching the secure head between VPN and Tor tweens the fill color instead of
    // crossfading.
    val fill by animateColorAsState(
        targetValue = fillColor,
        animationSpec = tween(300),
        label = "mode pill fill",
    )

    // The minimum width keeps short labels from producing a tiny pill; padding comes after
    // background, so it pads the text inside the colored fill.
    Box(
        modifier =
            Modifier
                .widthIn(min = dimen(SettingModuleR.dimen.size_block_small_increased))
                .height(dimen(SettingModuleR.dimen.size_extra_extra_large_increased))
                .clip(RoundedCornerShape(88.dp))
                .background(fill)
                .padding(horizontal = dimen(SettingModuleR.dimen.size_large)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = phoneTextStyle(SettingModuleR.dimen.headline_small_text_size, style = TextStyle.Default),
            color = textColor,
            fontWeight = FontWeight.Black,
            fontFamily = sfProDisplay,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Shared layout for the connected, disconnected and no-internet heads: a line of centred text
 * above a ModePill.
 */
@Composable
private fun BrowsingWithHead(
    text: String,
    textColor: Color,
    modeText: String,
    modeFillColor: Color,
    modeTextColor: Color,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(dimen(SettingModuleR.dimen.size_large)))

        Text(
            text = text,
            color = textColor,
            fontFamily = sfProDisplay,
            textAlign = TextAlign.Center,
            style = phoneTextStyle(SettingModuleR.dimen.body_large_text_size),
        )

        Spacer(Modifier.height(dimen(SettingModuleR.dimen.size_medium)))

        ModePill(
            text = modeText,
            fillColor = modeFillColor,
            textColor = modeTextColor,
        )
    }
}

/**
 * Centred icon, title and subtitle stacked with caller-chosen gaps; the icon is forced to a square
 * of iconSize.
 */
@Composable
internal fun CardHeader(
    @DrawableRes iconResId: Int,
    iconSize: Dp,
    title: String,
    titleTopSpacing: Dp,
    subtitle: String,
    subtitleTopSpacing: Dp,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Crop scales the drawable to fill the square and cuts off whatever overflows, so the icon
        // is never letterboxed.
        Image(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            contentScale = ContentScale.Crop,
        )

        Spacer(Modifier.height(titleTopSpacing))

        Text(
            text = title,
            style = OrNetTextStyles.title,
        )

        Spacer(Modifier.height(subtitleTopSpacing))

        // The subtitle keeps the description style but overrides font size and line height with
        // the module's dimensions, and is inset horizontally so centred lines wrap before the
        // edges.
        Text(
            text = subtitle,
            style =
                OrNetTextStyles.description.copy(
                    fontSize = textSize(SettingModuleR.dimen.body_large_text_size),
                    lineHeight = textSize(SettingModuleR.dimen.title_large_text_size),
                ),
            modifier =
                Modifier.padding(
                    horizontal = dimen(SettingModuleR.dimen.size_large),
                ),
            color = OrNetUi.textColor,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Track with a fill whose width is the clamped percentage of the track width, animated with a
 * spring.
 */
@Composable
private fun ConnectionProgressBar(progress: Int) {
    val shape = OrNetUi.cornerShape
    // Values are clamped before scaling: 42 becomes 0.42, 150 becomes 1 and −5 becomes 0, so the
    // fill never leaves the track.
    val clampedProgress = progress.coerceIn(0, 100) / 100f
    // A damping ratio of 1 is critical damping, so the fill eases to each new value without
    // bouncing.
    val animatedProgress by animateFloatAsState(
        targetValue = clampedProgress,
        animationSpec = spring(dampingRatio = 1f, stiffness = 400f),
        label = "connection progress",
    )

    // The track is clipped to the shared corner shape before its background is drawn, which also
    // clips the fill inside it.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = dimen(SettingModuleR.dimen.size_extra_large))
                .height(Dimens.progressBarHeight)
                .clip(shape)
                .background(OrNetTheme.colors.progressTrack),
        contentAlignment = Alignment.TopStart,
    ) {
        // The layout modifier sits first in the chain, so it receives the track's constraints and
        // measures the rest of the chain at an exact width. With a 300px track and progress 42,
        // the fill is 126px; at 0 it is 0px wide and nothing is drawn.
        Box(
            modifier =
                Modifier
                    .layout { measurable, constraints ->
                        val width = (constraints.maxWidth * animatedProgress).roundToInt()
                        val placeable =
                            measurable.measure(
                                constraints.copy(
                                    minWidth = width,
                                    maxWidth = width,
                                ),
                            )
                        // Reporting the exact width lets the box's TopStart alignment anchor the
                        // fill to the start edge, so it grows from the left in left-to-right
                        // layouts and from the right otherwise.
                        layout(width, placeable.height) {
                            placeable.placeRelative(0, 0)
                        }
                    }.fillMaxHeight()
                    .clip(shape)
                    .background(OrNetTheme.colors.progress),
        )
    }
}

/**
 * Wraps TorCardContent in ConnectionCard and passes every argument through unchanged.
 */
@Composable
internal fun TorCard(
    connectChecked: Boolean,
    connectOnLaunchChecked: Boolean,
    locationValue: String,
    bridgeValue: String,
    smartConnectChecked: Boolean,
    connectionSwitchesEnabled: Boolean,
    onConnectChange: (Boolean) -> Unit,
    onConnectOnLaunchChange: (Boolean) -> Unit,
    onLocationClick: () -> Unit,
    onBridgeClick: () -> Unit,
    onSmartConnectChange: (Boolean) -> Unit,
) {
    ConnectionCard {
        TorCardContent(
            connectChecked = connectChecked,
            onConnectChange = onConnectChange,
            connectionSwitchesEnabled = connectionSwitchesEnabled,
            connectOnLaunchChecked = connectOnLaunchChecked,
            onConnectOnLaunchChange = onConnectOnLaunchChange,
            locationValue = locationValue,
            onLocationClick = onLocationClick,
            smartConnectChecked = smartConnectChecked,
            onSmartConnectChange = onSmartConnectChange,
            bridgeValue = bridgeValue,
            onBridgeClick = onBridgeClick,
        )
    }
}

/**
 * Same wrapper as TorCard for VpnCardContent, without the bridge and smart-connect inputs.
 */
@Composable
internal fun VpnCard(
    connectChecked: Boolean,
    connectOnLaunchChecked: Boolean,
    locationValue: String,
    connectionSwitchesEnabled: Boolean,
    onConnectChange: (Boolean) -> Unit,
    onConnectOnLaunchChange: (Boolean) -> Unit,
    onLocationClick: () -> Unit,
) {
    ConnectionCard {
        VpnCardContent(
            connectChecked = connectChecked,
            onConnectChange = onConnectChange,
            connectionSwitchesEnabled = connectionSwitchesEnabled,
            connectOnLaunchChecked = connectOnLaunchChecked,
            onConnectOnLaunchChange = onConnectOnLaunchChange,
            locationValue = locationValue,
            onLocationClick = onLocationClick,
        )
    }
}

/**
 * Card that expands and fades in or shrinks and fades out over 250ms as visible changes, listing
 * the troubleshoot steps; a tap anywhere on the card calls onClick.
 */
@Composable
internal fun TroubleshootCardSection(
    visible: Boolean,
    steps: List<AutoConnectStep>,
    onClick: () -> Unit,
) {
    // Enter and exit use the same duration and easing, so showing and hiding mirror each other.
    AnimatedVisibility(
        visible = visible,
        enter =
            expandVertically(
                animationSpec = tween(250, easing = FastOutSlowInEasing),
            ) + fadeIn(animationSpec = tween(250)),
        exit =
            shrinkVertically(
                animationSpec = tween(250, easing = FastOutSlowInEasing),
            ) + fadeOut(animationSpec = tween(250)),
    ) {
        SettingsCard(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .borderlessClickable(onClick = onClick),
        ) {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimen(SettingModuleR.dimen.size_large),
                            vertical = dimen(SettingModuleR.dimen.line_small),
                        ),
            ) {
                // The rows carry no key, so each row's remembered fade and label belong to its
                // position in the list. A step appended at the end fades in, while rows already
                // shown keep their state; the list scrolls to it.
                val listState = rememberLazyListState()
                // Keyed on the step count, so the effect restarts when steps are added or removed,
                // not when a step only changes status or progress.
                LaunchedEffect(steps.size) { scrollToLastStep(steps, listState) }
                // A lazy list gets unbounded height inside a vertically scrolling parent; the
                // 240dp cap gives it a finite height and makes longer lists scroll inside the
                // card.
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 240.dp),
                ) {
                    troubleshootItems(steps)
                }
            }
        }
    }
}

/**
 * Switch card for automatic troubleshooting; unlike ShowPanelOnStartupRow it can be disabled and
 * leaves 24dp below itself.
 */
@Composable
internal fun AutoTroubleshootRow(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    SwitchCard(
        title = stringResource(R.string.auto_troubleshoot),
        checked = checked,
        onCheckedChange = onCheckedChange,
        testTag = "auto_troubleshoot_switch",
        bottomPadding = 24.dp,
        enabled = enabled,
    )
}

/**
 * Switch card with no bottom padding that is always enabled, since SwitchCard defaults enabled to
 * true.
 */
@Composable
internal fun ShowPanelOnStartupRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    SwitchCard(
        title = stringResource(R.string.show_panel_on_startup),
        checked = checked,
        onCheckedChange = onCheckedChange,
        testTag = "show_panel_on_startup_switch",
        bottomPadding = 0.dp,
    )
}

/**
 * One switch row in a settings card, spaced from the section above by sectionSpacing and from what
 * follows by bottomPadding.
 */
@Composable
private fun SwitchCard(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    testTag: String,
    bottomPadding: Dp,
    enabled: Boolean = true,
) {
    SettingsCard(
        modifier = Modifier.padding(top = OrNetUi.sectionSpacing, bottom = bottomPadding),
    ) {
        SettingsSwitchRow(
            title = title,
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            // The tag goes on the row, which is the part that toggles.
            rowModifier = Modifier.testTag(testTag),
        )
    }
}

/**
 * One troubleshoot step: status slot, a one-line label, and, while a Tor bootstrap step is running
 * with a known progress, a percentage.
 */
@Composable
internal fun TroubleshootStepRow(
    step: AutoConnectStep,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The alpha starts at 0 and is remembered, so it survives recompositions; LaunchedEffect(Unit)
    // runs once when the row enters composition, which fades a row in over one second only on its
    // first appearance.
    val alpha = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        alpha.animateTo(1f, tween(durationMillis = 1000, easing = FastOutSlowInEasing))
    }
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .graphicsLayer { this.alpha = alpha.value }
                .padding(vertical = dimen(SettingModuleR.dimen.size_small)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The failed-step drawable is passed positionally as the last argument of StepStatusSlot.
        StepStatusSlot(
            status = step.status,
            slotSize = dimen(SettingModuleR.dimen.size_extra_large_increased),
            loaderSize = dimen(SettingModuleR.dimen.size_extra_large),
            iconSize = dimen(SettingModuleR.dimen.size_medium_increased),
            R.drawable.ic_step_circle_failed,
        )
        Spacer(Modifier.width(12.dp))
        // The label is rebuilt only when step differs from the previous value, not on every
        // recomposition.
        val label = remember(step) { TroubleshootStepLabel.of(context, step) }
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = OrNetUi.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = phoneTextStyle(SettingModuleR.dimen.body_large_text_size),
        )
        // All three checks must pass: progress must be non-null, the status RUNNING and the
        // definition a TorBootstrap step; a value of 37 is formatted through the ac_progress_pct
        // string.
        val pct = step.progress
        if (pct != null && step.status == StepStatus.RUNNING && step.def is StepDef.TorBootstrap) {
            Text(
                text = stringResource(R.string.ac_progress_pct, pct),
                modifier =
                    Modifier.padding(
                        start = dimen(SettingModuleR.dimen.size_small),
                        end = dimen(SettingModuleR.dimen.size_large_increased),
                    ),
                color = OrNetTheme.colors.smallHeadingWithOpacity,
                style = phoneTextStyle(SettingModuleR.dimen.body_large_text_size),
            )
        }
    }
}

/**
 * Caption style shared by the text measurement in StatusAndResetRow and the drawing in ActionIcon.
 */
@Composable
private fun actionCaptionStyle(): TextStyle =
    phoneTextStyle(SettingModuleR.dimen.body_medium_text_size).copy(
        fontWeight = FontWeight.SemiBold,
        fontFamily = sfProDisplay,
        letterSpacing = 0.05.em,
    )

/**
 * Settings card with a large top margin whose inner column animates its height when content is
 * added or removed.
 */
@Composable
private fun ConnectionCard(content: @Composable ColumnScope.() -> Unit) {
    SettingsCard(
        modifier = Modifier.padding(top = dimen(SettingModuleR.dimen.size_extra_extra_large_increased)),
    ) {
        // The column's size change is animated. animateContentSize is placed before the padding,
        // so the padded size is animated too.
        Column(
            modifier = Modifier
                .animateContentSize()
                .padding(top = dimen(SettingModuleR.dimen.size_extra_large)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Content runs in the animated column's ColumnScope, so callers can use column
            // modifiers such as weight and align.
            content()
        }
    }
}
