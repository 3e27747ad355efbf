/*
 * Builds the country picker screen from a VpnCountriesUiState and passes every tap back through
 * the caller's callbacks, so it keeps no selection state of its own. VpnCountriesScreen puts a
 * fixed header above a scrolling column. That column holds section labels, two ServerCell cards,
 * one grouped card of ServerRow entries and RequestCountryRow. The premium flag in the state
 * decides, for the P2P cell and for each server row, whether TickSlot or LockIcon fills the
 * trailing slot. ServerRow draws its flag through FlagImage, which uses a bundled resource when
 * there is one and otherwise hands an image address to RemoteImage. The test tags on rows, ticks
 * and locks include the server id, so tests can find each row on its own.
 */
package com.example.ornet.ui.connecting.vpn.compose.screen

import android.widget.ImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import coil.load

import com.example.ornet.R
import com.example.ornet.common.vpn.model.response.slv4.OrnetServer
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.connecting.vpn.compose.state.VpnCountriesUiState
import com.example.ornet.ui.connecting.vpn.util.FlagChooser
import ui.components.RowArrow
import ui.theme.Dimens

import java.util.Locale

/**
 * Three fixed sample servers, each built from four strings.
 */
val previewServers = listOf(
    OrnetServer("DEFrankfurt", "DE", "Germany", "Frankfurt"),
    OrnetServer("FRParis", "FR", "France", "Paris"),
    OrnetServer("USNewYork", "US", "United States", "New York")
)

// Country picker: header, the recommended and exclusive cells, the premium server list and the
// request-a-country row.
@Composable
fun VpnCountriesScreen(
    state: VpnCountriesUiState,
    onBack: () -> Unit,
    onFreeServerClick: () -> Unit,
    onP2pClick: () -> Unit,
    onServerClick: (OrnetServer) -> Unit,
    onRequestCountryClick: () -> Unit
) {
    // The background comes before systemBarsPadding, so the screen colour also fills the area
    // behind the system bars while the content is inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header: "Location" title centered, close button pinned to the end.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.screenTopMargin, bottom = Dimens.screenHeaderBottomMargin),
            contentAlignment = Alignment.TopStart
        ) {
            // Centered across the full width of the header, so the close button does not push the
            // title off centre.
            Text(
                text = stringResource(R.string.location),
                modifier = Modifier.align(Alignment.Center),
                color = OrNetUi.textColor,
                style = OrNetTextStyles.header
            )

            // Calls onBack directly, with no state change of its own.
            CloseButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = OrNetUi.screenPadding)
            )
        }

        // Only this inner column scrolls, so the header stays fixed. Because the 12.dp top padding
        // comes before verticalScroll, it sits outside the scrolling area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Recommended — the label depends on whether the user is premium.
            SectionLabel(text = stringResource(R.string.recommended))
            // The icon lambda takes its Modifier from ServerCell, so both cells get the same icon
            // padding, size and circular clip.
            ServerCell(
                icon = {
                    Image(
                        painter = painterResource(R.drawable.icc_high_speed_servers),
                        contentDescription = null,
                        modifier = it,
                        contentScale = ContentScale.Fit
                    )
                },
                text = stringResource(
                    if (state.isPremiumUser) R.string.best_high_speed_server else R.string.free_server
                ),
                trailing = { TickSlot(ticked = state.freeServerTicked, "vpn_free_server_tick") },
                onClick = onFreeServerClick,
                modifier = Modifier.testTag("vpn_free_server_cell")
            )

            // Exclusive — the P2P cell.
            SectionLabel(
                text = stringResource(R.string.exclusive),
                topPadding = dimen(com.sellalin.settingmodule.R.dimen.size_large)
            )
            // onP2pClick fires for free and premium users alike, so the caller decides what a free
            // user's tap does.
            ServerCell(
                icon = {
                    Image(
                        painter = painterResource(R.drawable.icc_p2p_servers),
                        contentDescription = null,
                        modifier = it,
                        contentScale = ContentScale.Fit
                    )
                },
                text = stringResource(R.string.p2p),
                trailing = {
                    // Free users see the lock, premium users see the tick box.
                    if (state.isPremiumUser) {
                        // The tick shows state.p2pTicked, which is separate from the server
                        // selection.
                        TickSlot(ticked = state.p2pTicked, tag = "vpn_p2p_tick")
                    } else {
                        // Free users see only the lock, whatever state.p2pTicked holds.
                        LockIcon(tag = "vpn_p2p_lock")
                    }
                },
                onClick = onP2pClick,
                modifier = Modifier.testTag("vpn_p2p_cell")
            )

            // Premium Servers.
            SectionLabel(
                text = stringResource(R.string.premium_servers),
                topPadding = dimen(com.sellalin.settingmodule.R.dimen.size_large)
            )
            // The whole premium list is a single grouped card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = OrNetUi.screenPadding)
                    .padding(top = OrNetUi.sectionSpacing)
                    .clip(OrNetUi.cardShape)
                    .background(OrNetUi.cardBackground),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This Column is not lazy, so every server in the list is composed at once. An
                // empty list leaves the card with no rows and no visible height.
                state.servers.forEach { server ->
                    val premiumUser = state.isPremiumUser
                    // A row is ticked only when its id equals state.selectedServerId. With no
                    // match, no row is ticked. Duplicate ids would tick several rows.
                    val selected = state.selectedServerId == server.id
                    // Rebuild the row's click action only when the callback or the server changes.
                    val rowAction = remember(onServerClick, server) { { onServerClick(server) } }
                    // premiumUser is the same for every row. It decides whether the row shows a
                    // tick box or a lock, while selected only matters in the tick box.
                    ServerRow(
                        server = server,
                        premiumUser = premiumUser,
                        selected = selected,
                        onClick = rowAction
                    )
                }
            }

            // Sits outside the grouped card, so it has no card background and follows the premium
            // card directly.
            RequestCountryRow(onClick = onRequestCountryClick)
        }
    }
}

