/*
 * Builds the body of the Tor settings card: a header with icon, title and description, a spacer,
 * then five setting rows, each preceded by a divider. As a ColumnScope extension it can only be
 * called inside a Column, which stacks the pieces vertically in call order. It reads no state of
 * its own: checked states, displayed values and enabled flags all come in as parameters, and each
 * interaction is passed straight to the matching callback.
 */
package com.example.ornet.ui.connecting.compose.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R.dimen
import com.example.ornet.R.drawable
import com.example.ornet.R.string
import com.example.ornet.ui.compose.SettingsRowDivider
import com.example.ornet.ui.compose.SettingsSwitchRow
import com.example.ornet.ui.compose.SettingsValueRow
import com.example.ornet.ui.compose.theme.dimen as themeDimen

@Composable
fun ColumnScope.TorCardContent(
    connectChecked: Boolean,
    onConnectChange: (Boolean) -> Unit,
    connectionSwitchesEnabled: Boolean,
    connectOnLaunchChecked: Boolean,
    onConnectOnLaunchChange: (Boolean) -> Unit,
    locationValue: String,
    onLocationClick: () -> Unit,
    smartConnectChecked: Boolean,
    onSmartConnectChange: (Boolean) -> Unit,
    bridgeValue: String,
    onBridgeClick: () -> Unit,
) {
    CardHeader(
        iconResId = drawable.icc_tor_connecting,
        iconSize = 68.dp,
        title = stringResource(string.tor),
        titleTopSpacing = themeDimen(dimen.size_medium),
        subtitle = stringResource(string.tor_allows_access_to_both_onion_sites_and_the_surface_web_but_browsing_speed_will_be_slower),
        subtitleTopSpacing = themeDimen(dimen.size_large),
    )
    // Separates the header text from the first divider. Every row below starts with its own
    // divider, so the list has a line above its first row and none below its last.
    Spacer(modifier = Modifier.height(themeDimen(dimen.size_extra_large_increased)))
    SettingsRowDivider()
    // Disabled whenever connectionSwitchesEnabled is false. The test tag gives UI tests a stable
    // handle that does not depend on the localized title.
    SettingsSwitchRow(
        title = stringResource(string.connect),
        checked = connectChecked,
        onCheckedChange = onConnectChange,
        enabled = connectionSwitchesEnabled,
        modifier = Modifier.testTag("tor_connect_switch"),
    )

    SettingsRowDivider()

    // Unlike the connect and smart connect switches, this row is given no enabled flag, so
    // connectionSwitchesEnabled does not affect it.
    SettingsSwitchRow(
        title = stringResource(string.connect_on_launch),
        checked = connectOnLaunchChecked,
        onCheckedChange = onConnectOnLaunchChange,
        modifier = Modifier.testTag("tor_connect_on_launch_switch"),
    )

    SettingsRowDivider()

    SettingsValueRow(
        title = stringResource(string.location),
        value = locationValue,
        onClick = onLocationClick,
        modifier = Modifier.testTag("tor_location_row"),
    )

    SettingsRowDivider()

    // Shares the connectionSwitchesEnabled gate with the connect switch above. Its checked value
    // also decides whether the bridges row is enabled.
    SettingsSwitchRow(
        title = stringResource(string.smart_connect),
        checked = smartConnectChecked,
        onCheckedChange = onSmartConnectChange,
        enabled = connectionSwitchesEnabled,
        modifier = Modifier.testTag("tor_smart_connect_switch"),
    )

    SettingsRowDivider()

    // Receives enabled = !smartConnectChecked. For example, when smart connect is on (true), this
    // row gets enabled = false; when it is off, the row gets enabled = true and clicks reach
    // onBridgeClick.
    SettingsValueRow(
        title = stringResource(string.bridges),
        value = bridgeValue,
        onClick = onBridgeClick,
        description = stringResource(string.connect_to_tor_using_bridges_nwhere_restricted),
        modifier = Modifier.testTag("tor_bridges_row"),
        enabled = !smartConnectChecked,
    )
}
