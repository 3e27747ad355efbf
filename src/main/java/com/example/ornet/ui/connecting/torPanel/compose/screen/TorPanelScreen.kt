/*
 * Renders a connection status panel in Jetpack Compose from a TorPanelUiState: a close row, a
 * centred header, an origin card with the local IP and location, and an optional VPN or Tor mode
 * card. Both cards share the DetailCard layout: a crossfading caption, a spacer, then an IP row
 * and a location row, each preceded by a divider. Callers pass the value side of each row as a
 * RowScope lambda, so they decide the weighting and alignment. In the mode card, LoadingValue
 * swaps a spinner for text, and ModeSection fades the whole card in and out. Test tags on the mode
 * card's label, card, values and spinners let UI tests tell which one is showing.
 */
package com.example.ornet.ui.connecting.torPanel.compose.screen

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

import com.sellalin.settingmodule.R as SettingModuleR
import com.example.ornet.R
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.textSize
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.torPanel.compose.state.TorPanelModeCard
import com.example.ornet.ui.connecting.torPanel.compose.state.TorPanelUiState

import ui.theme.Dimens

private val previewUiState = TorPanelUiState("203.0.113.7", "Karachi, Pakistan")

/**
 * The horizontal inset is the same dimen that DetailRow uses for its label start padding, so each
 * divider lines up with the row text beneath it.
 */
@Composable
fun CardDivider(color: Color) {
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = dimen(SettingModuleR.dimen.size_large_increased)),
        thickness = dimen(SettingModuleR.dimen.line_thinnest),
        color = color,
    )
}
/**
 * ipContent and locationContent are placed inside the row after its label, so a weight(1f) inside
 * them takes whatever width the label leaves. A null captionWeight keeps the weight from
 * OrNetTextStyles.title. The origin card overrides topPadding with size_extra_small so it sits
 * close under its SectionLabel.
 */
@Composable
fun DetailCard(
    caption: String,
    spacerHeight: Dp,
    captionSize: TextUnit,
    colors: CardColors,
    captionWeight: FontWeight? = null,
    topPadding: Dp = OrNetUi.sectionSpacing,
    dividerColor: Color,
    modifier: Modifier = Modifier,
    ipContent: @Composable RowScope.() -> Unit,
    locationContent: @Composable RowScope.() -> Unit,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = topPadding),
        colors = colors,
    ) {
        // Keyed on the caption string, so a switch from the Tor caption to the VPN caption fades
        // over 180 ms instead of snapping.
        Crossfade(
            targetState = caption,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = dimen(SettingModuleR.dimen.size_large_increased)),
            animationSpec = tween(180),
            label = "card caption"
        ) { text ->
            Text(
                text = text,
                color = LocalContentColor.current,
                fontSize = captionSize,
                fontWeight = captionWeight,
                style = OrNetTextStyles.title,
            )
        }
        // Order is caption, gap, divider, IP row, divider, location row; no divider follows the
        // location row, so the card's own bottom edge closes it.
        Spacer(modifier = Modifier.height(spacerHeight))
        CardDivider(color = dividerColor)
        DetailRow(label = stringResource(R.string.ip), content = ipContent)
        CardDivider(color = dividerColor)
        DetailRow(label = stringResource(R.string.location), content = locationContent)
    }
}
@Composable
fun DetailRow(
    label: String,
    content: @Composable RowScope.() -> Unit,
) {
    // The fixed cellHeight keeps every row the same height whether it holds a spinner or text, so
    // the loading swap does not shift the rows below.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(OrNetUi.cellHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(start = dimen(SettingModuleR.dimen.size_large_increased)),
            color = LocalContentColor.current,
            style = OrNetTextStyles.rowTitle,
        )
        // Row measures unweighted children first, so the label keeps its natural width and any
        // weighted content in the lambda shares the rest.
        content()
    }
}
@Composable
fun LoadingValue(
    value: String,
    loading: Boolean,
    valueTag: String,
    spinnerTag: String,
    endPadding: Dp,
) {
    // A null target shows the spinner while the value is loading
    val targetValue = value.takeIf { !loading }
    // Entering the spinner uses an even 120 ms cross-fade. Entering text fades in over 180 ms
    // while the old content leaves in 90 ms, so the spinner clears quickly. A new value while not
    // loading also counts as a target change and takes the text timing.
    AnimatedContent(
        targetState = targetValue,
        modifier = Modifier.padding(end = endPadding),
        transitionSpec = {
            if (targetState == null) fadeIn(tween(120)) togetherWith fadeOut(tween(120))
            else fadeIn(tween(180)) togetherWith fadeOut(tween(90))
        },
        contentAlignment = Alignment.CenterEnd,
        label = "loading value"
    ) { text ->
        if (text == null) {
            // The spinner is sized from size_medium with a line_thin stroke, keeping it inside the
            // fixed row height.
            CircularProgressIndicator(
                color = Color.White,
                modifier = Modifier
                    .size(dimen(SettingModuleR.dimen.size_medium))
                    .testTag(spinnerTag),
                strokeCap = StrokeCap.Round,
                strokeWidth = dimen(SettingModuleR.dimen.line_thin),
            )
        } else Value(
            text = text,
            modifier = Modifier.testTag(valueTag),
            textAlign = TextAlign.End,
        )
    }
}
/**
 * Any mode other than ConnectionMode.VPN takes the Tor colour, label and caption.
 */
