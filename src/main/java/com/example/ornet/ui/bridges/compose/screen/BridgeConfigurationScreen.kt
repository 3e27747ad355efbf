/*
 * Renders the bridge settings screen as a stateless composable tree: every value it shows comes
 * from one BridgeConfigurationUiState, and every user action goes back out through a callback, so
 * the screen changes only when the caller passes a new state. The top-level composable puts a
 * fixed header above a scrolling column. That column holds an info card and the enable switch, and
 * it adds the country and manual-configuration sections only while bridges are enabled. In the
 * manual section, each BridgeRow carries a fixed integer index: the row reports that index to
 * onBridgeSelect and compares it with state.selectedIndex to decide its check mark.
 */
package com.example.ornet.ui.bridges.compose.screen

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.sellalin.settingmodule.R as SettingModuleR
import com.example.ornet.R
import com.example.ornet.ui.bridges.compose.state.BridgeConfigurationUiState
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.SettingsSwitchRow
import com.example.ornet.ui.compose.SettingsValueRow
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.textSize

import ui.components.OrNetButton
import ui.theme.Dimens

/**
 * Bridge configuration screen. Bridge choice is single-select.
 */
@Composable
fun BridgeConfigurationScreen(
    state: BridgeConfigurationUiState,
    onClose: () -> Unit,
    onEnabledChange: (Boolean) -> Unit,
    onCountryClick: () -> Unit,
    onBridgeSelect: (Int) -> Unit,
    onAddCustomClick: () -> Unit,
    onSave: () -> Unit,
) {
    // Background comes before systemBarsPadding in the chain, so the colour fills behind the
    // system bars while the content itself is inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
    ) {
        // The header sits outside the scrolling column, so the title and close button stay in
        // place while the settings below scroll.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.screenTopMargin, bottom = Dimens.screenHeaderBottomMargin),
        ) {
            // Centred on the full width of the Box rather than laid out in a row with the close
            // button, so the title stays centred whatever width the button has.
            Text(
                text = stringResource(R.string.bridge_configuration),
                modifier = Modifier.align(Alignment.Center),
                color = OrNetUi.textColor,
                style = OrNetTextStyles.header,
            )
            CloseButton(
                onClick = onClose,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = OrNetUi.screenPadding),
            )
        }

        // Padding is applied after verticalScroll, so the top gap belongs to the scrolled content
        // and moves away with it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(top = dimen(SettingModuleR.dimen.size_extra_large)),
        ) {
            SettingsCard {
                Text(
                    text = stringResource(R.string.bridge_configuration_info_active),
                    modifier = Modifier
                        .padding(
                            start = dimen(SettingModuleR.dimen.size_extra_large),
                            end = dimen(SettingModuleR.dimen.size_extra_large),
                            top = dimen(SettingModuleR.dimen.size_extra_extra_large),
                            bottom = dimen(SettingModuleR.dimen.size_extra_large),
                        )
                        .fillMaxWidth(),
                    style = OrNetTextStyles.description.copy(
                        fontSize = textSize(SettingModuleR.dimen.body_medium_text_size),
                        lineHeight = textSize(SettingModuleR.dimen.title_medium_text_size),
                    ),
                )
            }

            // The switch shows the state's value and only reports the new value; it flips only
            // after the caller supplies a state with bridgesEnabled changed.
            EnableBridgesCell(
                enabled = state.bridgesEnabled,
                onEnabledChange = onEnabledChange,
            )

            // When this turns false, both sections leave composition at once with no animation,
            // unlike the optional bridge rows inside the manual section.
            if (state.bridgesEnabled) {
                CountrySection(
                    countryName = state.countryName,
                    countryLookupRunning = state.countryLookupRunning,
                    onCountryClick = onCountryClick,
                )

                ManualConfigurationSection(
                    state = state,
                    onBridgeSelect = onBridgeSelect,
                    onAddCustomClick = onAddCustomClick,
                    onSave = onSave,
                )
            }
        }
    }
}

/**
 * One selectable bridge option. A tap anywhere on the row reports its fixed index, not its
 * position in the list, and the selected flag is exposed to accessibility and tests through the
 * selectable semantics.
 */
