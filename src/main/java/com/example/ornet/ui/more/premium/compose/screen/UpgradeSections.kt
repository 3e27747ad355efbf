/*
 * Builds the pieces of an upgrade screen: a page scaffold, a multi-coloured title, a fixed list of
 * feature rows, and a bottom overlay with offer text, an optional trial button, collapsible terms
 * and three footer links. UpgradePage lays out a scrolling column beneath an overlay slot. It
 * measures whatever the overlay lambda draws and pads the column so its end can scroll clear of
 * that overlay. Every click in the overlay is passed to callbacks supplied by the caller. The only
 * state owned here is the measured overlay height and the terms expanded flag.
 */
package com.example.ornet.ui.more.premium.compose.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import com.sellalin.settingmodule.R as SettingsR
import com.example.ornet.R
import com.example.ornet.ui.compose.textClickable
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.textSize
import com.example.ornet.ui.compose.theme.xmlTextStyle
import ui.components.OrNetButton

/**
 * Used only for the description text of the last feature row.
 */
internal val MutedGrey = Color(0xFF808080)
private val LinkBlue = Color(0xFF1E88E5)
/**
 * Depth the scrolling content may run under the top of the overlay. It is subtracted from the
 * measured overlay height, so a 300dp overlay gives 250dp of bottom padding and a 40dp overlay
 * gives 0dp.
 */
private val OverlayUnderlap = 50.dp
/**
 * Order matters because UpgradeFeatures picks the highlighted row by index and mutes the
 * description of the last entry. Reordering this list changes which row gets grey text.
 */
private val FEATURES = listOf(
    UpgradeFeature(R.drawable.ic_one_sub, R.string.one_subscription_multiple_devices, R.string.enjoy_seamless_access_across_all_your_devices_with_a_single_subscription),
    UpgradeFeature(R.drawable.ic_ultra_fast, R.string.ultra_fast_vpn_servers, R.string.access_fast_encrypted_vpn_servers_for_unmatched_protection),
    UpgradeFeature(R.drawable.ic_instant_support, R.string.priority_support, R.string.get_faster_responses_and_dedicated_assistance_whenever_you_need_it),
    UpgradeFeature(R.drawable.ic_upgrade_no_limit, R.string.unlimited_bandwidth, R.string.browse_stream_and_download_without_any_limits_or_restrictions),
    UpgradeFeature(R.drawable.ic_unlock_all, R.string.unblock_all_websites_and_apps, R.string.access_all_blocked_websites_and_apps),
    UpgradeFeature(R.drawable.ic_multiple_loc, R.string.get_multiple_vpn_locations, R.string.connect_to_a_wide_range_of_global_servers_for_the_best_experience),
    UpgradeFeature(R.drawable.ic_improved_privacy, R.string.improved_privacy_amp_security, R.string.get_stronger_encryption_and_enhanced_anonymity),
)

/**
 * Stacks two slots in a Box: a vertically scrolling column holding `content`, then `overlay` drawn
 * on top of it. The overlay is given a modifier that pins it to the bottom centre and reports its
 * height. It must apply that modifier for the padding to work. If it ignores the modifier,
 * overlayHeight stays 0dp and the bottom of the content can sit hidden under the overlay.
 */
@Composable
internal fun UpgradePage(
    overlay: @Composable (Modifier) -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    val density = LocalDensity.current
    // Starts at 0dp, so the first frame has no bottom padding. Once onSizeChanged reports a
    // height, this state changes and the column recomposes with the real padding.
    var overlayHeight by remember { mutableStateOf(0.dp) }
    // coerceAtLeast keeps the value non-negative when the overlay is shorter than OverlayUnderlap,
    // because Compose padding rejects negative values.
    val contentBottomPadding = (overlayHeight - OverlayUnderlap).coerceAtLeast(0.dp)
    // The scrolling body is padded so its end stays reachable above the measured bottom overlay.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The padding comes after verticalScroll, so it is added inside the scrollable content. It
        // lengthens the scroll range rather than shrinking the visible area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = contentBottomPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content,
        )
        // Emitted after the column, so it is drawn over it. The reported pixel height is converted
        // to dp with the current density before it is stored.
        overlay(
            Modifier
                .align(Alignment.BottomCenter)
                .onSizeChanged { size -> overlayHeight = with(density) { size.height.toDp() } },
        )
    }
}

