/*
 * Builds the app's colour theme for Compose: OrNetTheme reads every palette token from colour
 * resources into an OrNetColors value. It maps a few of those tokens onto a Material3 light or
 * dark scheme and provides the palette, the scheme and a ripple tinted with the heading colour to
 * its content. OrNetPopupTheme runs inside that tree and remaps the current Material scheme onto
 * the palette for popup surfaces, re-providing the surrounding indication so the nested
 * MaterialTheme does not replace it.
 */
package com.example.ornet.ui.compose.theme

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.RippleDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.example.ornet.R

/**
 * Static local with no usable default: reading it outside an OrNetTheme provider throws. Because
 * it is static, providing a new palette recomposes the whole subtree rather than tracking
 * individual readers.
 */
val LocalOrNetColors = staticCompositionLocalOf<OrNetColors> { error("No OrNetColors provided") }

/**
 * The theme root. Provides the token palette ([LocalOrNetColors]) and a Material3
 * [MaterialTheme] seeded from it, with a ripple tinted by the heading text colour.
 *
 * Tokens are resolved from XML colour resources at compose time.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrNetTheme(content: @Composable () -> Unit) {
    // The palette is rebuilt on each recomposition of OrNetTheme. colorResource resolves against
    // the current configuration, so a configuration change produces fresh values here.
    val colors = OrNetColors(
        background = colorResource(R.color.backgroundColor),
        statusBar = colorResource(R.color.statusBarColor),
        cell = colorResource(R.color.cellColor),
        bottomNav = colorResource(R.color.bottomNavColor),
        textHeading = colorResource(R.color.textHeadingColor),
        textHeadingOnPurple = colorResource(R.color.textHeadingColorOnPurple),
        mainHeading = colorResource(R.color.mainHeadingColor),
        textHint = colorResource(R.color.textHintColor),
        rowValue = colorResource(R.color.rowValueColor),
        optionSelection = colorResource(R.color.optionSelectionColor),
        redText = colorResource(R.color.redTextColor),
        divider = colorResource(R.color.dividerColor),
        dividerSecondary = colorResource(R.color.dividerColorSecondary),
        lightGrey = colorResource(R.color.lightGrey),
        lightGreyAndWhite = colorResource(R.color.lightGreyAndWhite),
        smallHeading = colorResource(R.color.smallHeadingColor),
        smallHeadingWithOpacity = colorResource(R.color.smallHeadingColorWithOpacity),
        directMode = colorResource(R.color.directModeColor),
        directModeText = colorResource(R.color.directModeTxtColor),
        torMode = colorResource(R.color.torModeColor),
        vpnMode = colorResource(R.color.vpnModeColor),
        progressColor = colorResource(R.color.progressColor),
        connectionProgressTrack = colorResource(R.color.connectionProgressTrackColor),
        stateCheckedTrue = colorResource(R.color.stateCheckedTrueColor),
        white = colorResource(R.color.white),
        stateCheckedFalse = colorResource(R.color.stateCheckedFalseColor),
        orange = colorResource(R.color.orange),
        purplePrimary = colorResource(R.color.purple_primary),
        historyHeader = colorResource(R.color.historyHeaderColor),
        cornflowerBlue = colorResource(R.color.cornflowerBlue),
        acFailText = colorResource(R.color.ac_fail_text),
        acRestartText = colorResource(R.color.ac_restart_text),
        warningText = colorResource(R.color.warning_text),
        drawableStroke = colorResource(R.color.drawableStrokeColor),
        connectionDialogBackground = colorResource(R.color.connectionDialogBackgroundColor),
        connectionDialogDivider = colorResource(R.color.connectionDialogDividerColor),
        vpnTextBackground = colorResource(R.color.vpnTextBackgroundColor),
        upgradeHeading = colorResource(R.color.upgrade_heading),
        upgradeHeadingTwo = colorResource(R.color.upgrade_heading_two),
        upgradeHeadingThree = colorResource(R.color.upgrade_heading_three),
        upgradeHeadingFour = colorResource(R.color.upgrade_heading_four),
        upgradePkg = colorResource(R.color.upgrade_pkg_color),
        pkgName = colorResource(R.color.pkg_name_color),
        links = colorResource(R.color.links_color),
        progressNew = colorResource(R.color.progressColorNew),
        tabItemBackground = colorResource(R.color.tab_item_background_color),
        tabItemSelector = colorResource(R.color.tabItemSelector),
        firstLetterBackGround = colorResource(R.color.firstLetterBackGroundColor),
        firstLetterColor = colorResource(R.color.firstLetterColor),
        browserFieldTextHint = colorResource(R.color.browserFieldTextHintColor),
        verticalDivider = colorResource(R.color.verticalDividerColor),
    )

    // Both branches pass the same five tokens. Only the library defaults for every other role
    // (onPrimary, secondary, error and so on) differ between the dark and light builders.
    val scheme =
        if (isSystemInDarkTheme()) {
            darkColorScheme(
                primary = colors.purplePrimary,
                background = colors.background,
                onBackground = colors.textHeading,
                surface = colors.cell,
                onSurface = colors.textHeading,
            )
        } else {
            lightColorScheme(
                primary = colors.purplePrimary,
                background = colors.background,
                onBackground = colors.textHeading,
                surface = colors.cell,
                onSurface = colors.textHeading,
            )
        }

    // Keyed on the heading colour, so the same ripple factory instance is handed down across
    // recompositions and a new one is made only when that colour changes.
    val indication: IndicationNodeFactory = remember(colors.textHeading) {
        ripple(color = colors.textHeading)
    }
    // Material components that read LocalRippleConfiguration use this colour with the default
    // ripple alpha. The API is experimental, hence the opt-in on the function.
    val rippleConfiguration = remember(colors.textHeading) {
        RippleConfiguration(colors.textHeading, RippleDefaults.RippleAlpha)
    }

    // The palette is provided outermost so that MaterialTheme and all content below it can read
    // LocalOrNetColors.
    CompositionLocalProvider(LocalOrNetColors provides colors) {
        MaterialTheme(colorScheme = scheme) {
            // This sits inside MaterialTheme because MaterialTheme sets its own LocalIndication.
            // Providing it outside would let that default override the tinted ripple.
            CompositionLocalProvider(
                LocalIndication provides indication,
                LocalRippleConfiguration provides rippleConfiguration,
                content = content,
            )
        }
    }
}

/**
 * Material3 theme for popups, derived from the current [MaterialTheme] colour scheme with the
 * OrNet tokens mapped onto its roles. The surrounding indication is kept.
 */
