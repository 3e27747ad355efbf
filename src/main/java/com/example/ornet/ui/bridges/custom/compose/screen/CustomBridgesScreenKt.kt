/*
 * Lays out a full-screen Compose form for adding custom bridges: a fixed header row with back and
 * connect actions sits above a vertically scrolling column of captions, cards and buttons. The
 * screen holds no state of its own, since the text field shows state.bridgesInput and every tap or
 * edit is handed to one of the lambda parameters, so the caller owns all changes. The private
 * helpers are called only from CustomBridgesScreen. Cards and buttons share OrNetUi.screenPadding
 * as their horizontal inset so their edges line up, while captions use a wider inset. Each
 * interactive element carries a testTag so UI tests can find it.
 */
package com.example.ornet.ui.bridges.custom.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R as SettingsR
import com.example.ornet.R
import com.example.ornet.ui.bridges.custom.compose.state.CustomBridgesUiState
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.borderlessClickable
import com.example.ornet.ui.compose.textClickable
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.compose.theme.textSize
import com.example.ornet.ui.compose.theme.actionBarSize

import ui.components.OrNetButton
import ui.components.StateTextField

/**
 * Gives every OrNetButton below the same horizontal inset as the cards, and each caller chains its
 * own extra padding and testTag onto the returned Modifier.
 */
@Composable
fun buttonModifier() =
    Modifier.padding(horizontal = OrNetUi.screenPadding)

/**
 * Renders state.bridgesInput and copiedUrl and reports every user action through the lambdas.
 * onCopyUrl is wired to both the whole URL card and its copy icon. copiedUrl is shown as given, so
 * an empty string still leaves an empty Text that keeps its top padding.
 */
@Composable
@Suppress("LongParameterList")
internal fun CustomBridgesScreen(
    state: CustomBridgesUiState,
    copiedUrl: String,
    onBack: () -> Unit,
    onConnect: () -> Unit,
    onInputChange: (String) -> Unit,
    onCopyUrl: () -> Unit,
    onScanQrCode: () -> Unit,
    onRequestBridgesViaEmail: () -> Unit,
    onShareMyQr: () -> Unit,
    onOpenBridgeInWebBrowser: () -> Unit,
) {
    // background comes before systemBarsPadding, so the colour fills the area under the status and
    // navigation bars while the header and content are inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header is placed outside the scrolling column, so it stays fixed while everything below
        // it scrolls.
        Header(onBack = onBack, onConnect = onConnect)
        // rememberScrollState keeps the scroll offset across recompositions. This is a plain
        // Column, not a lazy list, so all sections are composed at once.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            UrlCard(onCopyUrl)
            // Shows whatever text the caller passes in copiedUrl, directly under the URL card, in
            // smaller description text.
            Text(
                text = copiedUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = OrNetUi.screenPadding)
                    .padding(top = dimen(SettingsR.dimen.size_small)),
                style = OrNetTextStyles.description.copy(
                    fontSize = textSize(SettingsR.dimen.body_small_text_size),
                    lineHeight = textSize(SettingsR.dimen.body_medium_text_size),
                ),
            )
            // This caption overrides the default bottom padding (size_medium) with size_small, so
            // it sits closer to the input card below it.
            SectionCaption(stringResource(R.string.paste_bridges), dimen(SettingsR.dimen.size_small))
            BridgesInputCard(state.bridgesInput, onInputChange)
            SectionCaption(stringResource(R.string.use_qr_code))
            OrNetButton(
                text = stringResource(id = R.string.menu_scan),
                onClick = onScanQrCode,
                containerColor = OrNetTheme.colors.purplePrimary,
                contentColor = Color.White,
                modifier = buttonModifier().testTag("custom_bridges_scan_qr"),
            )
            SectionCaption(stringResource(R.string.get_bridges_email))
            OrNetButton(
                text = stringResource(id = R.string.get_bridges_email_request),
                onClick = onRequestBridgesViaEmail,
                containerColor = OrNetTheme.colors.purplePrimary,
                contentColor = Color.White,
                modifier = buttonModifier().testTag("custom_bridges_email"),
            )
            // This button has no caption of its own. Its top padding is the Dp sum of
            // size_extra_small and size_medium, which separates it from the email button above.
            OrNetButton(
                text = stringResource(id = R.string.menu_share_bridge),
                onClick = onShareMyQr,
                containerColor = OrNetTheme.colors.purplePrimary,
                contentColor = Color.White,
                modifier = buttonModifier()
                    .padding(
                        top = dimen(SettingsR.dimen.size_extra_small) + dimen(SettingsR.dimen.size_medium),
                    )
                    .testTag("custom_bridges_share_qr"),
            )
            SectionCaption(stringResource(R.string.request_bridges))
            // The bottom padding of one action-bar height leaves empty space after the last
            // button, equal to the header's height, at the end of the scroll content.
            OrNetButton(
                text = stringResource(id = R.string.request_bridge_from_torproject_org),
                onClick = onOpenBridgeInWebBrowser,
                containerColor = OrNetTheme.colors.purplePrimary,
                contentColor = Color.White,
                modifier = buttonModifier()
                    .padding(bottom = actionBarSize())
                    .testTag("custom_bridges_request_web"),
            )
        }
    }
}

