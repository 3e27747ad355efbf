/*
 * Builds settings screens in Compose from a list of SettingsItem values: SettingsCard wraps a
 * rounded column, SettingsItems walks the list and places dividers, and SettingsItemRow picks a
 * row composable for each item kind. Every row is built on SettingsRow and RowLabel, which read
 * sizes, colours and horizontal padding from LocalSettingsRowStyle. Groups recurse into
 * SettingsItems inside an AnimatedVisibility, so their rows and their dividers appear and
 * disappear together. The shared rowPadding getter and the composition local must be read inside
 * composition, so every member that uses them is itself composable.
 */
package com.example.ornet.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen

/**
 * A static local makes every reader below a provider recompose when the provided style changes;
 * without a provider, readers get settingsRowStyleDefault().
 */
val LocalSettingsRowStyle = staticCompositionLocalOf { settingsRowStyleDefault() }

@Composable
fun SettingsCard(
    items: List<SettingsItem>,
    modifier: Modifier = Modifier,
) {
    // Delegates to the content-lambda overload, so the list version gets the same padding, clip
    // and background.
    SettingsCard(modifier = modifier) {
        SettingsItems(items)
    }
}

/** Renders the items with dividers between rows; groups animate in and out as a whole. */
@Composable
fun SettingsItems(items: List<SettingsItem>) {
    // A non-group row gets a divider only if the row before it is not a visible group and some
    // earlier item is a row or a visible group. For [Action A, Group G (visible), Action B], B
    // gets none because G already draws one after itself; for [Group G (hidden), Action B], B gets
    // none because nothing visible sits above it. A group gets a leading divider whenever it is
    // not first.
    items.forEachIndexed { index, item ->
        val showDividerBefore = index > 0 && (item is SettingsItem.Group ||
            ((items[index - 1] as? SettingsItem.Group)?.visible != true &&
                items.subList(0, index).any { it !is SettingsItem.Group || it.visible }))
        if (item is SettingsItem.Group) {
            // The trailing divider is skipped when the next item is a group, since that group
            // draws its own leading divider.
            val showDividerAfter = index < items.lastIndex && items[index + 1] !is SettingsItem.Group
            AnimatedVisibility(
                visible = item.visible,
                enter = expandVertically(tween(220)) + fadeIn(tween(220)),
                exit = shrinkVertically(tween(220)) + fadeOut(tween(220)),
            ) {
                // The dividers sit inside the animated column, so they expand and fade with the
                // group's rows.
                Column {
                    if (showDividerBefore) {
                        SettingsRowDivider()
                    }
                    SettingsItems(item.items)
                    if (showDividerAfter) {
                        SettingsRowDivider()
                    }
                }
            }
        } else {
            if (showDividerBefore) {
                SettingsRowDivider()
            }
            SettingsItemRow(item)
        }
    }
}

/** Renders a single [SettingsItem] row. */
@Composable
fun SettingsItemRow(item: SettingsItem) {
    // A null tag maps to a plain Modifier, so rows without a tag get no test tag; tick rows read
    // separate tags for the whole row and for the tick.
    when (item) {
        is SettingsItem.Action -> SettingsActionRow(
            title = item.title, onClick = item.onClick,
            modifier = item.tag?.let { Modifier.testTag(it) } ?: Modifier,
            labelColor = item.labelColor,
        )
        is SettingsItem.Switch -> SettingsSwitchRow(
            title = item.title, checked = item.checked, onCheckedChange = item.onCheckedChange,
            enabled = item.enabled, rowModifier = item.tag?.let { Modifier.testTag(it) } ?: Modifier,
            labelColor = item.labelColor,
        )
        is SettingsItem.Value -> SettingsValueRow(
            title = item.title, value = item.value, onClick = item.onClick,
            modifier = item.tag?.let { Modifier.testTag(it) } ?: Modifier, labelColor = item.labelColor,
            description = item.description,
        )
        is SettingsItem.Tick -> SettingsTickRow(
            title = item.title, selected = item.selected, onClick = item.onClick,
            enabled = item.enabled, modifier = item.testTag?.let { Modifier.testTag(it) } ?: Modifier,
            tickModifier = item.tickTestTag?.let { Modifier.testTag(it) } ?: Modifier,
        )
        is SettingsItem.Group -> {
            // Groups are rendered by SettingsItems.
        }
        is SettingsItem.Custom -> item.content()
    }
}