@Composable
fun OrNetPopupTheme(content: @Composable () -> Unit) {
    // Colours come from OrNetTheme.colors. The starting scheme is whatever the enclosing
    // MaterialTheme supplies, so any role not listed below keeps the outer light or dark value.
    val colors = OrNetTheme.colors
    // Primary and secondary share one token with white content on top. Nearly every surface and
    // container role uses the cell colour, except surfaceVariant and surfaceContainerHighest,
    // which use the background. Inverse surface and inverse on-surface swap the heading and
    // background colours.
    val scheme = MaterialTheme.colorScheme.copy(
        primary = colors.vpnTextBackground,
        onPrimary = Color.White,
        primaryContainer = colors.cell,
        onPrimaryContainer = colors.textHeading,
        secondary = colors.vpnTextBackground,
        onSecondary = Color.White,
        secondaryContainer = colors.cell,
        onSecondaryContainer = colors.textHeading,
        background = colors.background,
        onBackground = colors.textHeading,
        surface = colors.cell,
        onSurface = colors.textHeading,
        surfaceVariant = colors.background,
        onSurfaceVariant = colors.textHint,
        surfaceTint = colors.cell,
        surfaceContainerLowest = colors.cell,
        surfaceContainerLow = colors.cell,
        surfaceContainer = colors.cell,
        surfaceContainerHigh = colors.cell,
        surfaceContainerHighest = colors.background,
        inverseSurface = colors.textHeading,
        inverseOnSurface = colors.background,
        error = colors.redText,
        onError = Color.White,
        outline = colors.textHint,
        outlineVariant = colors.divider,
    )
    // Captured before the nested MaterialTheme, which would otherwise install its own default
    // indication for the popup content.
    val indication = LocalIndication.current

    MaterialTheme(colorScheme = scheme) {
        // Re-providing the captured value keeps the outer tinted ripple for clicks inside the
        // popup, while the colour scheme is the remapped one.
        CompositionLocalProvider(LocalIndication provides indication, content = content)
    }
}