// Section heading above each group of cells.
@Composable
private fun SectionLabel(text: String, topPadding: Dp = 0.dp) {
    // The top padding is applied before the start padding, and both end up outside the text. No
    // colour is given, so the colour comes from the description style or the default.
    Text(
        text = text,
        modifier = Modifier
            .padding(top = topPadding)
            .padding(start = dimen(com.sellalin.settingmodule.R.dimen.size_extra_extra_large)),
        style = OrNetTextStyles.description
    )
}

// Card row shared by the recommended and exclusive cells: round icon, title and a trailing slot
// supplied by the caller (lock or tick box).
@Composable
private fun ServerCell(
    icon: @Composable (Modifier) -> Unit,
    text: String,
    trailing: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The caller's modifier comes first, so its test tag covers the whole cell. The padding comes
    // before clip, background and clickable, so the spacing stays transparent and cannot be
    // tapped, and the ripple is clipped to the card shape. height comes after the top padding, so
    // the total height is sectionSpacing plus cellHeight.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = OrNetUi.sectionSpacing)
            .height(OrNetUi.cellHeight)
            .clip(OrNetUi.cardShape)
            .background(OrNetUi.cardBackground)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Icons get 12.dp start padding plus the shared large icon size, clipped to a circle after
        // sizing.
        icon(
            Modifier
                .padding(start = 12.dp)
                .size(dimen(com.sellalin.settingmodule.R.dimen.size_extra_extra_extra_large))
                .clip(CircleShape)
        )

        // weight(1f) lets the title take up the leftover width, which pushes the trailing slot to
        // the end edge.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = dimen(com.sellalin.settingmodule.R.dimen.size_large)),
            color = OrNetUi.textColor,
            style = OrNetTextStyles.rowTitle
        )

        // The end padding keeps the lock or tick box away from the card edge by the same screen
        // padding used elsewhere.
        Box(modifier = Modifier.padding(end = OrNetUi.screenPadding)) {
            trailing()
        }
    }
}

/**
 * Full-width tappable row with an icon, a title and an arrow. It has no fixed height, so its
 * height is the icon size plus the image's 12.dp top and 12.dp bottom padding.
 */
@Composable
private fun RequestCountryRow(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTag("vpn_request_country_row"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The image padding gives the row its vertical spacing, matching the flag padding in
        // ServerRow.
        Image(
            painter = painterResource(R.drawable.icc_request_country),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 12.dp, top = 12.dp, end = 0.dp, bottom = 12.dp)
                .size(dimen(com.sellalin.settingmodule.R.dimen.size_extra_extra_extra_large)),
            contentScale = ContentScale.Fit
        )

        Text(
            text = stringResource(R.string.request_a_country),
            modifier = Modifier
                .weight(1f)
                .padding(start = dimen(com.sellalin.settingmodule.R.dimen.size_large)),
            color = OrNetUi.textColor,
            style = OrNetTextStyles.rowTitle
        )

        // The end padding lines the arrow up with the trailing slots of the cells above.
        RowArrow(
            iconRes = R.drawable.ic_right_arrow,
            modifier = Modifier.padding(end = OrNetUi.screenPadding)
        )
    }
}