@Composable
fun ModeCardSection(card: TorPanelModeCard) {
    val vpn = card.mode == ConnectionMode.VPN
    val targetColor = if (vpn) colorResource(R.color.vpnCardBlue) else OrNetTheme.colors.torMode
    // The fill colour animates over 260 ms, so a mode switch blends the card between the VPN blue
    // and the Tor colour rather than jumping.
    val animatedColor by animateColorAsState(
        targetValue = targetColor,
        animationSpec = tween(260),
        label = "mode card fill",
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The label string is resolved before the Crossfade, so the fade is keyed on the displayed
        // text.
        Crossfade(
            targetState = stringResource(if (vpn) R.string.vpn else R.string.tor),
            animationSpec = tween(180),
            label = "mode label",
        ) { label ->
            Text(
                modifier = Modifier.testTag("tor_panel_mode_label"),
                text = label,
                fontSize = textSize(SettingModuleR.dimen.body_large_text_size),
                fontWeight = FontWeight.SemiBold,
            )
        }
        // The divider is the heading colour at 12% alpha, so it stays faint on either fill colour.
        DetailCard(
            caption = stringResource(
                if (vpn) R.string.connected_to_vpn
                else R.string.connected_to_tor
            ).uppercase(),
            spacerHeight = dimen(SettingModuleR.dimen.size_extra_large),
            captionSize = textSize(SettingModuleR.dimen.title_small_text_size),
            colors = CardDefaults.cardColors(
                containerColor = animatedColor,
                contentColor = OrNetTheme.colors.textHeadingOnPurple,
            ),
            dividerColor = OrNetTheme.colors.textHeadingOnPurple.copy(alpha = 0.12f),
            modifier = Modifier.testTag("tor_panel_mode_card"),
            ipContent = {
                Spacer(modifier = Modifier.weight(1f))
                LoadingValue(
                    value = card.ip,
                    loading = card.ipLoading,
                    valueTag = "tor_panel_mode_ip",
                    spinnerTag = "tor_panel_mode_ip_spinner",
                    endPadding = dimen(SettingModuleR.dimen.size_large_increased),
                )
            },
            locationContent = {
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                    // The Box takes the width left after the label and right-aligns its contents,
                    // so a long location is bounded there and ellipsizes in Value. The IP row uses
                    // a weighted Spacer instead, so the IP keeps its natural width.
                    LoadingValue(
                        value = card.location,
                        loading = card.locationLoading,
                        valueTag = "tor_panel_mode_location",
                        spinnerTag = "tor_panel_mode_location_spinner",
                        endPadding = dimen(SettingModuleR.dimen.size_large_increased),
                    )
                }
            },
        )
    }
}
/**
 * A null card hides the section.
 */