@Composable
fun BridgeRow(
    index: Int,
    title: String,
    description: String,
    isSelected: Boolean,
    hasDivider: Boolean,
    onBridgeSelect: (Int) -> Unit,
) {
    // The test tag is built from the index, so the custom row, which is drawn last, is tagged
    // "bridge_row_3".
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = isSelected,
                enabled = true,
                onClick = { onBridgeSelect(index) },
            )
            .testTag("bridge_row_$index"),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimen(SettingModuleR.dimen.size_extra_small_increased)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column whatever width the spacer and icon leave over, so a
            // long description wraps instead of pushing the check icon off the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimen(SettingModuleR.dimen.size_large)),
            ) {
                Text(
                    text = title,
                    color = OrNetUi.textColor,
                    style = OrNetTextStyles.rowTitle.copy(
                        fontSize = textSize(SettingModuleR.dimen.body_large_text_size),
                    ),
                )
                Spacer(Modifier.height(dimen(SettingModuleR.dimen.bridge_configuration_row_description_top_margin)))
                Text(
                    text = description,
                    style = OrNetTextStyles.description.copy(
                        fontSize = textSize(SettingModuleR.dimen.body_small_text_size),
                        lineHeight = textSize(SettingModuleR.dimen.body_medium_text_size),
                    ),
                )
                // Matches the spacer above the description, so the text block has equal gaps above
                // and below it.
                Spacer(Modifier.height(dimen(SettingModuleR.dimen.bridge_configuration_row_description_top_margin)))
            }
            Spacer(Modifier.width(dimen(SettingModuleR.dimen.size_large_increased)))

            // Fades between the checked and unchecked icons over 220 ms, the same duration the
            // optional rows use to expand and collapse.
            Crossfade(
                targetState = isSelected,
                modifier = Modifier.padding(end = dimen(SettingModuleR.dimen.size_large)),
                animationSpec = tween(220),
                label = "bridge check",
            ) { selected ->
                Icon(
                    imageVector = if (selected) Icons.Filled.CheckCircle else Icons.Filled.RadioButtonUnchecked,
                    contentDescription = null,
                    tint = if (selected) OrNetTheme.colors.purplePrimary else OrNetTheme.colors.themedGray,
                )
            }
        }

        // The divider is aligned to the bottom of the enclosing Box on top of the row, so it adds
        // no height. The caller sets hasDivider so that the last visible row has none.
        if (hasDivider) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = dimen(SettingModuleR.dimen.size_large))
                    .height(dimen(SettingModuleR.dimen.line_thinnest))
                    .background(OrNetTheme.colors.divider),
            )
        }
    }
}

/**
 * Caption text shared by the country and manual-configuration sections, with a larger gap above it
 * than below it so it reads as belonging to the card that follows.
 */
@Composable
fun SectionCaption(@StringRes titleRes: Int) {
    Text(
        text = stringResource(titleRes),
        modifier = Modifier.padding(
            start = dimen(SettingModuleR.dimen.size_extra_extra_large),
            top = dimen(SettingModuleR.dimen.size_extra_extra_large),
            bottom = dimen(SettingModuleR.dimen.size_large),
        ),
        style = OrNetTextStyles.description.copy(
            fontSize = textSize(SettingModuleR.dimen.body_medium_text_size),
            lineHeight = textSize(SettingModuleR.dimen.title_medium_text_size),
        ),
    )
}

/**
 * Emits the caption and the card as siblings straight into the caller's Column, with no container
 * of its own.
 */
@Composable
fun CountrySection(
    countryName: String,
    countryLookupRunning: Boolean,
    onCountryClick: () -> Unit,
) {
    SectionCaption(R.string.bridge_country_selection)
    SettingsCard {
        CountrySelectionCard(
            countryName = countryName,
            countryLookupRunning = countryLookupRunning,
            onCountryClick = onCountryClick,
        )
    }
}

/**
 * The chosen bridge country; while its bridges are looked up the row reads "asking Tor" and
 * takes no clicks (the body of the compiled OnboardingScreenLambda13, classId 1).
 */
@Composable
fun CountrySelectionCard(
    countryName: String,
    countryLookupRunning: Boolean,
    onCountryClick: () -> Unit,
) {
    SettingsValueRow(
        title = stringResource(R.string.my_country),
        value = if (countryLookupRunning) stringResource(R.string.asking_tor) else countryName,
        onClick = onCountryClick,
        modifier = Modifier.testTag("bridge_country_row"),
        disableClick = countryLookupRunning,
    )
}

/**
 * The top padding separates the switch card from the info card above it.
 */
@Composable
fun EnableBridgesCell(
    enabled: Boolean,
    onEnabledChange: (Boolean) -> Unit,
) {
    SettingsCard(modifier = Modifier.padding(top = dimen(SettingModuleR.dimen.size_large_increased))) {
        SettingsSwitchRow(
            title = stringResource(R.string.bridge_configuration_enable_bridges),
            checked = enabled,
            onCheckedChange = onEnabledChange,
            modifier = Modifier.testTag("bridge_enable_switch"),
        )
    }
}

/**
 * Builds the bridge list card and the two action buttons. The rows are drawn in the order 0, 1, 2,
 * 4, 5, 3, so display order does not follow index order.
 */