// One server row: country flag, country name + city, then the lock (free accounts) or the
// selection tick box (premium accounts) at the end, with a thin inset divider at the bottom.
@Composable
private fun ServerRow(server: OrnetServer, premiumUser: Boolean, selected: Boolean, onClick: () -> Unit) {
    // A Box rather than a Row, so the divider can be laid over the bottom of the content. The
    // click and the test tag cover the whole row, divider included. Every row draws a divider, the
    // last one too.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTag("vpn_server_row_${server.id}"),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Same padding and size as the request-country icon, so flags and that icon line up in
            // one column.
            FlagImage(
                countryCode = server.countryCode,
                modifier = Modifier
                    .padding(start = 12.dp, top = 12.dp, end = 0.dp, bottom = 12.dp)
                    .size(dimen(com.sellalin.settingmodule.R.dimen.size_extra_extra_extra_large))
                    .clip(CircleShape)
            )

            // Country and city stack in a weighted column, so long names take the free width and
            // do not push the trailing icon off the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimen(com.sellalin.settingmodule.R.dimen.size_large)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The country text gets the row title style and the theme text colour.
                Text(
                    text = server.country,
                    color = OrNetUi.textColor,
                    style = OrNetTextStyles.rowTitle
                )

                // The city text gets no explicit colour, so it follows the description style.
                Text(
                    text = server.city,
                    style = OrNetTextStyles.description
                )
            }

            Box(modifier = Modifier.padding(end = OrNetUi.screenPadding)) {
                // For free users, selected is ignored. The lock is shown even if this server's id
                // matches the selected one.
                if (premiumUser) {
                    TickSlot(ticked = selected, tag = "vpn_server_tick_${server.id}")
                } else {
                    LockIcon(tag = "vpn_server_lock_${server.id}")
                }
            }
        }

        // Divider inset from the start past the flag, so it lines up with the text column.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .fillMaxWidth()
                .padding(
                    start = 12.dp +
                        dimen(com.sellalin.settingmodule.R.dimen.size_extra_extra_extra_large) +
                        dimen(com.sellalin.settingmodule.R.dimen.size_large_increased),
                    end = dimen(com.sellalin.settingmodule.R.dimen.size_large_increased)
                )
                .height(dimen(com.sellalin.settingmodule.R.dimen.line_thinnest))
                .background(OrNetTheme.colors.divider)
        )
    }
}

// Empty check box with a tick that fades in and out over it.
@Composable
private fun TickSlot(ticked: Boolean, tag: String) {
    // Both images stack centered in the Box. The empty box is always drawn, and the tick is laid
    // over it.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.icc_checkbox_state_uncheck),
            contentDescription = null,
            modifier = Modifier.size(dimen(com.sellalin.settingmodule.R.dimen.checkbox_icon_size))
        )

        // Fades the tick in and out over 180 ms. The content is removed only after the fade-out
        // ends, so the tag can still be found while it fades.
        AnimatedVisibility(
            visible = ticked,
            enter = fadeIn(animationSpec = tween(durationMillis = 180)),
            exit = fadeOut(animationSpec = tween(durationMillis = 180))
        ) {
            // The tag is on the tick image, not on the box, so tests see the tag only while the
            // tick is visible.
            Image(
                painter = painterResource(R.drawable.icc_tick),
                contentDescription = null,
                modifier = Modifier
                    .size(dimen(com.sellalin.settingmodule.R.dimen.checkbox_icon_size))
                    .testTag(tag)
            )
        }
    }
}

/**
 * Lock image whose width and height come from two different size resources, so it need not be
 * square. The tag lets tests check it per row.
 */
@Composable
private fun LockIcon(tag: String) {
    Image(
        painter = painterResource(R.drawable.icc_vpn_lock),
        contentDescription = null,
        modifier = Modifier
            .size(
                width = dimen(com.sellalin.settingmodule.R.dimen.size_large_increased),
                height = dimen(com.sellalin.settingmodule.R.dimen.size_extra_large)
            )
            .testTag(tag)
    )
}

// Local flag for the country code (globe when there is none); falls back to a remote image when
// no bundled flag exists.
@Composable
fun FlagImage(countryCode: String?, modifier: Modifier = Modifier) {
    // Looked up once per country code and looked up again only when the code changes. A null code
    // maps straight to the globe resource.
    val flagRes: Int? = remember(countryCode) {
        if (countryCode == null) R.mipmap.ic_globe else FlagChooser.getFlag(countryCode)
    }
    // flagRes can only be null after FlagChooser returned null for a non-null code.
    if (flagRes != null) {
        Image(
            painter = painterResource(flagRes),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    } else {
        // countryCode is never null here, because a null code always gives the globe resource
        // above. Uppercasing with Locale.ROOT gives the same file name on every device locale; for
        // example "de" becomes "DE".
        RemoteImage(
            url = "https://node.flags.example/tor/flagImages/" + countryCode!!.uppercase(Locale.ROOT) + ".png",
            modifier = modifier
        )
    }
}

/**
 * Shows a network image inside Compose through a classic ImageView.
 */
@Composable
fun RemoteImage(url: String, modifier: Modifier = Modifier) {
    // factory creates the ImageView for the view's placement, and update loads the url into it
    // with Coil's load extension.
    AndroidView(
        factory = { context -> ImageView(context) },
        modifier = modifier,
        update = { imageView -> imageView.load(url) }
    )
}