/**
 * Horizontal padding comes before clip and background, so the rounded shape and fill sit inside
 * the screen margins, and clip comes before background so the fill takes the card's corners.
 */
@Composable
fun SettingsCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .clip(OrNetUi.cardShape)
            .background(OrNetUi.cellBackground),
        content = content,
    )
}

@Composable
private fun SettingsRow(
    modifier: Modifier,
    hasDescription: Boolean = false,
    rowHeight: Dp = OrNetUi.cellHeight,
    content: @Composable RowScope.() -> Unit,
) {
    // Rows with a description may grow past rowHeight, with vertical padding around the wrapped
    // text; rows without one keep exactly rowHeight.
    val heightModifier = if (hasDescription) {
        Modifier
            .heightIn(min = rowHeight)
            .padding(vertical = dimen(R.dimen.size_medium))
    } else {
        Modifier.height(rowHeight)
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(heightModifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
fun SettingsRowDivider() {
    // The divider is inset by rowPadding on both sides, so it lines up with the row labels rather
    // than the card edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = rowPadding)
            .height(dimen(R.dimen.line_thinnest))
            .background(OrNetTheme.colors.divider),
    )
}

@Composable
fun RowLabel(
    title: String,
    color: Color,
    description: String? = null,
    titleSize: TextUnit = TextUnit.Unspecified,
    horizontalPadding: Dp = Dp.Unspecified,
) {
    val rowStyle = LocalSettingsRowStyle.current
    // Dp.Unspecified holds NaN, so the NaN check sends the default argument to rowPadding while
    // any real value, even zero, is kept.
    val padding = horizontalPadding.takeIf { !it.value.isNaN() } ?: rowPadding
    Column(
        modifier = Modifier.padding(start = padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = color,
            fontSize = if (titleSize.isUnspecified) rowStyle.titleTextSize else titleSize,
            style = OrNetTextStyles.rowTitle,
        )
        if (description != null) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = description,
                style = OrNetTextStyles.description.merge(
                    TextStyle(
                        color = rowStyle.descriptionColor,
                        fontSize = rowStyle.descriptionTextSize,
                        lineHeight = rowStyle.descriptionLineHeight,
                    ),
                ),
            )
        }
    }
}

@Composable
fun SettingsSwitchRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    rowModifier: Modifier = Modifier,
    labelColor: Color = Color.Unspecified,
    rowHeight: Dp = OrNetUi.cellHeight,
    titleSize: TextUnit = TextUnit.Unspecified,
    horizontalPadding: Dp = Dp.Unspecified,
) {
    // Disabled rows are drawn at half opacity, and the toggleable modifier both blocks input and
    // reports the Switch role. rowModifier goes after it, so tags land on the clickable node.
    SettingsRow(
        modifier = (if (enabled) modifier else modifier.alpha(0.5f))
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = onCheckedChange,
            )
            .then(rowModifier),
        rowHeight = rowHeight,
    ) {
        RowLabel(
            title, labelColor, titleSize = titleSize, horizontalPadding = horizontalPadding,
        )
        // The weighted spacer takes the remaining width, which pushes the switch to the end of the
        // row.
        // The weight-1 spacer takes all leftover width, which pushes the switch to the row's
        // end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The switch gets no callback of its own; taps anywhere on the row, the switch included,
        // go through the row's toggleable, which calls onCheckedChange with the flipped value.
        OrNetSwitch(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier.padding(end = OrNetUi.rowHorizontalPadding),
            enabled = enabled,
        )
    }
}