/**
 * Emits three title lines as loose siblings, so the caller's layout (the ColumnScope in
 * UpgradePage) stacks them. topPadding applies only to the first line. The middle line is a
 * FlowRow, so its three words can wrap onto extra lines. The last line is a plain Row whose two
 * words must share one width.
 */
@Composable
internal fun UpgradeTitle(topPadding: Dp) {
    val largeTextSize = textSize(SettingsR.dimen.headline_large_text_size)
    val accentColor = OrNetTheme.colors.upgradeHeading
    val secondColor = OrNetTheme.colors.upgradeHeadingTwo
    Text(
        text = stringResource(R.string.enhance_your),
        modifier = Modifier.padding(start = 24.dp, top = topPadding, end = 24.dp),
        color = accentColor,
        fontSize = largeTextSize,
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Black,
        style = xmlTextStyle,
    )
    FlowRow(modifier = Modifier.padding(horizontal = 24.dp)) {
        TitleWord(stringResource(R.string.anonymity), secondColor, largeTextSize)
        // TitleWord adds no spacing of its own, so this 8dp horizontal padding is the only gap
        // separating the middle word from its neighbours.
        TitleWord(stringResource(R.string.amp), accentColor, largeTextSize, Modifier.padding(horizontal = 8.dp))
        TitleWord(stringResource(R.string.privacy), secondColor, largeTextSize)
    }
    Row(
        modifier = Modifier.padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        TitleWord(stringResource(R.string.with), accentColor, largeTextSize)
        // The final word takes a third colour, progressNew, instead of the accent/second pair used
        // elsewhere in the title.
        TitleWord(stringResource(R.string.ornet_plus), OrNetTheme.colors.progressNew, largeTextSize)
    }
}

/**
 * Shared heading style for title words: black-weight sans-serif, at most two lines, with an
 * ellipsis when a word does not fit.
 */
@Composable
internal fun TitleWord(
    text: String,
    color: Color,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Black,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = xmlTextStyle,
    )
}

/**
 * Draws every entry of FEATURES in order, 12dp apart. The default of -1 matches no index, so no
 * row gets a minimum height; any out-of-range value behaves the same way. For example,
 * highlightIndex = 2 gives only the third row a minimum height of size_block_small_increased,
 * while every other row gets 0dp and sizes to its content.
 */
@Composable
internal fun UpgradeFeatures(highlightIndex: Int = -1) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimen(SettingsR.dimen.size_large),
                top = dimen(SettingsR.dimen.size_extra_large),
                end = dimen(SettingsR.dimen.size_large),
            ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        FEATURES.forEachIndexed { index, feature ->
            val selectedHeight = if (index == highlightIndex) dimen(SettingsR.dimen.size_block_small_increased) else 0.dp
            // Only index 6, the lastIndex of the seven entries, gets MutedGrey; all other
            // descriptions use upgradeHeadingThree.
            val textColor = if (index == FEATURES.lastIndex) MutedGrey else OrNetTheme.colors.upgradeHeadingThree
            FeatureRow(feature, selectedHeight, textColor)
        }
        // This fixed 100dp adds bottom room on top of the padding UpgradePage derives from the
        // overlay height.
        Spacer(Modifier.height(100.dp))
    }
}

/**
 * One feature card: an icon on the left, with the title above the description to its right. A
 * minHeight of 0dp leaves the row sized by its content.
 */
