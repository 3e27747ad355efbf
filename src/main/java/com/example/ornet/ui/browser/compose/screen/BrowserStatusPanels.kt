/*
 * Draws full-screen status panels for the browser screen, each on OrNetUi.screenBackground. The
 * no-internet, not-browsing and site-not-found panels go through CenteredScrollColumn, which takes
 * the caller's modifier, fills the space, paints the background and runs its content in a
 * BoxWithConstraints scope. Each of those three panels first adds a bottom padding of
 * size_extra_extra_large. NotConnectedPanel builds its own centred Column instead, stacking an
 * icon, a bold heading and a tappable hint that calls onClick. Sizes come from the settings
 * module's dimension resources through dimen and phoneTextStyle.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.sellalin.settingmodule.R as SettingR
import com.example.ornet.R
import com.example.ornet.ui.compose.borderlessClickable
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle

/** Full-screen background wrapper around [content]. */
@Composable
fun CenteredScrollColumn(
    modifier: Modifier,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) {
    // The caller's modifier comes first in the chain, so any padding it carries sits outside
    // fillMaxSize and background, and the bottom padding added by the panels below is left
    // unpainted.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground),
    ) {
        // Content runs with BoxWithConstraintsScope as receiver, so it can read maxWidth and
        // maxHeight, and children are placed at the Box default, top start.
        content()
    }
}

/**
 * No-internet state panel.
 */
@Composable
fun NoInternetPanel(modifier: Modifier = Modifier) {
    CenteredScrollColumn(
        modifier = modifier.padding(bottom = dimen(SettingR.dimen.size_extra_extra_large)),
    ) {
    }
}

/**
 * Not-browsing state panel.
 */
@Composable
fun NotBrowsePanel(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CenteredScrollColumn(
        modifier = modifier.padding(bottom = dimen(SettingR.dimen.size_extra_extra_large)),
    ) {
        // The clickable Column fills the whole padded area, so a tap anywhere in it calls onClick.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .borderlessClickable(onClick = onClick),
        ) {
        }
    }
}

/**
 * Not-connected state: icon → "You are not connected yet" heading → clickable hint that invokes [onClick].
 */
@Composable
fun NotConnectedPanel(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_not_connected),
            contentDescription = null,
            modifier = Modifier.size(dimen(SettingR.dimen.size_block_large)),
        )
        Text(
            text = stringResource(id = R.string.you_are_not_connected_yet),
            modifier = Modifier.padding(top = dimen(SettingR.dimen.size_extra_extra_large)),
            color = OrNetTheme.colors.smallHeadingWithOpacity,
            fontWeight = FontWeight.Bold,
            style = phoneTextStyle(SettingR.dimen.headline_small_text_size),
        )
        Text(
            text = stringResource(id = R.string.check_connect_status),
            modifier = Modifier
                .padding(top = dimen(SettingR.dimen.size_extra_extra_large))
                .borderlessClickable(onClick = onClick)
                .testTag(tag = "panel_not_connected_action"),
            color = OrNetTheme.colors.purplePrimary,
            style = phoneTextStyle(SettingR.dimen.body_large_text_size),
        )
    }
}

/**
 * Site-not-found state showing the error description.
 */
@Composable
fun SiteNotFoundPanel(
    errorDescription: String,
    modifier: Modifier = Modifier,
) {
    CenteredScrollColumn(
        modifier = modifier.padding(bottom = dimen(SettingR.dimen.size_extra_extra_large)),
    ) {
        // The description is shown as given, in the default text style, at the top-start corner of
        // the wrapper.
        Text(errorDescription)
    }
}