@Composable
fun SettingsActionRow(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    labelColor: Color = Color.Unspecified,
) {
    // The whole row is clickable, and the trailing spacer keeps a rowPadding gap after the label.
    SettingsRow(
        modifier = modifier.clickable(onClick = onClick),
        content = {
            RowLabel(
                title,
                labelColor,
            )
            Spacer(modifier = Modifier.width(rowPadding))
        },
    )
}

@Composable
fun SettingsValueRow(
    title: String,
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    labelColor: Color = Color.Unspecified,
    description: String? = null,
    disableClick: Boolean = false,
    enabled: Boolean = true,
) {
    // Moves opacity between 1 and 0.5 over 180 ms when enabled changes; the title serves as the
    // animation label.
    val alphaState = animateFloatAsState(
        targetValue = if (enabled) 1f else 0.5f,
        animationSpec = tween(180),
        label = title,
    )
    // The lambda reads alphaState.value inside the graphics layer, so each animation frame updates
    // only the layer and not the row's composition; remember keeps one lambda per state object.
    val graphicsLayer: GraphicsLayerScope.() -> Unit = remember(alphaState) { { alpha = alphaState.value } }
    // Clicks are attached only when the row is enabled and disableClick is false, so a disabled
    // row still shows its value but ignores taps.
    SettingsRow(
        modifier = modifier
            .graphicsLayer(graphicsLayer)
            .then(if (enabled && !disableClick) Modifier.clickable(onClick = onClick) else Modifier),
        hasDescription = description != null,
        content = {
            RowLabel(
                title = title, color = labelColor, description = description,
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = value,
                style = MaterialTheme.typography.labelMedium,
                color = OrNetUi.textSecondaryColor,
                modifier = Modifier.padding(horizontal = rowPadding),
            )
            if (!disableClick) {
                // The chevron depends only on disableClick, so a disabled but clickable row still
                // shows it, only dimmed.
                Icon(
                    modifier = Modifier.padding(end = rowPadding),
                    painter = drawablePainter(SdkTheme.R.drawable.theme_widget_ic_arrow_right),
                    tint = OrNetTheme.colors.iconDefault.takeIfValid()
                        ?: OrNetUi.iconColor,
                    contentDescription = null,
                )
            }
        },
    )
}

@Composable
fun SettingsTickRow(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textColor: Color = OrNetUi.textColor,
    tickModifier: Modifier = Modifier,
) {
    // One padding value is used for both the title and the tick, so the row's start and end gaps
    // match.
    val horizontalPadding = dimen(R.dimen.size_large_increased)
    Row(
        modifier = (if (enabled) modifier else modifier.alpha(0.5f))
            .fillMaxWidth()
            .height(OrNetUi.cellHeight)
            .clickable(enabled = enabled, onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted title takes all width not used by the tick slot, which keeps the tick at
        // the row's end.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = horizontalPadding),
            color = textColor,
            style = OrNetTextStyles.rowTitle,
        )
        // Cross-fades over 220 ms between the tick icon and an empty slot when selected changes.
        Crossfade(
            targetState = selected,
            animationSpec = tween(220),
            label = "tick",
        ) { isSelected ->
            if (isSelected) {
                Icon(
                    painter = drawablePainter(SdkTheme.R.drawable.theme_widget_ic_selected),
                    contentDescription = null,
                    tint = OrNetTheme.colors.checkOn.takeIfValid()
                        ?: OrNetUi.brandColor,
                    modifier = tickModifier.padding(horizontal = horizontalPadding),
                )
            } else {
                // The placeholder carries the same tickModifier and padding as the icon, so the
                // tick's test tag exists in both states, and the spacer holds space at size_small.
                Spacer(
                    tickModifier
                        .padding(horizontal = horizontalPadding)
                        .size(dimen(R.dimen.size_small)),
                )
            }
        }
    }
}

/**
 * Uses the style's horizontal padding unless it is NaN (unspecified), then falls back to
 * OrNetUi.rowHorizontalPadding. The getter is composable because it reads the composition local.
 */
internal val rowPadding: Dp
    @Composable get() = LocalSettingsRowStyle.current.horizontalPadding.takeIf { !it.value.isNaN() }
        ?: OrNetUi.rowHorizontalPadding