@Composable
internal fun FeatureRow(
    feature: UpgradeFeature,
    minHeight: Dp,
    textColor: Color,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = minHeight)
            .alpha(0.6f)
            .clip(OrNetUi.cornerShape)
            .background(
                Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.upgrade_feature_gradient_start_color),
                        colorResource(R.color.upgrade_feature_gradient_end_color),
                    ),
                ),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every row uses the same content description, whatever its icon.
        Image(
            painter = painterResource(feature.icon),
            contentDescription = stringResource(R.string.feature_icon),
            modifier = Modifier
                .padding(
                    start = dimen(SettingsR.dimen.size_small_increased),
                    top = dimen(SettingsR.dimen.size_medium),
                    bottom = dimen(SettingsR.dimen.size_medium),
                )
                .size(dimen(SettingsR.dimen.size_control_small)),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the text column all the width left after the icon, so long titles and
        // descriptions wrap instead of squeezing the icon.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = dimen(SettingsR.dimen.size_small_increased),
                    top = dimen(SettingsR.dimen.size_small_increased),
                    end = 8.dp,
                    bottom = dimen(SettingsR.dimen.size_small_increased),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(feature.title),
                color = OrNetTheme.colors.upgradeHeadingTwo,
                fontSize = textSize(SettingsR.dimen.body_large_text_size),
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.Bold,
                style = xmlTextStyle,
            )
            Text(
                text = stringResource(feature.description),
                modifier = Modifier.padding(top = dimen(SettingsR.dimen.size_extra_small)),
                color = textColor,
                fontSize = textSize(SettingsR.dimen.body_small_text_size),
                style = xmlTextStyle,
            )
        }
    }
}

/**
 * Bottom panel for the page. The caller's modifier is applied first, so an onSizeChanged in it
 * measures the full panel, including the stretched background image and the horizontal padding.
 * Arrangement.Bottom pushes the children to the bottom if the panel is given more height than they
 * need.
 */
@Composable
internal fun UpgradeBottomOverlay(
    text: String,
    onTryFree: () -> Unit,
    onRefundClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onSubscriptionClick: () -> Unit,
    modifier: Modifier = Modifier,
    showTryFree: Boolean = true,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .paint(painterResource(R.drawable.upgrade_overlay), contentScale = ContentScale.FillBounds)
            .padding(horizontal = dimen(SettingsR.dimen.size_large)),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.you_won_t_be_charged_right_now),
            modifier = Modifier.fillMaxWidth(),
            color = OrNetTheme.colors.upgradeHeadingFour,
            fontSize = textSize(SettingsR.dimen.body_medium_text_size),
            textAlign = TextAlign.Center,
            style = xmlTextStyle,
        )
        // With showTryFree false the button is left out and the panel gets shorter. UpgradePage
        // picks up the new height through its size callback.
        if (showTryFree) OrNetButton(
            stringResource(R.string.try_for_free),
            onTryFree,
            OrNetTheme.colors.vpnMode,
            Color.White,
            Modifier
                .padding(top = 8.dp)
                .testTag("upgrade_trial_button"),
        )
        // Caller-provided offer description, shown centred under the button.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .testTag("upgrade_offer_desc"),
            color = OrNetTheme.colors.upgradeHeadingThree,
            fontSize = textSize(SettingsR.dimen.body_medium_text_size),
            textAlign = TextAlign.Center,
            style = xmlTextStyle,
        )
        Text(
            text = stringResource(R.string.subscription_terms),
            modifier = Modifier.padding(top = 16.dp),
            color = OrNetTheme.colors.packageName,
            fontSize = textSize(SettingsR.dimen.body_large_text_size),
            style = xmlTextStyle,
        )
        // The refund link inside the terms and the three footer links all report through the
        // callbacks passed into this overlay.
        ExpandableTermsText(onRefundClick, Modifier.padding(top = 4.dp))
        BottomLinks(onTermsClick, onPrivacyClick, onSubscriptionClick)
    }
}