@Composable
fun ManualConfigurationSection(
    state: BridgeConfigurationUiState,
    onBridgeSelect: (Int) -> Unit,
    onAddCustomClick: () -> Unit,
    onSave: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionCaption(R.string.manual_configuration)

        // Padding is applied before clip and background, so the rounded card shape is inset from
        // the screen edges and the rows are clipped to its corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = OrNetUi.screenPadding)
                .clip(OrNetUi.cardShape)
                .background(OrNetUi.cardBackground),
        ) {
            // The first three rows are always shown and always have dividers, because the meek row
            // always follows them.
            BridgeRow(index = 0, title = stringResource(R.string.obfs4), description = stringResource(R.string.obfs4_makes_your_traffic_appear_random), isSelected = state.selectedIndex == 0, hasDivider = true, onBridgeSelect = onBridgeSelect)
            BridgeRow(index = 1, title = stringResource(R.string.snowflake), description = stringResource(R.string.snowflake_details), isSelected = state.selectedIndex == 1, hasDivider = true, onBridgeSelect = onBridgeSelect)
            BridgeRow(index = 2, title = stringResource(R.string.snowflake_amp), description = stringResource(R.string.snowflake_method_2), isSelected = state.selectedIndex == 2, hasDivider = true, onBridgeSelect = onBridgeSelect)
            // Index 4 is drawn before the optional rows with indices 5 and 3. Its divider appears
            // only if at least one of those rows follows. For example, with dnstt hidden and
            // custom visible, true || ... gives true and the line sits between meek and custom.
            BridgeRow(
                index = 4,
                title = stringResource(R.string.bridge_meek_azure),
                description = stringResource(R.string.bridge_meek_azure_subtitle),
                isSelected = state.selectedIndex == 4,
                hasDivider = state.dnsttRowVisible || state.customRowVisible,
                onBridgeSelect = onBridgeSelect,
            )

            // The dnstt row expands and fades in, or shrinks and fades out, over 220 ms when
            // dnsttRowVisible changes, and the card height animates with it.
            AnimatedVisibility(
                visible = state.dnsttRowVisible,
                enter = expandVertically(animationSpec = tween(220)) + fadeIn(animationSpec = tween(220)),
                exit = shrinkVertically(animationSpec = tween(220)) + fadeOut(animationSpec = tween(220)),
            ) {
                // This row has a divider only when the custom row will appear below it.
                BridgeRow(
                    index = 5,
                    title = stringResource(R.string.dnstt),
                    description = stringResource(R.string.dnstt_description),
                    isSelected = state.selectedIndex == 5,
                    hasDivider = state.customRowVisible,
                    onBridgeSelect = onBridgeSelect,
                )
            }

            AnimatedVisibility(
                visible = state.customRowVisible,
                enter = expandVertically(animationSpec = tween(220)) + fadeIn(animationSpec = tween(220)),
                exit = shrinkVertically(animationSpec = tween(220)) + fadeOut(animationSpec = tween(220)),
            ) {
                // The custom row uses index 3 but is drawn last, and its description comes from
                // state rather than a string resource. If selectedIndex names a row that is
                // currently hidden, none of the visible rows shows a check mark.
                BridgeRow(
                    index = 3,
                    title = stringResource(R.string.custom_bridge),
                    description = state.customBridgeDesc,
                    isSelected = state.selectedIndex == 3,
                    hasDivider = false,
                    onBridgeSelect = onBridgeSelect,
                )
            }
        }

        // This button is always enabled; it only calls onAddCustomClick and changes no state
        // itself.
        OrNetButton(
            stringResource(R.string.add_custom_bridge),
            onAddCustomClick,
            OrNetTheme.colors.purplePrimary,
            Color.White,
            modifier = Modifier
                .padding(horizontal = dimen(SettingModuleR.dimen.size_extra_large))
                .padding(top = dimen(SettingModuleR.dimen.size_extra_large_increased))
                .testTag("bridge_add_custom_button"),
        )

        // Whether the save button can be pressed depends entirely on state.saveEnabled; the bottom
        // padding keeps it clear of the end of the scrolled content.
        OrNetButton(
            "Save",
            onSave,
            OrNetTheme.colors.purplePrimary,
            Color.White,
            enabled = state.saveEnabled,
            modifier = Modifier
                .padding(horizontal = dimen(SettingModuleR.dimen.size_extra_large))
                .padding(
                    top = dimen(SettingModuleR.dimen.size_large_increased),
                    bottom = dimen(SettingModuleR.dimen.size_control_medium),
                )
                .testTag("bridge_save_button"),
        )
    }
}