@Composable
fun ModeSection(card: TorPanelModeCard?) {
    // Keeps the last non-null card so the fade-out still has content to draw
    var retainedCard by remember { mutableStateOf(card) }
    // Only non-null cards overwrite the retained one. When card becomes null, retainedCard still
    // holds the last card while the 260 ms fade-out runs. If the first card is null, nothing is
    // drawn until a card arrives.
    if (card != null) retainedCard = card

    AnimatedVisibility(
        visible = card != null,
        enter = fadeIn(tween(260)),
        exit = fadeOut(tween(260)),
    ) {
        // The let guard covers the case where no card has ever been non-null.
        retainedCard?.let { ModeCardSection(card = it) }
    }
}
@Composable
fun SectionLabel(label: String) {
    Text(
        text = label,
        modifier = Modifier.padding(
            start = dimen(SettingModuleR.dimen.size_extra_extra_large),
            top = dimen(SettingModuleR.dimen.size_extra_large),
        ),
        style = OrNetTextStyles.description,
    )
}
/**
 * Stateless: it draws only what state holds, and CloseButton forwards taps to onClose. The whole
 * column scrolls vertically, so the cards stay reachable on short screens.
 */
@Composable
fun TorPanelScreen(
    state: TorPanelUiState,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.screenTopMargin,
                    end = OrNetUi.screenPadding,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The weighted Spacer takes the free width, pushing the close button to the end of the
            // row.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton(onClick = onClose)
        }
        Text(
            text = stringResource(R.string.connection_status),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = textSize(SettingModuleR.dimen.title_small_text_size),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = OrNetTextStyles.header,
        )
        SectionLabel(stringResource(R.string.origin))
        // Unlike the mode card, these values never show a spinner; state.localIp and
        // state.localLocation are drawn directly.
        DetailCard(
            caption = stringResource(R.string.connection_details).uppercase(),
            spacerHeight = dimen(SettingModuleR.dimen.size_large_increased),
            captionSize = textSize(SettingModuleR.dimen.body_large_text_size),
            colors = CardDefaults.cardColors(
                containerColor = OrNetUi.cardBackground,
            ),
            captionWeight = FontWeight.Bold,
            topPadding = dimen(SettingModuleR.dimen.size_extra_small),
            dividerColor = MaterialTheme.colorScheme.outlineVariant,
            ipContent = {
                Spacer(modifier = Modifier.weight(1f))
                Value(
                    text = state.localIp,
                    modifier = Modifier.padding(end = dimen(SettingModuleR.dimen.size_large_increased)),
                )
            },
            locationContent = {
                Value(
                    text = state.localLocation,
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = dimen(SettingModuleR.dimen.size_medium),
                            end = dimen(SettingModuleR.dimen.size_large_increased),
                        ),
                    textAlign = TextAlign.End,
                )
            },
        )
        // The mode card, or nothing when state.modeCard is null, with ModeSection handling the
        // fade.
        ModeSection(state.modeCard)
        // Trailing space below the last card, part of the scrollable content.
        Spacer(
            modifier = Modifier.height(
                dimen(SettingModuleR.dimen.size_block_extra_extra_large)
            )
        )
    }
}
/**
 * Always one line with no wrapping, ending in an ellipsis when the width runs out. The caller must
 * pass a modifier, because that is where width limits and padding come from.
 */
@Composable
fun Value(
    text: String,
    modifier: Modifier,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = LocalContentColor.current,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = OrNetTextStyles.rowValue,
    )
}