/**
 * A Box of action-bar height holds three children, aligned start, center and end. Each is aligned
 * on its own, so the title is centred on the full width whatever the widths of the back and
 * connect items.
 */
@Composable
private fun Header(onBack: () -> Unit, onConnect: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(actionBarSize()),
        contentAlignment = Alignment.TopStart,
    ) {
        BackButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = OrNetUi.screenPadding)
                .testTag("custom_bridges_back"),
        )
        Text(
            text = stringResource(id = R.string.custom_bridge),
            modifier = Modifier.align(Alignment.Center),
            color = OrNetUi.textColor,
            style = OrNetTextStyles.header,
        )
        // The connect label is aligned to the end edge and forwards taps to onConnect.
        Text(
            text = stringResource(R.string.connect),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = OrNetUi.screenPadding)
                .testTag("custom_bridges_connect")
                .textClickable(onClick = onConnect),
            style = phoneTextStyle(SettingsR.dimen.body_large_text_size),
            color = OrNetTheme.colors.purplePrimary,
        )
    }
}

/**
 * The default paddingBottom is resolved through dimen at each call, during composition. Callers
 * pass a smaller value only where the next element should sit closer.
 */
@Composable
private fun SectionCaption(
    text: String,
    paddingBottom: Dp = dimen(SettingsR.dimen.size_medium),
) {
    // The two padding calls add up: the wider horizontal inset (size_extra_extra_large) comes
    // first, then the top and bottom spacing around the caption text.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimen(SettingsR.dimen.size_extra_extra_large))
            .padding(
                top = dimen(SettingsR.dimen.size_extra_large),
                bottom = paddingBottom,
            ),
        style = OrNetTextStyles.description.copy(
            fontSize = textSize(SettingsR.dimen.body_medium_text_size),
            lineHeight = textSize(SettingsR.dimen.title_medium_text_size),
        ),
    )
}

/**
 * clip comes before background and clickable, so both the card colour and the click feedback take
 * OrNetUi.cardShape. The row has a fixed height of cellHeightInBridgeConfig.
 */
@Composable
private fun UrlCard(onCopyUrl: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = OrNetUi.sectionSpacing)
            .height(OrNetUi.cellHeightInBridgeConfig)
            .clip(OrNetUi.cardShape)
            .background(OrNetUi.cardBackground)
            .clickable(onClick = onCopyUrl),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weights split the row's inner width 0.8 to 0.2. For example, 300dp of width gives
        // 240dp to the text and 60dp to the icon box.
        Text(
            text = stringResource(id = R.string.https_bridges_toproject_org),
            modifier = Modifier
                .weight(0.8f)
                .padding(horizontal = dimen(SettingsR.dimen.size_medium_increased)),
            color = OrNetUi.textColor,
            style = OrNetTextStyles.rowTitle
                .copy(fontSize = textSize(SettingsR.dimen.body_small_text_size)),
        )
        Box(
            modifier = Modifier.weight(0.2f),
            contentAlignment = Alignment.Center,
        ) {
            // contentDescription is null, so the icon has no spoken label of its own. The icon has
            // its own borderlessClickable that calls the same onCopyUrl as the whole row.
            Image(
                painter = painterResource(id = R.drawable.icc_copy),
                contentDescription = null,
                modifier = Modifier
                    .size(dimen(SettingsR.dimen.size_large_increased))
                    .testTag("custom_bridges_copy_url")
                    .borderlessClickable(onClick = onCopyUrl),
            )
        }
    }
}

/**
 * The value comes from the caller, and edits go back out through onValueChange. The card shares
 * the screen inset and card shape with UrlCard.
 */
@Composable
private fun BridgesInputCard(value: String, onValueChange: (String) -> Unit) {
    // Vertical padding is set to zero explicitly, so any spacing above and below the card comes
    // from the neighbouring captions.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = OrNetUi.screenPadding,
                vertical = 0.dp,
            )
            .clip(OrNetUi.cardShape)
            .background(OrNetUi.cardBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        // The field has a fixed height of size_block_medium inside the card's padding. Its
        // placeholder is an empty lambda, and the cursor is drawn with a SolidColor of
        // OrNetUi.textColor.
        StateTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimen(SettingsR.dimen.size_large_increased),
                    vertical = dimen(SettingsR.dimen.size_small),
                )
                .height(dimen(SettingsR.dimen.size_block_medium))
                .testTag("custom_bridges_input"),
            textStyle = phoneTextStyle(SettingsR.dimen.body_small_text_size, TextStyle()).copy(
                color = OrNetTheme.colors.smallHeadingWithOpacity,
            ),
            cursorBrush = SolidColor(OrNetUi.textColor),
            placeholder = {},
        )
    }
}