/**
 * Shows the terms copy as one annotated Text. The refund phrase becomes a clickable link, and a
 * see more / see less toggle is appended when the copy is long.
 */
@Composable
internal fun ExpandableTermsText(
    onRefundClick: () -> Unit,
    modifier: Modifier,
) {
    val fullText = stringResource(R.string.hyperlink1)
    val refund = stringResource(R.string.refund_policy)
    val seeMore = stringResource(R.string.see_more)
    val seeLess = stringResource(R.string.see_less)
    // rememberSaveable keeps the expanded choice across configuration changes.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Copy longer than 160 characters is cut off until expanded.
    val isLong = fullText.length > 160
    // Example: 200 characters collapsed become the first 160 characters, with trailing whitespace
    // trimmed, then "..." and the see-more link. Copy of 160 characters or fewer is always shown
    // whole, with no toggle.
    val visibleText = if (!expanded && isLong) "${fullText.take(160).trimEnd()}..." else fullText
    val linkStyles = TextLinkStyles(style = SpanStyle(color = LinkBlue))
    val annotatedText = buildAnnotatedString {
        // The search runs on the visible text, and only the first match becomes a link. If
        // truncation cuts through the refund phrase, indexOf returns -1 and the collapsed text is
        // plain until it is expanded.
        val refundAt = visibleText.indexOf(refund)
        if (refundAt < 0) append(visibleText) else {
            append(visibleText.substring(0, refundAt))
            withLink(LinkAnnotation.Clickable("refund", linkStyles) { onRefundClick() }) { append(refund) }
            append(visibleText.substring(refundAt + refund.length))
        }
        // The toggle label is appended right after the text with no separator. It reads see less
        // while expanded and see more while collapsed. Tapping it flips the saved flag, which
        // rebuilds this string.
        if (isLong) withLink(LinkAnnotation.Clickable("toggle", linkStyles) { expanded = !expanded }) { append(if (expanded) seeLess else seeMore) }
    }
    Text(
        text = annotatedText,
        modifier = modifier,
        color = OrNetTheme.colors.links,
        fontSize = textSize(SettingsR.dimen.body_medium_text_size),
        style = xmlTextStyle,
    )
}

/**
 * Three footer links in equal thirds of the width, aligned start, centre and end.
 */
@Composable
internal fun BottomLinks(
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onSubscriptionClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimen(SettingsR.dimen.size_large_increased),
                bottom = dimen(SettingsR.dimen.size_extra_large),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        FooterLink(stringResource(R.string.terms_and_condition), TextAlign.Start, "upgrade_terms_and_conditions", onTermsClick, Modifier.weight(1f))
        FooterLink(stringResource(R.string.privacy_policy), TextAlign.Center, "upgrade_privacy_policy", onPrivacyClick, Modifier.weight(1f))
        FooterLink(stringResource(R.string.subscription_policy), TextAlign.End, "upgrade_subscription_info", onSubscriptionClick, Modifier.weight(1f))
    }
}

@Composable
internal fun FooterLink(
    text: String,
    alignment: TextAlign,
    tag: String,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Places the text inside its cell on the same side as its text alignment. Any alignment other
    // than Start or End, such as Center or Justify, centres it.
    val boxAlignment = when (alignment) {
        TextAlign.Start -> Alignment.CenterStart
        TextAlign.End -> Alignment.CenterEnd
        else -> Alignment.Center
    }
    Box(modifier = modifier, contentAlignment = boxAlignment) {
        // The test tag is applied before the click handling, so tests find each link by the tag
        // passed in.
        Text(
            text = text,
            modifier = Modifier.testTag(tag).textClickable(onClick = onClick),
            color = OrNetTheme.colors.links,
            fontSize = textSize(SettingsR.dimen.label_small_text_size),
            textAlign = alignment,
            style = xmlTextStyle,
        )
    }
}
