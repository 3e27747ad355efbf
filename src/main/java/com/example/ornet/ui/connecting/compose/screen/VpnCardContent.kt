/*
 * Builds the body of the VPN settings card: a header, a spacer, then connect, connect-on-launch
 * and location rows, each preceded by a divider. It uses the same structure, spacing dimensions
 * and divider pattern as the Tor card body but has no smart connect or bridges rows. All values
 * come in as parameters and every interaction goes straight to its callback, so the function keeps
 * no state. Being a ColumnScope extension, it must be called from inside a Column.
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
fun ColumnScope.VpnCardContent(
    connectChecked: Boolean,
    onConnectChange: (Boolean) -> Unit,
    connectionSwitchesEnabled: Boolean,
    connectOnLaunchChecked: Boolean,
    onConnectOnLaunchChange: (Boolean) -> Unit,
    locationValue: String,
    onLocationClick: () -> Unit,
) {
    CardHeader(
        iconResId = drawable.icc_vpn_connecting,
        iconSize = 70.dp,
        title = stringResource(string.vpn_text),
        titleTopSpacing = themeDimen(dimen.size_medium),
        subtitle = stringResource(string.vpn_ensures_secure_and_private_browsing_with_maximum_speed_offering_a_safer_browsing_experience),
        subtitleTopSpacing = themeDimen(dimen.size_large),
    )
    // Uses the same gap between header and first divider as the Tor card body.
    Spacer(modifier = Modifier.height(themeDimen(dimen.size_extra_large_increased)))
    SettingsRowDivider()
    // Gated by connectionSwitchesEnabled, which on the connecting screen is the same flag that
    // gates the Tor connect switch.
    SettingsSwitchRow(
        title = stringResource(string.connect),
        checked = connectChecked,
        onCheckedChange = onConnectChange,
        enabled = connectionSwitchesEnabled,
        modifier = Modifier.testTag("vpn_connect_switch"),
    )

    SettingsRowDivider()

    // Like its Tor counterpart, this switch is given no enabled flag, so connectionSwitchesEnabled
    // does not affect it.
    SettingsSwitchRow(
        title = stringResource(string.connect_on_launch),
        checked = connectOnLaunchChecked,
        onCheckedChange = onConnectOnLaunchChange,
        modifier = Modifier.testTag("vpn_connect_on_launch_switch"),
    )

    SettingsRowDivider()

    // Shows locationValue as given and forwards clicks to onLocationClick. It is the last row, so
    // no divider follows it.
    SettingsValueRow(
        title = stringResource(string.location),
        value = locationValue,
        onClick = onLocationClick,
        modifier = Modifier.testTag("vpn_location_row"),
    )
}
